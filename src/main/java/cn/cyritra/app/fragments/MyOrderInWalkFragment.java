/*
 * In-progress orders read from the local database. Tapping an order with status 6 or lower opens
 * the trip screen. CancelOrderEvent opens an edit dialog, and the typed remark goes to the
 * terminate-cancel API. On success the order is deleted locally and the list reloads. Event bus
 * registration follows the view's lifetime, so events arrive only while the view exists.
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
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.adapter.MyOrderInWalkAdapter;
import cn.cyritra.app.event.CancelOrderEvent;
import cn.cyritra.app.event.EventRefreshDB;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.PaginationListFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 导游中
 *
 */
public class MyOrderInWalkFragment extends PaginationListFragment<WalkOrder> {

    @Override
    public ArrayAdapter<WalkOrder> CreateAdapter() {
        return new MyOrderInWalkAdapter(getActivity(), R.layout.list_item_my_order_in_walk);
    }

    @Override
    public void onListItemClicked(int position) {
        super.onListItemClicked(position);
        WalkOrder walkOrder = getListAdapter()
                .getItem(position - 1);

        // Only orders with status 6 or lower open the trip screen; for example, a tap on status 7
        // does nothing.
        if (walkOrder.getOrderStatus().intValue() <= 6) {
            Intent i = new Intent();
            i.putExtra("orderId", walkOrder.getId());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(getActivity(), TripActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void loadPageData(int pageIndex) {
        // The in-progress orders come from the local database, not the network.
        List<WalkOrder> list = getDBHelper().getWalkInWalkOrders();
        doFillListAdapter(1, list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView limits event delivery to while the
        // view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventRefreshDB event) {
        RefreshPaginationListView(true);
    }

    /**
     * -1 means no cancel is pending; it is set by the dialog and read by the callback.
     */
    long deleteOrderId = -1;

    public void onEventMainThread(CancelOrderEvent event) {
        deleteOrderId = event.orderId;
        showEditDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getEditString reads the dialog text when the button is pressed, so the remark is
                // whatever the user typed.
                cancelOrder(deleteOrderId,getEditString());
                dismissBaseDialogFragment();
            }
        });
    }

    private void cancelOrder(long orderId, String remark) {
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        } else {
            User user = getDBHelper().getUser();
            if (user != null) {
                showProgressDialog("取消订单...");
                // Unlike a booked order, this cancel sends the user's remark.
                getApi().cancelOrderTerminated(String.valueOf(user.getId()), user.getSessionToken(),
                        String.valueOf(orderId),remark, new CancelOrderCallBack());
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
                // The local row is removed before the list reloads, so the order leaves the list.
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
