/*
 * Booked-orders list read from the local database. A timer posts OrderCountdownEvent every second,
 * and while the view exists the fragment redraws its rows so countdowns update. EventRefreshDB
 * reloads the list. CancelOrderEvent asks for confirmation and calls the cancel API; on success
 * the order is deleted locally and the list reloads. The timer lives from onCreate to onDestroy,
 * and the event bus registration lives from onCreateView to onDestroyView.
 */
package cn.cyritra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.activity.WaitOrderActivity;
import cn.cyritra.app.adapter.MyOrderCreatedAdapter;
import cn.cyritra.app.event.CancelOrderEvent;
import cn.cyritra.app.event.EventRefreshDB;
import cn.cyritra.app.event.OrderCountdownEvent;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.PaginationListFragment;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 已预订行程
 *
 */
public class MyOrderCreatedFragment extends PaginationListFragment<WalkOrder> {

    /**
     * Kept so the countdown handler can call notifyDataSetChanged.
     */
    MyOrderCreatedAdapter adapter;
    Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timer = new Timer();
        // Starts at once and repeats every 1000 ms on the timer's background thread;
        // onEventMainThread delivers the event on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OrderCountdownEvent());
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks; a cancelled Timer cannot be reused, so a new one is made in each
        // onCreate.
        timer.cancel();
    }

    @Override
    public ArrayAdapter<WalkOrder> CreateAdapter() {
        // The adapter is stored before being returned so the countdown refresh can reach it.
        adapter = new MyOrderCreatedAdapter(getActivity(), R.layout.list_item_my_order_created);
        return adapter;
    }

    @Override
    public void onListItemClicked(int position) {
        super.onListItemClicked(position);
        WalkOrder walkOrder = getListAdapter()
                .getItem(position - 1);

        Intent i = new Intent();
        // Tells the next screen which list opened it, along with the order id.
        i.putExtra("className", "createdFragment");
        i.putExtra("orderId", walkOrder.getId());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(getActivity(), WaitOrderActivity.class);
        startActivity(i);
    }

    @Override
    public void loadPageData(int pageIndex) {
        // Reads from the local database only, so the whole list comes back as page 1.
        List<WalkOrder> list = getDBHelper().getWalkCreateOrders();
        doFillListAdapter(1, list);
    }

    /**
     * 倒计时：每秒刷新列表
     */
    public void onEventMainThread(OrderCountdownEvent event) {
        // Null until CreateAdapter has run, so early ticks are ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the base view is built, so refresh and cancel events reach this
        // fragment while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 数据库变化后 界面刷新
     */
    public void onEventMainThread(EventRefreshDB event) {
        RefreshPaginationListView(true);
    }

    /**
     * -1 means no cancel is pending; the dialog sets the id and the callback reads it.
     */
    long deleteOrderId = -1;

    public void onEventMainThread(CancelOrderEvent event) {
        // Kept in a field because both the confirm button and the API callback need the id later.
        deleteOrderId = event.orderId;
        showOKCancelDialog("您要取消订单吗", "", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(deleteOrderId);
                dismissBaseDialog();
            }
        });
    }

    private void cancelOrder(long orderId) {
        // Offline, only a toast appears and no request is sent.
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        } else {
            User user = getDBHelper().getUser();
            // With no stored user, nothing is sent and no progress dialog is shown.
            if (user != null) {
                showProgressDialog("取消订单...");
                getApi().cancelOrder(String.valueOf(user.getId()), user.getSessionToken(),
                        String.valueOf(orderId), new CancelOrderCallBack());
            }
        }
    }

    class CancelOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if(getActivity() != null && deleteOrderId != -1){
                removeProgressDialog();
                AndyUtils.showToast("订单取消成功", getActivity());
                // The local row is deleted before the list is reloaded from the database, so the
                // cancelled order disappears.
                getDBHelper().deleteWalkOrder(deleteOrderId);
                RefreshPaginationListView(true);
            }
        }
        @Override
        public void onError(int code, JSONObject data) {
            super.onError(code, data);
            if (getActivity() != null){
                removeProgressDialog();
                AndyUtils.showToast("订单取消失败", getActivity());
            }
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (getActivity() != null){
                removeProgressDialog();
                AndyUtils.showToast("订单取消失败", getActivity());
            }
        }
    }
}
