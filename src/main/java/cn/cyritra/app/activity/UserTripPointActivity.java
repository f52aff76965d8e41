/*
 * Screen for entering or editing a trip point, made up of a place name chosen from the map or from
 * search suggestions, a contact name and a phone number. Typing in the name field runs a place
 * search whose results fill a list. Tapping a result, moving the map or picking a saved entry sets
 * the coordinates and city, and each finished camera move reverse-geocodes the map centre, which
 * may write the address back into the name field. The flags isMoveMap and isEditPlace coordinate
 * these paths so that text set in code does not start a new search and edited text is not
 * overwritten. On confirm, checkForm validates the form, and the "type" extra then decides whether
 * the point is inserted, updated in the database, or handed back to the caller with its index.
 */
package cn.cyritra.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.adapter.CommonAddressAdapter;
import cn.cyritra.app.adapter.PlaceListAdapter;
import cn.cyritra.app.amap.util.PlacesGetList;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.ScreenUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;
import java.util.regex.Pattern;

public class UserTripPointActivity extends BaseActivity {
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etPointName)
    EditText etPointName;
    @Bind(R.id.ibCleanPointName)
    ImageButton ibCleanPointName;
    @Bind(R.id.etPointUserName)
    EditText etPointUserName;
    @Bind(R.id.ibCleanPointUserName)
    ImageButton ibCleanPointUserName;
    @Bind(R.id.etPointPhone)
    EditText etPointPhone;
    @Bind(R.id.ibCleanPointPhone)
    ImageButton ibCleanPointPhone;
    @Bind(R.id.tvChooseTripPoint)
    TextView tvChooseTripPoint;
    @Bind(R.id.tvAddTripPoint)
    TextView tvAddTripPoint;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.layoutMapView)
    RelativeLayout layoutMapView;
    @Bind(R.id.lvPointMapName)
    ListView lvPointMapName;

    /**
     * Mode taken from the "type" extra in getIntentData. tvConfirm handles "addDB", "updateDB" and
     * "update".
     */
    private String type;
    private AMap aMap;
    /**
     * isMoveMap makes the next change of the name text skip the place search; it is set on camera
     * moves and before text is set in code. While isEditPlace is true, reverse-geocode results do
     * not replace the name text; onCameraChangeFinish clears it on its count schedule.
     */
    private boolean isEditPlace, isMoveMap;
    private GeocodeSearch geocodeSearch;
    /**
     * Coordinates that are saved on confirm. They are set by a suggestion pick, a saved-entry pick
     * or the centre of each finished camera move, and checkForm rejects the form while this is
     * null.
     */
    private LatLng point;
    /**
     * City stored with the point, and checkForm requires it to be non-empty. It comes from the
     * picked place, the saved entry or the reverse-geocode result, with the province used when the
     * city is empty.
     */
    private String city;
    /**
     * Position passed back unchanged in "update" mode so the caller can tell which of its entries
     * was edited.
     */
    private int index;
    /**
     * Entry passed in for every type other than addDB. tvConfirm edits it in place.
     */
    private UserTripPoint userTripPoint;
    /**
     * Latest place-search results. Positions in the suggestion list index into this list.
     */
    private List<PoiItem> pointList;
    /**
     * Counts finished camera moves between resets of isEditPlace; see onCameraChangeFinish.
     */
    private int count = 0;
    /**
     * Saved entries shown in the choose dialog, kept in a field so the dialog's item listener can
     * read the tapped one.
     */
    private List<UserTripPoint> chooseList;

    @OnClick(R.id.layoutBack)
    public void toBack(View view) {
        finish();
    }

    /**
     * Clearing the text also runs MyTextWatcher, which hides this button again.
     */
    @OnClick(R.id.ibCleanPointName)
    public void ibCleanPointName(View view) {
        etPointName.setText("");
    }

    @OnClick(R.id.ibCleanPointUserName)
    public void ibCleanPointUserName(View view) {
        etPointUserName.setText("");
    }

    @OnClick(R.id.ibCleanPointPhone)
    public void ibCleanPointPhone(View view) {
        etPointPhone.setText("");
    }

    @OnItemClick(R.id.lvPointMapName)
    public void lvPointMapName(AdapterView<?> adapterView, View view, int position, long l) {
        // Fills the form from the tapped suggestion. Setting the name text runs MyTextWatcher,
        // which can show the list and start another search, so the list is hidden only after that.
        // Moving the camera then leads to a reverse geocode, and isEditPlace = true keeps that
        // result from replacing the chosen name unless onCameraChangeFinish clears the flag first.
        PoiItem poiItem = pointList.get(position);
        etPointName.setText(poiItem.getTitle());
        point = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem
                .getLatLonPoint().getLongitude());
        // The city falls back to the province name when the place has no city name. If both are
        // empty, the previous city stays.
        if (!TextUtils.isEmpty(poiItem.getCityName())) {
            city = poiItem.getCityName();
        } else if (!TextUtils.isEmpty(poiItem.getProvinceName())) {
            city = poiItem.getProvinceName();
        }
        if (!TextUtils.isEmpty(poiItem.getCityName())) {
            city = poiItem.getCityName();
        } else if (!TextUtils.isEmpty(poiItem.getProvinceName())) {
            city = poiItem.getProvinceName();
        }
        layoutMapView.setVisibility(View.VISIBLE);
        animateCameraToMarker(point);
        lvPointMapName.setVisibility(View.GONE);
        isEditPlace = true;
    }

    @OnClick(R.id.tvConfirm)
    public void tvConfirm(View view) {

        // Nothing happens when checkForm fails, because it has already shown the reason. For addDB
        // a new record is built from the trimmed fields and inserted. For updateDB the passed-in
        // entry is changed and updated in the database. For update the entry is changed and
        // returned in the result intent without a database write. Any other type just returns
        // RESULT_OK with an empty intent.
        if (checkForm()) {
            Intent intent = new Intent();
            if ("addDB".equals(type)) {
                UserTripPoint tripPoint = new UserTripPoint();
                tripPoint.setPointAddressLat(point.latitude);
                tripPoint.setPointAddressLon(point.longitude);
                tripPoint.setCity(city);
                tripPoint.setTripPointName(etPointName.getText().toString().trim());
                tripPoint.setTripPointUserName(etPointUserName.getText().toString().trim());
                tripPoint.setTripPointUserPhone(etPointPhone.getText().toString().trim());
                getDBHelper().addTripPoint(tripPoint);
                setResult(RESULT_OK, intent);
                finish();
            } else if ("updateDB".equals(type)) {
                userTripPoint.setPointAddressLat(point.latitude);
                userTripPoint.setPointAddressLon(point.longitude);
                userTripPoint.setCity(city);
                userTripPoint.setTripPointName(etPointName.getText().toString().trim());
                userTripPoint.setTripPointUserName(etPointUserName.getText().toString().trim());
                userTripPoint.setTripPointUserPhone(etPointPhone.getText().toString().trim());
                getDBHelper().updateTripPoint(userTripPoint);
                setResult(RESULT_OK, intent);
                finish();
            } else if ("update".equals(type)) {
                userTripPoint.setPointAddressLat(point.latitude);
                userTripPoint.setPointAddressLon(point.longitude);
                userTripPoint.setCity(city);
                userTripPoint.setTripPointName(etPointName.getText().toString().trim());
                userTripPoint.setTripPointUserName(etPointUserName.getText().toString().trim());
                userTripPoint.setTripPointUserPhone(etPointPhone.getText().toString().trim());
                // The caller can use these two extras to replace its own copy of the entry at that
                // index.
                intent.putExtra("index", index);
                intent.putExtra("point", userTripPoint);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.tvChooseTripPoint)
    public void tvChooseTripPoint(View view) {
        // Lets the user copy a saved entry into the form. With no saved entries it shows a toast
        // and returns before any dialog is built.
        chooseList = getDBHelper().getShowTripPoints();
        if (chooseList == null || chooseList.size() == 0) {
            AndyUtils.showToast("您还没添加过常用路线，无法选择", UserTripPointActivity.this);
            return;
        }

        dialog = new Dialog(this, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layout = View.inflate(this, R.layout.dialog_user_trip_layout, null);
        // The dialog is 80% of the screen width and as tall as its content. For example, it is 864
        // px wide on a screen 1080 px wide.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(layout, lp);
        ListView listViewUserTrip = (ListView) layout.findViewById(R.id.listViewUserTrip);
        listViewUserTrip.setDividerHeight(0);
        CommonAddressAdapter commonAddressAdapter = new CommonAddressAdapter(this, R.layout.list_item_user_address, chooseList, getDBHelper());
        listViewUserTrip.setAdapter(commonAddressAdapter);
        listViewUserTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserTripPoint tripPoint = chooseList.get(position);
                city = tripPoint.getCity();
                point = new LatLng(tripPoint.getPointAddressLat(), tripPoint.getPointAddressLon());

                // isMoveMap is set before the name text changes, so MyTextWatcher hides the
                // suggestion list and skips the search. isEditPlace keeps a later reverse geocode
                // from replacing the saved name. Only point and city are taken from the entry
                // here.
                isEditPlace = true;
                isMoveMap = true;

                etPointName.setText(tripPoint.getTripPointName());
                etPointUserName.setText(tripPoint.getTripPointUserName());
                etPointPhone.setText(tripPoint.getTripPointUserPhone());
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @OnClick(R.id.tvAddTripPoint)
    public void tvAddTripPoint(View view) {
        // Saves the current form as a new database entry and stays on this screen. It uses the
        // same checkForm rules as confirm, so it also needs a city and a point.
        if (checkForm()) {
            UserTripPoint tripPoint = new UserTripPoint();
            tripPoint.setPointAddressLat(point.latitude);
            tripPoint.setPointAddressLon(point.longitude);
            tripPoint.setCity(city);
            tripPoint.setTripPointName(etPointName.getText().toString().trim());
            tripPoint.setTripPointUserName(etPointUserName.getText().toString().trim());
            tripPoint.setTripPointUserPhone(etPointPhone.getText().toString().trim());
            getDBHelper().addTripPoint(tripPoint);
            AndyUtils.showToast("设为常用地址成功", UserTripPointActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trip_point_info);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);

        // Reverse-geocode answers arrive asynchronously in ExtOnGeocodeSearchListener.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new ExtOnGeocodeSearchListener());
        // MapView needs the saved state passed to its own onCreate. The matching onResume,
        // onPause, onDestroy and onSaveInstanceState calls are made in the lifecycle methods
        // below.
        mapView.onCreate(savedInstanceState);
        // The watchers are attached before getIntentData, so its prefilled text already updates
        // the clear buttons and the flags.
        etPointName.addTextChangedListener(new MyTextWatcher());
        etPointUserName.addTextChangedListener(new PointUserNameWatcher());
        etPointPhone.addTextChangedListener(new PointUserPhoneWatcher());

        lvPointMapName.setDividerHeight(0);
        // setupMap must run before getIntentData, because getIntentData may move the camera
        // through aMap.
        setupMap();
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused together with the activity.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，保存地图当前的状态
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    private void setupMap() {
        if (mapView != null) {
            // The map has all gestures enabled but no zoom buttons. Every camera movement sets
            // isMoveMap, and every finished move takes the camera centre as the new point and
            // reverse-geocodes it.
            aMap = mapView.getMap();
            aMap.getUiSettings().setAllGesturesEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                isMoveMap = true;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                point = cameraPosition.target;
                getAddressFromLocation(point);
                // count starts at 0 and becomes 1 and then 2 on the first two finished moves. The
                // third finished move sees 2, clears isEditPlace and resets, ending at 1, so from
                // then on every second finished move clears the flag. A cleared flag lets the next
                // reverse geocode fill the name field.
                if (count > 1) {
                    isEditPlace = false;
                    count = 0;
                }
                count++;

            }
        });
    }

    public void getIntentData() {
        // 0.得到Intent
        Bundle bundle = getIntent().getExtras();
        // Reads the "title" and "type" extras. For every type other than addDB it also reads the
        // "point" extra, which must then be present, and copies its non-empty name, contact and
        // phone into the fields.
        tvTitle.setText(bundle.getString("title"));
        type = bundle.getString("type");
        if (!"addDB".equals(type)) {
            userTripPoint = (UserTripPoint) bundle.getSerializable("point");

            if (!TextUtils.isEmpty(userTripPoint.getTripPointName())) {
                // Both flags are set before setText, so MyTextWatcher skips the search and the
                // reverse geocode that follows the camera move keeps the saved name.
                isMoveMap = true;
                isEditPlace = true;
                etPointName.setText(userTripPoint.getTripPointName());
                layoutMapView.setVisibility(View.VISIBLE);
                animateCameraToMarker(new LatLng(userTripPoint.getPointAddressLat(), userTripPoint.getPointAddressLon()));
            }
            if (!TextUtils.isEmpty(userTripPoint.getTripPointUserName())) {
                etPointUserName.setText(userTripPoint.getTripPointUserName());
            }
            if (!TextUtils.isEmpty(userTripPoint.getTripPointUserPhone())) {
                etPointPhone.setText(userTripPoint.getTripPointUserPhone());
            }

            // For any type other than addDB and updateDB, such as update, the index is read and
            // the choose and add buttons are shown.
            if (!"updateDB".equals(type)) {
                index = bundle.getInt("index");
                tvChooseTripPoint.setVisibility(View.VISIBLE);
                tvAddTripPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 响应逆地理编码
     */
    private void getAddressFromLocation(LatLng latlng) {
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latlng.latitude,
                latlng.longitude), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The query runs asynchronously. Its answer goes to onRegeocodeSearched, which updates
        // city and may update the name text.
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void animateCameraToMarker(LatLng latlng) {
        // A null location is ignored. Otherwise the camera animates to zoom level 16 centred on
        // it, which fires the camera listener from setupMap, and the soft keyboard is kept hidden.
        if (latlng != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 16);
            aMap.animateCamera(cameraUpdate);
            this.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private boolean checkForm() {
        // Checks in this order: name, contact name and phone are non-empty, then the phone format,
        // then a non-empty city and a non-null point. The first failure shows a toast and returns
        // false. An 11-character phone must pass isMobile, and any other length must pass isPhone.
        // For example, "13812345678" goes through isMobile and "0755-1234567" through isPhone.
        boolean flag = false;
        if (TextUtils.isEmpty(etPointName.getText().toString())) {
            AndyUtils.showToast("收货地址不能为空", UserTripPointActivity.this);
        } else if (TextUtils.isEmpty(etPointUserName.getText().toString())) {
            AndyUtils.showToast("收货人姓名不能为空", UserTripPointActivity.this);
        } else if (TextUtils.isEmpty(etPointPhone.getText().toString())) {
            AndyUtils.showToast("收货人电话不能为空", UserTripPointActivity.this);
        } else if (etPointPhone.getText().length() == 11) {
            if (!isMobile(etPointPhone.getText().toString())) {
                AndyUtils.showToast("手机号格式有误", UserTripPointActivity.this);
            } else {
                if (TextUtils.isEmpty(city)) {
                    AndyUtils.showToast("收货地址城市出现异常", UserTripPointActivity.this);
                } else if (point == null) {
                    AndyUtils.showToast("收货地址不能选择，请重新选择一个", UserTripPointActivity.this);
                } else {
                    flag = true;
                }
            }
        } else if (!isPhone(etPointPhone.getText().toString())) {
            AndyUtils.showToast("电话号码格式有误", UserTripPointActivity.this);
        } else {
            if (TextUtils.isEmpty(city)) {
                AndyUtils.showToast("收货地址城市出现异常", UserTripPointActivity.this);
            } else if (point == null) {
                AndyUtils.showToast("收货地址不能选择，请重新选择一个", UserTripPointActivity.this);
            } else {
                flag = true;
            }
        }

        return flag;
    }

    public static boolean isMobile(String mobileStr) {
        // For example "13812345678" or "16612345678": a 1, a digit from 3 to 9, then nine more
        // digits, 11 characters in all.
        String regex = "^[1][3-9][0-9]{9}$";
        return Pattern.compile(regex).matcher(mobileStr).matches();
    }

    public static boolean isPhone(String phoneStr) {
        boolean flag = false;
        String regex1 = "^[0][1-9][0-9]{1,2}-[0-9]{5,10}$";// 带区号的电话号码
        String regex2 = "^[1-9]{1}[0-9]{5,8}$";// 普通的电话号码
        Pattern pattern = Pattern.compile(regex1);
        Pattern pattern2 = Pattern.compile(regex2);
        // regex2 allows at most 9 characters, so longer input is tried only against the area-code
        // form. For example "0755-1234567" and "010-12345678" (12 characters) use regex1 and
        // "8123456" (7 characters) uses regex2.
        if (phoneStr.length() > 9) {
            flag = pattern.matcher(phoneStr).matches();
        } else {
            flag = pattern2.matcher(phoneStr).matches();
        }
        return flag;
    }

    /**
     * Watches the place-name field to drive its clear button and the place suggestions.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // 热词 添加 搜索列表
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change of the name text, whether typed or set in code. The clear
            // button is shown only while there is text.
            if (!TextUtils.isEmpty(etPointName.getText().toString())) {
                ibCleanPointName.setVisibility(View.VISIBLE);
            } else {
                ibCleanPointName.setVisibility(View.GONE);
            }

            // A new search client is built for each change. Its callback replaces pointList and
            // the list adapter together, so list positions stay aligned with pointList.
            PlacesGetList placesGetList = new PlacesGetList(UserTripPointActivity.this, new PlacesGetList.PlaceList() {
                @Override
                public void getList(List<PoiItem> lists) {
                    pointList = lists;
                    PlaceListAdapter placeListAdapter = new PlaceListAdapter(UserTripPointActivity.this, R.layout.list_item_auto_place, lists);
                    lvPointMapName.setAdapter(placeListAdapter);
                }
            });

            // Without isMoveMap, the list is shown and the text is searched in the location city
            // from preferences. With isMoveMap set, the flag is cleared so that only this one
            // change is skipped, and the list is hidden.
            if (!isMoveMap) {
                if (lvPointMapName.getVisibility() == View.GONE) {
                    lvPointMapName.setVisibility(View.VISIBLE);
                }
                placesGetList.getPlaceList(s.toString(), getPreferenceHelper().getLocationCityName());
            } else {
                isMoveMap = false;
                lvPointMapName.setVisibility(View.GONE);
            }


            // Any change, even one written by onRegeocodeSearched, marks the name as edited, so
            // the next reverse geocode leaves it alone.
            isEditPlace = true;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the clear button for the contact name only while that field has text.
     */
    class PointUserNameWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(etPointUserName.getText().toString())) {
                ibCleanPointUserName.setVisibility(View.VISIBLE);
            } else {
                ibCleanPointUserName.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the clear button for the phone only while that field has text.
     */
    class PointUserPhoneWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(etPointPhone.getText().toString())) {
                ibCleanPointPhone.setVisibility(View.VISIBLE);
            } else {
                ibCleanPointPhone.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles the reverse-geocode answers started by getAddressFromLocation.
     */
    private class ExtOnGeocodeSearchListener implements
            GeocodeSearch.OnGeocodeSearchListener {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            // Only a non-null result with code 0 is used. Anything else leaves city and the name
            // unchanged.
            if (result != null && rCode == 0) {
                StringBuilder sb = new StringBuilder();
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

                if (regeocodeAddress != null) {
                    // The formatted address has the province and city names removed. For example,
                    // "ProvinceCityDistrictRoad" with province "Province" and city "City" becomes
                    // "DistrictRoad".
                    sb.append(regeocodeAddress.getFormatAddress()
                            .replace(regeocodeAddress.getProvince(), "")
                            .replace(regeocodeAddress.getCity(), ""));

                    // city prefers the city name and falls back to the province. With both empty,
                    // it keeps its previous value.
                    if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
                        city = regeocodeAddress.getCity();
                    } else if (!TextUtils.isEmpty(regeocodeAddress.getProvince())) {
                        city = regeocodeAddress.getProvince();
                    }
                }

                // The name field is written only while isEditPlace is false. That write runs
                // MyTextWatcher, which sets isEditPlace again.
                if (!isEditPlace) {
                    etPointName.setText(sb.toString());
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }
    }
}
