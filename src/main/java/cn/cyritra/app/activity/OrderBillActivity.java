/*
 * Shows the bill of one order and draws its route on a map with all gestures disabled. onCreate
 * binds the views, loads the stored user, sizes and locks the map, fills the rating, portrait,
 * title and cost fields from the serialized order in the intent extras, then requests the track
 * from the server. The callback reads the track points into the shared points list, takes the
 * center of their bounding box and a zoom level from the box's corner distance, draws a polyline
 * and moves the camera there. The MapView receives the activity's lifecycle calls.
 */
package cn.cyritra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.models.NewHistory;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.DensityUtils;
import cn.cyritra.app.utils.Location2Range;
import cn.cyritra.app.utils.ScreenUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBillActivity extends BaseActivity {
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.ivWalkerPortrait)
    CircularImageView ivWalkerPortrait;
    @Bind(R.id.walkerRatingBar)
    RatingBar walkerRatingBar;
    @Bind(R.id.tvTotalCost)
    TextView tvTotalCost;
    @Bind(R.id.tvBasePrice)
    TextView tvBasePrice;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tvDistanceCost)
    TextView tvDistanceCost;
    @Bind(R.id.tvOtherFee)
    TextView tvOtherFee;
    @Bind(R.id.tvPayCost)
    TextView tvPayCost;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    private NewHistory history;
    private AMap aMap;
    private PolylineOptions lineOptions;
    /**
     * Shared buffer: parseOrderPath writes into it in the track callback, getPathCenter and the
     * polyline read it, and it is cleared after drawing or on a parse error.
     */
    private ArrayList<LatLng> points;
    /**
     * The camera target and zoom are set in the track callback and read only by
     * initPreviousDrawPath.
     */
    private LatLng middle_LatLng;
    private float zoom;
    private User user;
    /**
     * Bounding box of the track, with x as latitude and y as longitude. The min fields start above
     * any valid degree value, so the first point always replaces them. The fields are never reset,
     * so each getPathCenter call widens the same box.
     */
    private double min_x = 400,min_y = 400,max_x = 0,max_y = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_bill);
        // Fills the @Bind fields, so it must follow setContentView and come before any use of
        // mapView or the text views.
        ButterKnife.bind(this);
        user = getDBHelper().getUser();
        points = new ArrayList<>();
        // The MapView gets its onCreate before initMap reads the map from it.
        mapView.onCreate(savedInstanceState);
        initMap();
        Bundle data = getIntent().getExtras();
        setIntentData(data);
        // This plain listener replaces the debounced one that ButterKnife attached, so a click
        // calls finish directly instead of going through toBack; either way the activity ends.
        findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @OnClick(R.id.layoutBack)
    public void toBack(View v){
        finish();
    }
    private void initMap() {
        ViewGroup.LayoutParams lp = mapView.getLayoutParams();
        // The map fills the screen width and the screen height minus 158 dp, converted to pixels
        // for the device density.
        lp.height = ScreenUtils.getScreenHeight(this)- DensityUtils.dp2px(this,158);
        lp.width = ScreenUtils.getScreenWidth(this);
        mapView.setLayoutParams(lp);
        if (mapView != null) {
            aMap = mapView.getMap();
            // With every interaction turned off, the map only shows the route at the camera
            // position set after drawing.
            aMap.getUiSettings().setAllGesturesEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(false);
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setZoomGesturesEnabled(false);
        }
    }

    private void setIntentData(Bundle data) {
        if(data !=null){
            // The order is a Serializable stored under the key order; getPathFromServer also reads
            // its order id.
            history = (NewHistory) data.getSerializable("order");
            walkerRatingBar.setRating(history.getOrderRating());
            SimpleDateFormat createTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The creation time is parsed from the yyyy-MM-dd HH:mm:ss form and reformatted
                // for the title. If parsing fails, the title is left unchanged and the cost fields
                // are still filled.
                Date createTime = createTimeFormat.parse(history.getOrderCreateTime());
                SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                tvTitle.setText(titleFormat.format(createTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            setImage(ivWalkerPortrait,history.getWalkerPortrait());

            tvTotalCost.setText(history.getBillTotalCost());
            tvBasePrice.setText(history.getBillBaseCost());
            tvDistance.setText(history.getBillDistance());
            tvDistanceCost.setText(history.getBillDistanceCost());
            tvOtherFee.setText(history.getBillOtherCost());
            tvPayCost.setText(history.getBillPayCost());
        }
        getPathFromServer();
    }
    @Override
    protected void onResume(){
        super.onResume();
        // The MapView lifecycle methods are forwarded from the matching activity callbacks, so the
        // map resumes, pauses, frees its resources and saves its state along with the activity.
        if(mapView !=null){
            mapView.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(mapView !=null){
            mapView.onPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView !=null){
            mapView.onDestroy();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView !=null){
            mapView.onSaveInstanceState(outState);
        }
    }
    private void getPathFromServer(){
        showProgressDialog("绘制运货路线中...");
        // The request sends the stored user's id and session token and names the order by its id;
        // the reply arrives in getTrackCallBack.
        getApi().getTrack(String.valueOf(user.getId()), user.getSessionToken(),
                history.getOrderId(), new getTrackCallBack());
    }
    /**
     * Every outcome removes the progress dialog. A success that yields at least one point draws
     * the track, while a success with no points, a server error and a transport failure all show
     * the same retry toast.
     */
    class getTrackCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                //获取线路点位置信息
                getParseHelper().parseOrderPath(data,points);
            } catch (JSONException e) {
                e.printStackTrace();
                // A track that cannot be read is a failure: no part of it is drawn.
                points.clear();
            }
            if(!points.isEmpty()){
                // getPathCenter must run before getZoom, because getZoom reads the bounds that
                // getPathCenter sets.
                middle_LatLng = getPathCenter(points);
                zoom = getZoom();
                initPreviousDrawPath();
            }else{
                AndyUtils.showToast("司机运货轨迹绘画失败，请重新点击详情查看",OrderBillActivity.this);
            }
        }
        @Override
        public void onError(final int statusCode, final JSONObject errorObject) {
            super.onError(statusCode, errorObject);
            removeProgressDialog();
            AndyUtils.showToast("司机运货轨迹绘画失败，请重新点击详情查看",OrderBillActivity.this);
        }
        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            AndyUtils.showToast("司机运货轨迹绘画失败，请重新点击详情查看",OrderBillActivity.this);
        }
    }
    private void initPreviousDrawPath() {
            // Draws all points as one polyline of width 10 in the sky-blue color resource;
            // clearing the list afterwards leaves it empty for any later callback.
            lineOptions = new PolylineOptions();
            lineOptions.addAll(points);
            lineOptions.width(10);
            lineOptions.color(getResources().getColor(R.color.skyblue));
            aMap.addPolyline(lineOptions);
            //设置中心点和缩放比例
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(middle_LatLng, zoom));
            points.clear();
    }

    /**
     * Returns the midpoint of the bounding box, not the average of the points. For latitudes 30.0
     * and 30.2 and longitudes 120.0 and 120.4 it gives (30.1, 120.2). The box fields are updated
     * as it runs, and getZoom reads them.
     */
    public LatLng getPathCenter(ArrayList<LatLng> points) {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).latitude < min_x) {
                min_x = points.get(i).latitude;
            }
            if (points.get(i).latitude > max_x) {
                max_x = points.get(i).latitude;
            }
            if (points.get(i).longitude < min_y) {
                min_y = points.get(i).longitude;
            }
            if (points.get(i).longitude > max_y) {
                max_y = points.get(i).longitude;
            }
        }

        return new LatLng((min_x + max_x) / 2, (min_y + max_y) / 2);
    }

    /**
     * Turns the distance between the box's opposite corners from Location2Range.GetDistance into a
     * zoom level. It returns 20 below 20 and steps down to 10 at 15000 or more, so a wider track
     * is shown from farther out.
     */
    public float getZoom() {

        double meter = Location2Range.GetDistance(min_x, min_y, max_x, max_y);
        if(meter < 20){
            return 20;
        }else if(meter>=20 && meter<50){
            return 19;
        }else if(meter>=50 && meter<100){
            return 18;
        }else if(meter>=100 && meter<200){
            return 17;
        }else if(meter>=200&&meter<400){
            return 16;
        }else if(meter>=200&&meter<1000){
            return 15;
        }else if(meter>=1000&&meter<2000){
            return 14;
        }else if(meter>=2000&&meter<5000){
            return 13;
        }else if(meter>=5000&&meter<8000){
            return 12;
        }else if(meter>=8000&&meter<15000){
            return 11;
        }else{
            return 10;
        }

    }
}
