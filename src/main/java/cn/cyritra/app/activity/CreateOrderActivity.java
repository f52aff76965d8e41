/*
 * Collects a start and a destination for a new order, checks them, and hands a CreateOrderInfo to
 * EvaluateActivity. The start is first prefilled from the launching intent. Either end can then be
 * replaced by picking a saved trip point in a dialog, or by a ChoosePlaceActivity result matched
 * on its request code. All of these paths write the same shared state: the name text views, the
 * LatLng fields and the city fields. sendAllInfo reads that state when the create button is tapped
 * and launches the next screen only if every check passes.
 */
package cn.cyritra.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.adapter.ShowUserTripAdapter;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.models.CreateOrderInfo;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.ScreenUtils;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateOrderActivity extends BaseActivity {

    /**
     * Reused by each method that launches another screen; it holds nothing between calls.
     */
    private Intent intent;
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.tvMore) TextView tvMore;
    @Bind(R.id.tvAddressStart) TextView tvAddressStart;
    @Bind(R.id.tvAddressDistance) TextView tvAddressDistance;
    @Bind(R.id.etOtherFee) EditText etOtherFee;
    private LatLng startLatLng;         //发货地址经纬度
    private LatLng destLatLng;          //目的地址经纬度
    private String startCity;           //发货地址城市
    private String destCity;            //目的地址城市
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * decide which end to update.
     */
    public static final int CHOOSE_START_PLACE = 1;
    public static final int CHOOSE_DISTANCE_PLACE = 2;
    /**
     * Holds the trip points shown in the open dialog. The item click listener indexes into this
     * same list, so it must stay the list the adapter was given.
     */
    private List<UserTripPoint> list;
    /**
     * Copied as-is into the order info; nothing in this class changes it.
     */
    private int paymentMode = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_order);
        // Runs after setContentView so the bound views exist; the @Bind fields are null until
        // then.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.text_create_order_title));
        tvMore.setText(getResources().getString(R.string.text_create_order_address_common));
        // Comes after binding because it writes into tvAddressStart.
        setIntentData();
    }

    /**
     * Title的返回按钮
     * @param v
     */
    @OnClick(R.id.layoutBack)
    public void toBack(View v){
        finish();
    }

    /**
     * 选择出发地址
     * @param v
     */
    @OnClick(R.id.layoutPointStart)
    public void chooseStart(View v){
        // Re-read from the database on every tap, so points added in UserTripActivity show up the
        // next time the dialog opens.
        list = getDBHelper().getTripPoints();
        // Drops points that have a nickname but an empty name. The i-- makes the next pass
        // re-check the element that shifted into slot i. Example: for [A, B, C], where A and B
        // both qualify, i=0 removes A, i goes to -1 and then back to 0, and B is checked and
        // removed next.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getTripPointNickName()) && TextUtils.isEmpty(list.get(i).getTripPointName())) {
                list.remove(list.get(i));
                i--;
            }
        }
        // If no point is left after filtering, only a toast is shown and no dialog opens.
        if(list.size()==0){
            AndyUtils.showToast("您还没添加过常用路线，无法选择", this);
        }else{
            // A new dialog replaces the field each time, so the item listener dismisses the
            // instance shown by this call.
            dialog = new Dialog(this,R.style.Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = View.inflate(this, R.layout.dialog_user_trip_layout, null);
            // The dialog is 80% of the screen width; for example, a 1080 px screen gives 864 px.
            LayoutParams params = new LayoutParams((int) (ScreenUtils.getScreenWidth(this) * 0.8), LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, params);
            ListView listView = (ListView) layout.findViewById(R.id.listViewUserTrip);
            ShowUserTripAdapter adapter = new ShowUserTripAdapter(this, R.layout.list_itemshow_usertrip, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position matches list because the adapter was built on this same list.
                    UserTripPoint point = list.get(position);
                    // Only the start city, coordinates and name change; the destination is left as
                    // it was.
                    startCity = point.getCity();
                    startLatLng = new LatLng(point.getPointAddressLat(), point.getPointAddressLon());
                    tvAddressStart.setText(point.getTripPointName());
                    dialog.dismiss();
                }
            });
            // The dialog can be dismissed with back or an outside tap, which keeps the previous
            // start.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * 选择目的地址
     * @param v
     */
    @OnClick(R.id.layoutPointEnd)
    public void chooseEnd(View v){
        // Works like chooseStart, with the same filtering and dialog, but the chosen point fills
        // the destination fields.
        list = getDBHelper().getTripPoints();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getTripPointNickName()) && TextUtils.isEmpty(list.get(i).getTripPointName())) {
                list.remove(list.get(i));
                i--;
            }
        }
        if(list.size()==0){
            AndyUtils.showToast("您还没添加过常用路线，无法选择", this);
        }else{
            dialog = new Dialog(this,R.style.Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = View.inflate(this, R.layout.dialog_user_trip_layout, null);
            LayoutParams params = new LayoutParams((int) (ScreenUtils.getScreenWidth(this) * 0.8), LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, params);
            ListView listView = (ListView) layout.findViewById(R.id.listViewUserTrip);
            ShowUserTripAdapter adapter = new ShowUserTripAdapter(this, R.layout.list_itemshow_usertrip, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the destination city, coordinates and name change here.
                    UserTripPoint point = list.get(position);
                    destCity = point.getCity();
                    destLatLng = new LatLng(point.getPointAddressLat(), point.getPointAddressLon());
                    tvAddressDistance.setText(point.getTripPointName());
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }
    /**
     * 点击常用地址管理
     * @param v
     */
    @OnClick(R.id.tvMore)
    public void toMore(View v){
        startActivity(new Intent(this, UserTripActivity.class));
    }
    /**
     * 选择出发地点
     * @param v
     */
    @OnClick(R.id.layoutAddressStart)
    public void layoutAddressStart(View v){
        // The title extra sets what ChoosePlaceActivity shows; the result returns through
        // onActivityResult under CHOOSE_START_PLACE.
        intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        intent.putExtra("title","选择发货地");
        startActivityForResult(intent, CHOOSE_START_PLACE);
    }
    /**
     * 选择目的地
     * @param v
     */
    @OnClick(R.id.layoutAddressDistance)
    public void layoutAddressDistance(View v){
        // Same as layoutAddressStart, but the result returns under CHOOSE_DISTANCE_PLACE and fills
        // the destination.
        intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        intent.putExtra("title","选择目的地");
        startActivityForResult(intent, CHOOSE_DISTANCE_PLACE);
    }

    /**
     * 下一步
     * @param v
     */
    @OnClick(R.id.tvCreateOrder)
    public void tvCreateOrder(View v){
        // The boolean result is not used here; the user sees the outcome only through the toasts
        // or the next screen.
        sendAllInfo();
    }

    /**
     * 接收intent中的数据,城市，发货地址，发货地址经纬度
     */
    private void setIntentData(){
        // If the launching intent lacks these extras, startLatLng and startCity stay null, and
        // sendAllInfo then stops with a toast.
        tvAddressStart.setText(getIntent().getStringExtra("startPlace"));
        startLatLng = getIntent().getParcelableExtra("startLatLng");
        startCity = getIntent().getStringExtra("startCity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current values untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_START_PLACE && data != null) {
                tvAddressStart.setText(data.getStringExtra("place_name"));
                // A result without coordinates gives LatLng(0,0), not null, so the null check in
                // sendAllInfo still passes for it.
                startLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                startCity = data.getStringExtra("city");
            }
            if (requestCode == CHOOSE_DISTANCE_PLACE && data != null) {
                tvAddressDistance.setText(data.getStringExtra("place_name"));
                destLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                destCity = data.getStringExtra("city");
            }
        }
    }

    /**
     * 保存数据到requestOrderInfo
     * @return true:保存成功 false:保存失败
     */
    private boolean sendAllInfo(){
        // Checks run in this order: both names non-empty, both coordinates non-null, both cities
        // non-empty, and the cities equal. The first check that fails shows its own toast, and
        // false is returned.
        boolean flag = false;
        if( !TextUtils.isEmpty(tvAddressStart.getText().toString()) &&
                !TextUtils.isEmpty(tvAddressDistance.getText().toString())){
            if(startLatLng!=null && destLatLng!=null){
                if(!TextUtils.isEmpty(startCity) && !TextUtils.isEmpty(destCity)){
                    // The city strings must match exactly; two different spellings of the same
                    // city fail this check.
                    if(startCity.equals(destCity)) {
                        intent = new Intent();
                        CreateOrderInfo requestOrderInfo = new CreateOrderInfo();
                        requestOrderInfo.setStartPlace(tvAddressStart.getText().toString());
                        requestOrderInfo.setStartLat(startLatLng.latitude);
                        requestOrderInfo.setStartLng(startLatLng.longitude);
                        requestOrderInfo.setDestPlace(tvAddressDistance.getText().toString());
                        requestOrderInfo.setDestLat(destLatLng.latitude);
                        requestOrderInfo.setDestLng(destLatLng.longitude);
                        requestOrderInfo.setPaymentMode(paymentMode);
                        // An empty fee is sent as 0. Text that is not an integer makes parseInt
                        // throw NumberFormatException.
                        if(TextUtils.isEmpty(etOtherFee.getText().toString())){
                            requestOrderInfo.setOtherFee(0);
                        }else{
                            requestOrderInfo.setOtherFee(Integer.parseInt(etOtherFee.getText().toString()));
                        }
                        // The vehicle type comes from the launching intent's typeId extra and
                        // defaults to 0 when absent.
                        requestOrderInfo.setVehicleType(getIntent().getLongExtra("typeId",0));
                        Bundle bundle = new Bundle();
                        // The receiving screen must read the same "order_info" key, and the two
                        // ends as the point list wrapped in "list".
                        bundle.putSerializable("order_info", requestOrderInfo);
                        // The outer list holds one route, an inner list with the start first and
                        // the destination second. Each point carries only its name, city and
                        // coordinates; its other fields are null.
                        ArrayList points = new ArrayList<>();
                        points.add(new ArrayList<>(Arrays.asList(
                                new UserTripPoint(null, tvAddressStart.getText().toString(), null, null, null, startCity, startLatLng.latitude, startLatLng.longitude, null),
                                new UserTripPoint(null, tvAddressDistance.getText().toString(), null, null, null, destCity, destLatLng.latitude, destLatLng.longitude, null))));
                        bundle.putParcelableArrayList("list", points);
                        intent.putExtras(bundle);
                        intent.setClass(this, EvaluateActivity.class);
                        startActivity(intent);
                        // Set only after EvaluateActivity has been started.
                        flag = true;
                    }else{
                        AndyUtils.showToast("您的出发地或目的地不在同一个城市", this);
                    }
                }else{
                    AndyUtils.showToast("遇到位置错误，请尝试修改发货地或目的地", this);
                }
            }else{
                AndyUtils.showToast("您的出发地或目的地不能作为发单地址", this);
            }
        }else{
            AndyUtils.showToast("您的出发地或目的地为空", this);
        }
        return flag;
    }
}
