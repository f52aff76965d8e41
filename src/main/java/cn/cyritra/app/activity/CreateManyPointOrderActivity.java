/*
 * Builds a multi-stop delivery order from a list that holds the start point at index 0, the
 * destination at the last index, and up to ten waypoints between them, all shown in one ListView
 * sized to fit its rows. The start point is prefilled from the launching intent and the stored
 * user. Tapping a row opens UserTripPointActivity, and onActivityResult writes the edited point
 * back at its index; the add button inserts waypoints and a long press removes them. Every list
 * change builds a fresh adapter and recomputes the list height. Creating the order runs checkData
 * over every point, then passes the fee, the vehicle type and the points to EvaluateActivity.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.adapter.CreateWayAddressAdapter;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.models.CreateOrderInfo;
import cn.cyritra.app.utils.AndyUtils;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 多点发单页面
 */

public class CreateManyPointOrderActivity extends BaseActivity{

    @Bind(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvMore)
    TextView tvMore;
    @Bind(R.id.lvWayAddress)
    ListView lvWayAddress;//途经地location列表
    @Bind(R.id.tvOtherTitle)
    TextView tvOtherTitle;
    @Bind(R.id.ivOtherFeeImg)
    ImageView ivOtherFeeImg;
    @Bind(R.id.tvOtherFee)
    TextView tvOtherFee;
    @Bind(R.id.etOtherFee)
    EditText etOtherFee;
    @Bind(R.id.layoutOtherFee)
    RelativeLayout layoutOtherFee;
    @Bind(R.id.layoutOther)
    RelativeLayout layoutOther;
    @Bind(R.id.tvCreateOrder)
    TextView tvCreateOrder;
    @Bind(R.id.tvAddAddressWay)
    TextView tvAddAddressWay;

    /**
     * Rebuilt from list after every change instead of being notified, and the list height is
     * recalculated each time as well.
     */
    private CreateWayAddressAdapter adapter;

    private UserTripPoint startPoint;//出发地
    private UserTripPoint destPoint;//目的地
    /**
     * Order matters here. Index 0 is the start and the last index the destination, and new
     * waypoints go just before the destination.
     */
    private List<UserTripPoint> list;//点的集合
    private User user;
    /**
     * Request code for the edit screen; onActivityResult applies only results that come back with
     * this code.
     */
    private int EDIT_ADDRESS = 1;//编辑地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_many_point_order);
        ButterKnife.bind(this);

        tvTitle.setText(getResources().getString(R.string.text_create_order_title));
        // The two empty points are added first so that setIntentData can fill index 0 and the add,
        // edit and delete handlers can rely on a start and a destination existing.
        list = new ArrayList<>();
        startPoint = new UserTripPoint();
        destPoint = new UserTripPoint();
        list.add(startPoint);
        list.add(destPoint);
        setIntentData();
        lvWayAddress.setDividerHeight(0);
    }

    /**
     * 处理接收数据
     */
    private void setIntentData(){
        // user may be null, in which case the start point gets no contact name or phone from it.
        user = getDBHelper().getUser();
        Intent intent = getIntent();
        if(intent!=null){
            // startLatLng is read without a null check, so the launching intent must carry it.
            LatLng latLng = intent.getParcelableExtra("startLatLng");
            //设置出发地
            startPoint = list.get(0);
            startPoint.setPointAddressLat(latLng.latitude);
            startPoint.setPointAddressLon(latLng.longitude);
            startPoint.setTripPointName(intent.getStringExtra("startPlace"));
            startPoint.setCity(intent.getStringExtra("startCity"));
            if(user!=null){
                startPoint.setTripPointUserName(user.getName());
                startPoint.setTripPointUserPhone(user.getPhone());
            }
        }
        adapter = new CreateWayAddressAdapter(this,list);
        lvWayAddress.setAdapter(adapter);
        setListViewHeightBasedOnChildren(lvWayAddress);
    }

    /**
     * Gives the ListView a fixed height equal to the sum of all its rows so that every row is
     * shown at once. Does nothing when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified specs, letting each row report its natural height.
            // Each row view is inflated anew just for measuring.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); //计算所有子项的高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, three rows of 120px with a 2px divider give
        // 360 + 2 × 2 = 364.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);

    }

    @OnClick(R.id.layoutBack)
    public void layoutBack(View view){
        // Leaving discards all the entered points, so the screen finishes only after the user
        // confirms.
        showOKCancelDialog("是否放弃本次发单", "", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBaseDialog();
                finish();
            }
        });
    }

    @OnClick(R.id.tvAddAddressWay)
    public void tvAddAddressWay(View view){
        // 出发地与收货地之外最多十个途径地
        if(list.size()<12){
            // Inserting at size-1 keeps the destination last. With [start, dest], the new point
            // lands at index 1 and dest moves to index 2. The size < 12 check allows the start,
            // the destination and ten waypoints.
            list.add(list.size()-1,new UserTripPoint());
            adapter = new CreateWayAddressAdapter(this,list);
            lvWayAddress.setAdapter(adapter);
            setListViewHeightBasedOnChildren(lvWayAddress);
        }else
            AndyUtils.showToast("您最多能添加十个途径地哦",this);
    }

    @OnItemClick({R.id.lvWayAddress})
    public void lvWayAddressClick(AdapterView<?> parent, View view,final int position, long id){
        UserTripPoint point = list.get(position);
        Intent intent = new Intent();
        // The title tells the edit screen which role the tapped row has: the first row is the
        // sender, the last is the receiver, and anything between is a waypoint.
        if (position == 0)
            intent.putExtra("title", "编辑发货地信息");
        else if(position == list.size()-1)
            intent.putExtra("title", "编辑收货地信息");
        else
            intent.putExtra("title", "编辑途径地信息");
        intent.putExtra("type", "update");
        intent.putExtra("point",point);
        // The index travels to the edit screen and back so that onActivityResult knows which slot
        // to replace.
        intent.putExtra("index",position);
        intent.setClass(this, UserTripPointActivity.class);
        startActivityForResult(intent, EDIT_ADDRESS);
    }

    @OnItemLongClick({R.id.lvWayAddress})
    public boolean lvWayAddressLongClick(AdapterView<?> parent,View view, final int position, long id){
        // The start and the destination can't be removed, so the list never drops below two
        // points.
        if(position!=0&&position!=list.size()-1){
            //删除途径地点
            showOKCancelDialog("您要删除这个途径吗", "", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the long press happens and is used for the removal
                    // only once the user confirms.
                    list.remove(position);
                    adapter = new CreateWayAddressAdapter(CreateManyPointOrderActivity.this,list);
                    lvWayAddress.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(lvWayAddress);
                    dismissBaseDialog();
                }
            });
        }
        // Always returns true, so a long press is consumed and never also opens the edit screen.
        return true;
    }

    @OnClick(R.id.tvCreateOrder)
    public void tvCreateOrder(View view){
        if(checkData()){
                //封装数据
                Intent intent = new Intent();
                CreateOrderInfo orderInfo = new CreateOrderInfo();
                // An empty fee field means zero; checkData has already rejected negative fees.
                if(TextUtils.isEmpty(etOtherFee.getText().toString()))
                    orderInfo.setOtherFee(0);
                else
                    orderInfo.setOtherFee(Integer.parseInt(etOtherFee.getText().toString()));
                // The vehicle type comes from the intent that opened this screen and defaults to 0
                // when absent.
                orderInfo.setVehicleType(getIntent().getLongExtra("typeId",0));
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_info",orderInfo);
                // The bundle's list has a single element, the whole point list, rather than one
                // entry per point.
                ArrayList points = new ArrayList<>();
                points.add(list);
                bundle.putParcelableArrayList("list",points);
                intent.putExtras(bundle);
                intent.setClass(this,EvaluateActivity.class);
                startActivity(intent);
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled edits leave the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_ADDRESS) {
                if(intent!=null){
                    // A result without an index defaults to 0 and replaces the start point.
                    int index = intent.getIntExtra("index",0);
                    UserTripPoint userTripPoint = (UserTripPoint)intent.getSerializableExtra("point");
                    list.set(index,userTripPoint);
                    adapter = new CreateWayAddressAdapter(this,list);
                    lvWayAddress.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(lvWayAddress);
                }
            }
        }
    }

    /**
     * Walks the points in order and stops at the first problem, showing one toast for it. The
     * toast names the role, and waypoint numbers count from 1 because index 0 is the start. For
     * example, with four points, a missing phone at index 2 produces the message for waypoint 2.
     */
    private boolean checkData(){
        for(int i = 0;i<list.size();i++){
            if(TextUtils.isEmpty(list.get(i).getTripPointName())){
                if(i==0)
                    AndyUtils.showToast("出发地址不能为空哦", this);
                else
                    if(i==list.size()-1)
                        AndyUtils.showToast("收货地址不能为空哦", this);
                    else
                        AndyUtils.showToast("途径地址不能为空哦", this);
                return false;
            }
            if(TextUtils.isEmpty(list.get(i).getTripPointName())){
                if(i==0)
                    AndyUtils.showToast("出发地址不能为空哦", this);
                else
                    if(i==list.size()-1)
                        AndyUtils.showToast("收货地址不能为空哦", this);
                    else
                        AndyUtils.showToast("第"+i+"个途径地址不能为空哦", this);
                return false;
            }
            if(TextUtils.isEmpty(list.get(i).getTripPointUserPhone())) {
                if (i == 0)
                    AndyUtils.showToast("发货人联系方式不能为空哦", this);
                else if (i == list.size() - 1)
                    AndyUtils.showToast("收货人联系方式不能为空哦", this);
                else
                    AndyUtils.showToast("第" + i + "个途径目的地联系方式不能为空哦", this);
                return false;
            }
            // A latitude or longitude of exactly 0 is treated as a point never picked on the map.
            if(list.get(i).getPointAddressLat()==0||list.get(i).getPointAddressLon()==0){
                if(i==0)
                    AndyUtils.showToast("出发地址异常，请重新选择", this);
                else
                    if(i==list.size()-1)
                        AndyUtils.showToast("收货地址异常，请重新选择", this);
                    else
                        AndyUtils.showToast("第"+i+"个途径地址出发地址异常，请重新选择", this);
                return false;
            }
            if(TextUtils.isEmpty(list.get(i).getCity())){
                if(i==0)
                    AndyUtils.showToast("出发地址异常，请重新选择", this);
                else
                    if(i==list.size()-1)
                        AndyUtils.showToast("收货地址异常，请重新选择", this);
                    else
                        AndyUtils.showToast("第"+i+"个途径地址出发地址异常，请重新选择", this);
                return false;
            }
            // Fee text that isn't an integer makes parseInt throw. This check sits inside the
            // loop, so it runs once for each point whose earlier checks passed, giving the same
            // result each time.
            if(!TextUtils.isEmpty(etOtherFee.getText().toString())&&Integer.parseInt(etOtherFee.getText().toString())<0){
                AndyUtils.showToast("小费不能输入负数", this);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted on key-down to show the same discard confirmation as the back row.
        // Returning true stops the default finish, and all other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showOKCancelDialog("是否放弃本次发单", "", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissBaseDialog();
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
