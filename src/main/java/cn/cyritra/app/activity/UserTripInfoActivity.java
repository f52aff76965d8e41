/*
 * Form for adding or editing a frequent trip: a name, a start place and a destination. onStart
 * reads intentType from the intent; update mode fills the form from the serialized UserTrip, and
 * add mode only sets the labels. Tapping either place opens ChoosePlaceActivity, and
 * onActivityResult stores the returned name, coordinates and city for that end. Submit checks the
 * fields in a fixed order and shows the first failure as a toast before building a UserTrip from
 * the form.
 */
package cn.cyritra.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.R;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.models.UserTrip;
import cn.cyritra.app.utils.AndyUtils;

import com.amap.api.maps2d.model.LatLng;

/**
 * 用户常用行程操作
 */
public class UserTripInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.btnSubmit)
    TextView btnSubmit;
    @Bind(R.id.start_place)
    TextView start_place;
    @Bind(R.id.dest_place)
    TextView dest_place;
    @Bind(R.id.trip_name)
    EditText trip_name;

    private Intent intent;

    //根据用户不同的操作修改标题上的文字显示
    private String UPDATE = "update", ADD = "add";
    //用来判断用户操作的类型
    private String activityType;
    //用户常用地址对象
    private UserTrip trip;

    //LatLng 类是由经纬度两个数值构成，然后把它们构造成地球上一个特定的点
    private LatLng startLatLng, destLatLng;
    //用来存储出发地和目的地的城市信息
    private String startCity, destCity;

    /**
     * Request codes that tell onActivityResult which end the chosen place belongs to.
     */
    private int CHOOSE_START_PLACE = 1, CHOOSE_DISTANCE_PLACE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_trip_info);
        ButterKnife.bind(this);
        // All four clicks are handled in onClick, which switches on the view id.
        start_place.setOnClickListener(this);
        dest_place.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.comeback).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //activityType中则存放了要由Activity处理的操作的类型，是修改地址或者添加地址。
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras with intentType, and update mode also needs a
        // serialized trip under the key trip.
        activityType = bundle.getString("intentType");
        // This runs on every onStart, including the return from ChoosePlaceActivity. In update
        // mode the stored trip fills the name and both places only the first time, so the
        // user's edits and earlier picks stay.
        if (activityType.equals(UPDATE) && trip == null) {
            tvTitle.setText("修改地址");
            trip = (UserTrip) bundle.getSerializable("trip");
            trip_name.setText(trip.getTrip_name());
            start_place.setText(trip.getS_address());
            // Coordinates and cities are restored along with the text, so an edit that keeps both
            // places needs no new pick.
            startLatLng = new LatLng(trip.getS_address_lat(), trip.getS_address_lon());
            startCity = trip.getS_city();
            dest_place.setText(trip.getD_address());
            destLatLng = new LatLng(trip.getD_address_lat(), trip.getD_address_lon());
            destCity = trip.getD_city();

            btnSubmit.setText("修改");
        } else if (activityType.equals(ADD)) {
            tvTitle.setText("添加地址");
            btnSubmit.setText("添加");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeback:
                finish();
                break;
            case R.id.start_place:
                intent = new Intent();
                intent.setClass(this, ChoosePlaceActivity.class);
                // Only the title tells the two launches apart; the request code decides where the
                // result goes.
                intent.putExtra("title", "选择出发地");
                startActivityForResult(intent, CHOOSE_START_PLACE);
                break;
            case R.id.dest_place:
                intent = new Intent();
                intent.setClass(this, ChoosePlaceActivity.class);
                intent.putExtra("title", "选择目的地");
                startActivityForResult(intent, CHOOSE_DISTANCE_PLACE);
                break;
            case R.id.btnSubmit:
                // Checks run in this order and stop at the first failure: name, start text,
                // destination text, start city, destination city, same city, coordinates. For
                // example, a start in one city and a destination in another passes the first five
                // checks and stops at the same-city toast.
                if (trip_name.getText().length() == 0) {
                    AndyUtils.showToast("名字不能为空哦", UserTripInfoActivity.this);
                } else if (start_place.getText().length() == 0) {
                    AndyUtils.showToast("出发地不能为空哦", UserTripInfoActivity.this);
                } else if (dest_place.getText().length() == 0) {
                    AndyUtils.showToast("目的地不能为空哦", UserTripInfoActivity.this);
                } else if (TextUtils.isEmpty(startCity)) {
                    AndyUtils.showToast("出发地城市为空", UserTripInfoActivity.this);
                } else if (TextUtils.isEmpty(destCity)) {
                    AndyUtils.showToast("目的地城市为空", UserTripInfoActivity.this);
                } else if (!TextUtils.isEmpty(startCity) && !TextUtils.isEmpty(destCity) && !startCity.equals(destCity)) {
                    AndyUtils.showToast("两个地址不在同一个城市", UserTripInfoActivity.this);
                } else if (startLatLng == null || destLatLng == null) {
                    AndyUtils.showToast("出发地或目的地不能作为地址添加，请换一个地址", UserTripInfoActivity.this);
                } else {
                    // The new UserTrip is filled from the form fields, not from the trip field.
                    UserTrip trip = new UserTrip();
                    trip.setTrip_name(trip_name.getText().toString());
                    trip.setS_address(start_place.getText().toString());
                    trip.setS_address_lat(startLatLng.latitude);
                    trip.setS_address_lon(startLatLng.longitude);
                    trip.setS_city(startCity);
                    trip.setD_address(dest_place.getText().toString());
                    trip.setD_address_lat(destLatLng.latitude);
                    trip.setD_address_lon(destLatLng.longitude);
                    trip.setD_city(destCity);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_START_PLACE) {
                if (data != null) {
                    start_place.setText(data.getStringExtra("place_name"));
                    // Missing coordinates default to 0, so after any successful pick startLatLng
                    // is non-null even if the result carried none. A missing city stays null and
                    // is caught on submit.
                    startLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                    startCity = data.getStringExtra("city");
                }
            }
            // Checked separately from the start request; the two codes differ, so at most one of
            // the branches runs.
            if (requestCode == CHOOSE_DISTANCE_PLACE) {
                if (data != null) {
                    dest_place.setText(data.getStringExtra("place_name"));
                    destLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                    destCity = data.getStringExtra("city");
                }
            }
        }
    }

}
