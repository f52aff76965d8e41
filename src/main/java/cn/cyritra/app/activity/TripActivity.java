/*
 * Hosts an order in progress. Each onStart looks up the order whose id came in the intent and uses
 * its status to pick a screen: the waiting screen, a NewTripFragment in contentFrame, or the map.
 * Between onStart and onStop it listens on the default EventBus and shows the reason when a
 * cancel_order event arrives. Back always leaves for MainMapActivity. When started with a
 * vehical_type extra it also adds an UberMapFragment, and that map's result requests go through
 * the tagged startActivityForResult.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.event.EventOrder;
import cn.cyritra.app.fragments.NewTripFragment;
import cn.cyritra.app.fragments.UberMapFragment;
import cn.cyritra.app.utils.Const;
import cn.cyritra.app.utils.LogHelper;

import de.greenrobot.event.EventBus;

public class TripActivity extends BaseActivity {

    private long exitTime = 0;
    private WalkOrder order;
    /**
     * Read from the orderId extra in onStart. It stays 0 when the intent has no extras, and
     * getLong also gives 0 when that key is missing.
     */
    private long orderId;
    private String type;
    /** The tag of the fragment that started a screen for its result. */
    public String currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trip);
        // The type extra is handed to NewTripFragment in gotoTripFragment; only WaitOrderActivity sends it.
        type = getIntent().getStringExtra("type");
        // The older home (RequestFragment) sends the chosen walker type: the older map takes it.
        if (savedInstanceState == null && getIntent().hasExtra("vehical_type")) {
            UberMapFragment map = new UberMapFragment();
            map.setArguments(getIntent().getExtras());
            // Adding the map under Const.FRAGMENT_MAP lets the tagged startActivityForResult find
            // it. The savedInstanceState check stops a recreated activity from adding a second
            // map, because the fragment manager restores the first one.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, map, Const.FRAGMENT_MAP).commit();
        }
    }

    /**
     * Starts a screen for the result of the fragment with this tag (the older map's calls).
     */
    public void startActivityForResult(Intent intent, int requestCode, String fragmentTag) {
        currentFragment = fragmentTag;
        // A fragment must already be added under fragmentTag. The request is started from that
        // fragment, so its own onActivityResult gets the reply.
        getSupportFragmentManager().findFragmentByTag(fragmentTag).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means cancel events arrive only while the
        // activity is visible.
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getLong("orderId");
        }
        // When no order is stored for this id, nothing below runs and the screen is left as it is.
        WalkOrder order = getDBHelper().getWalkOrder(orderId);
        if (order != null) {
            // Status 0 or 1 goes to waiting; 3, 4, 5, 6 and 8 go to the trip fragment; any other
            // value, for example 2 or 7, goes back to the map.
            if (order.getOrderStatus() == 0 || order.getOrderStatus() == 1) {
                //跳转到等待订单界面
                gotoWaitOrder();
            } else if (order.getOrderStatus() == 3
                    || order.getOrderStatus() == 4 || order.getOrderStatus() == 5) {
                //调转到Trip界面
                gotoTripFragment();
            } else if (order.getOrderStatus() == 6 || order.getOrderStatus() == 8) {
                //调转到Trip界面
                gotoTripFragment();
            } else {
                //其他状态回到地图主界面
                Intent intent = new Intent();
                // When a MainMapActivity is already in the task, CLEAR_TOP reuses it and closes
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, MainMapActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转到等待订单界面
     */
    public void gotoWaitOrder() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, WaitOrderActivity.class);
        // The order id is passed on so the waiting screen works on the same order.
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //动态调用fragment
    public void gotoTripFragment() {
        // This runs on every onStart that finds status 3 to 6 or 8, so each return to this
        // activity puts a fresh NewTripFragment in contentFrame, replacing whatever was there.
        NewTripFragment fragment = new NewTripFragment();
        fragment.setOrderId(orderId);
        fragment.setType(type);
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
    }

    //跳转到主界面
    public void goToMainActivity() {
        // Starts the map without flags, then closes this activity.
        Intent i = new Intent(this, MainMapActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled here. Returning true keeps the default back
        // handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            goToMainActivity();
            this.finish();
            // 不执行父类点击事件
            return true;
        }
        // 继续执行父类其他点击事件
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(EventOrder event) {
        // onEventMainThread is the greenrobot EventBus name for delivery on the main thread, so
        // the dialog can be shown directly.
        switch (event.getMessage()) {
            case "cancel_order":
                String reason = event.getReason();
                try {
                    // If the dialog fails to show, the failure is logged as a warning rather than
                    // thrown.
                    showInfoDialog("订单取消理由", reason);
                } catch (Exception e) {
                    LogHelper.warn(NewTripFragment.class, e.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
