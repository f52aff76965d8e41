/*
 * Lets the user pick a place by typing or by moving the map, and returns it to the caller as an
 * activity result. Typing runs a place search that fills a list; picking a row sets the point and
 * city and moves the camera. Each time the camera stops, it sets the point, copies it into the
 * trip point for non-choosePlace types, and starts a reverse geocode. That geocode fills in the
 * city and, unless editing is flagged, the text field. The asynchronous callbacks share point,
 * city, isEditPlace and userTripPoint, and toConfirm reads them.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import cn.cyritra.app.adapter.PlaceListAdapter;
import cn.cyritra.app.amap.util.PlacesGetList;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.utils.AndyUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择地点
 */
public class ChoosePlaceActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etPlace)
    EditText etPlace;
    @Bind(R.id.ibClean)
    ImageButton ibClean;
    @Bind(R.id.lvSearchPlace)
    ListView lvSearchPlace;
    @Bind(R.id.choosePointMap)
    MapView choosePointMap;
    @Bind(R.id.layoutMap)
    RelativeLayout layoutMap;
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;

    private AMap mMap;
    /**
     * Latest search results. Rows of lvSearchPlace index into this list, so it must be filled
     * before a row is clicked.
     */
    private List<PoiItem> poiItemList;
    private GeocodeSearch geocoderSearch;
    /**
     * City of the current point, set by a list pick or a reverse geocode. When the geocode gives
     * no city, the province is used instead.
     */
    private String city;
    private boolean isOneClick;
    /**
     * Set by every text change so that a reverse geocode does not overwrite the field. The
     * camera-stop counter below clears it.
     */
    private boolean isEditPlace;
    /**
     * Coordinate returned by toConfirm; it stays null until a camera stop or a list pick.
     */
    private LatLng point;
    /**
     * Stays null when the intentType extra is missing or empty. toConfirm handles null the same
     * way as choosePlace.
     */
    private String type;
    /**
     * For "update" it is loaded from the point extra; for "add" or a missing type it is created
     * new. Any other type leaves it null.
     */
    private UserTripPoint userTripPoint;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_place);
        ButterKnife.bind(this);
        // MapView must receive onCreate with the saved state before getMap is used. The lifecycle
        // methods below forward the same way.
        choosePointMap.onCreate(savedInstanceState);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new ExtOnGeocodeSearchListener());
        if (choosePointMap != null) {
            mMap = choosePointMap.getMap();
            addMapListener();
        }
        getIntentData();
        etPlace.addTextChangedListener(new MyTextWatcher());
        etPlace.setFocusable(true);
        etPlace.setFocusableInTouchMode(true);
        etPlace.requestFocus();
        // Requests the soft keyboard once, 500 ms later, on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etPlace.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInputFromInputMethod(etPlace.getApplicationWindowToken(), 0);
            }
        }, 500);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            tvTitle.setText(intent.getStringExtra("title"));
            // The type is read only when the extra is non-empty; otherwise type stays null and a
            // new trip point is made.
            if (!TextUtils.isEmpty(intent.getStringExtra("intentType"))) {
                type = intent.getStringExtra("intentType");
                if (type.equals("update")) {
                    userTripPoint = (UserTripPoint) intent.getSerializableExtra("point");
                } else if (type.equals("add")) {
                    userTripPoint = new UserTripPoint();
                }
            } else {
                userTripPoint = new UserTripPoint();
            }
        }
    }

    @OnClick(R.id.layoutBack)
    public void toBack(View view) {
        finish();
    }

    /**
     * Requires point, which is set by a camera move or a list pick. "choosePlace" or no type
     * returns name, city and coordinates. Other types return the trip point, and stay open after
     * the toast when it has no coordinates.
     */
    @OnClick(R.id.tvConfirm)
    public void toConfirm(View view) {
        if (point != null) {
            Intent data = new Intent();
            if (!TextUtils.isEmpty(type)) {
                if ("choosePlace".equals(type)) {
                    data.putExtra("place_name", etPlace.getText().toString());
                    data.putExtra("city", city);
                    data.putExtra("latitude", point.latitude);
                    data.putExtra("longitude", point.longitude);
                } else {
                    // A trip point counts as located only when both coordinates are non-zero. For
                    // example, lat 31.2 with lon 0 gets the toast, and the activity stays open.
                    if (userTripPoint.getPointAddressLat() != 0 && userTripPoint.getPointAddressLon() != 0) {
                        userTripPoint.setTripPointName(etPlace.getText().toString());
                        userTripPoint.setCity(city);
                        data.putExtra("point", userTripPoint);
                    } else {
                        AndyUtils.showToast("经纬度为空！", this);
                        return;
                    }
                }
            } else {
                data.putExtra("place_name", etPlace.getText().toString());
                data.putExtra("city", city);
                data.putExtra("latitude", point.latitude);
                data.putExtra("longitude", point.longitude);
            }
            // The extras differ by branch: either place_name, city, latitude and longitude, or a
            // single point extra holding the trip point.
            setResult(RESULT_OK, data);
            finish();
        } else {
            AndyUtils.showToast("经纬度为空！", this);
        }
    }

    @OnClick(R.id.ibClean)
    public void toClean(View view) {
        // Clearing the text also fires the watcher, which hides ibClean, runs a search for the
        // empty string and sets isEditPlace.
        etPlace.setText("");
    }

    @OnItemClick(R.id.lvSearchPlace)
    public void toSearchPlace(AdapterView<?> parent, View view, int position, long id) {
        // Setting the title fires the text watcher, which starts another search with it and sets
        // isEditPlace.
        etPlace.setText(poiItemList.get(position).getTitle());
        // point and city come straight from the picked item, so confirming works even before the
        // camera stops.
        point = new LatLng(poiItemList.get(position).getLatLonPoint().getLatitude(),
                poiItemList.get(position).getLatLonPoint().getLongitude());
        city = poiItemList.get(position).getCityName();
        animateCameraToMarker(new LatLng(poiItemList.get(position).getLatLonPoint().getLatitude(),
                poiItemList.get(position).getLatLonPoint().getLongitude()));
        if (layoutMap.getVisibility() == View.GONE) {
            layoutMap.setVisibility(View.VISIBLE);
        }
        // The keyboard is hidden after a pick, and animateCameraToMarker also sets the window to
        // keep it hidden.
        InputMethodManager imm = (InputMethodManager) etPlace.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPlace.getApplicationWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (choosePointMap != null) {
            choosePointMap.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (choosePointMap != null) {
            choosePointMap.onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (choosePointMap != null) {
            choosePointMap.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (choosePointMap != null) {
            choosePointMap.onSaveInstanceState(outState);
        }
    }

    private void addMapListener() {
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The camera target becomes the chosen point. For example, a stop at 30.5, 114.3
                // sets point to that pair and starts a reverse geocode of it.
                point = cameraPosition.target;
                getAddressFromLocation(point);
                // Non-choosePlace types, including a null type, copy the coordinates into
                // userTripPoint; toConfirm checks these for the trip-point branch.
                if (!"choosePlace".equals(type)) {
                    if (point != null && userTripPoint != null) {
                        userTripPoint.setPointAddressLat(point.latitude);
                        userTripPoint.setPointAddressLon(point.longitude);
                    }
                }
                // count starts at 0, so the first two stops only raise it. On the third stop
                // isEditPlace is cleared and count restarts at 1, and after that the clear repeats
                // on every second stop.
                if (count > 1) {
                    isEditPlace = false;
                    count = 0;
                }
                count++;
            }
        });
    }

    /**
     * Getting Location From Address
     */
    private void getLocationFromAddress(String place) {
        GeocodeQuery query = new GeocodeQuery(place, null);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    private class ExtOnGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

        public ExtOnGeocodeSearchListener() {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult geocodeResult, int resultCode) {
            // Only resultCode 0 with a non-null result is handled; anything else leaves the text
            // and city unchanged.
            if (geocodeResult != null && resultCode == 0) {
                StringBuilder address = new StringBuilder();
                RegeocodeAddress regeocodeAddress = geocodeResult.getRegeocodeAddress();
                if (regeocodeAddress != null) {
                    // The province and city names are cut out of the formatted address. For
                    // example, ProvCityRoad1 with province Prov and city City leaves Road1.
                    address.append(regeocodeAddress.getFormatAddress()
                            .replace(regeocodeAddress.getProvince(), "")
                            .replace(regeocodeAddress.getCity(), ""));
                    // The province is used when the city is empty. userTripPoint.setCity runs only
                    // in the city branch, for non-choosePlace types.
                    if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
                        if ("choosePlace".equals(type)) {
                            city = regeocodeAddress.getCity();
                        } else {
                            city = regeocodeAddress.getCity();
                            userTripPoint.setCity(regeocodeAddress.getCity());
                        }
                    } else if (!TextUtils.isEmpty(regeocodeAddress.getProvince())) {
                        city = regeocodeAddress.getProvince();
                    }
                    // Writing the address fires the text watcher as well, which runs a search and
                    // sets isEditPlace back to true.
                    if (!isEditPlace) {
                        etPlace.setText(address.toString());
                    }
                }
            }
        }
    }

    /**
     * Getting Address From Location
     */
    private void getAddressFromLocation(LatLng latLng) {
        // Reverse-geocodes the point with a radius of 200 in AMap coordinates; the result arrives
        // in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    public class MyTextWatcher implements TextWatcher {

        public MyTextWatcher() {
            super();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(etPlace.getText().toString())) {
                ibClean.setVisibility(View.VISIBLE);
            } else {
                ibClean.setVisibility(View.GONE);
            }
            if (lvSearchPlace.getVisibility() == View.GONE) {
                lvSearchPlace.setVisibility(View.VISIBLE);
            }
            // Each change builds a new PlacesGetList, and its callback replaces both poiItemList
            // and the list adapter.
            PlacesGetList getList = new PlacesGetList(ChoosePlaceActivity.this, new PlacesGetList.PlaceList() {
                @Override
                public void getList(List<PoiItem> list) {
                    poiItemList = list;
                    PlaceListAdapter adapter = new PlaceListAdapter(ChoosePlaceActivity.this,
                            R.layout.list_item_auto_place, poiItemList);
                    lvSearchPlace.setAdapter(adapter);
                }
            });
            // choosePlace searches without a city. Other types, including a null type, are limited
            // to the location city stored in preferences.
            if ("choosePlace".equals(type)) {
                getList.getPlaceList(s.toString());
            } else {
                getList.getPlaceList(s.toString(), getPreferenceHelper().getLocationCityName());
            }
            // This is set on every change, not just typing, so setText calls from picks and
            // geocodes also raise it.
            isEditPlace = true;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void animateCameraToMarker(LatLng latLng) {
        if (latLng != null) {
            // Zoom level 16 centred on the point. When the move finishes, onCameraChangeFinish
            // runs and starts a reverse geocode.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16);
            mMap.animateCamera(cameraUpdate);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
