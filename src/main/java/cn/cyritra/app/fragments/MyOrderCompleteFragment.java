/*
 * Completed-trips list. loadPageData requests the user's order history from the API.
 * HistoryCallBack parses the response into a new list and passes it to the adapter as page 1.
 * Tapping a row opens the bill screen for an order with positive status; otherwise a toast says
 * cancelled orders have no details.
 */
package cn.cyritra.app.fragments;

import android.content.Intent;
import android.widget.ArrayAdapter;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.activity.OrderBillActivity;
import cn.cyritra.app.adapter.MyOrderCompleteAdapter;
import cn.cyritra.app.models.NewHistory;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.PaginationListFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成行程
 *
 */
public class MyOrderCompleteFragment extends PaginationListFragment<NewHistory> {

    /**
     * Replaced on every load and filled by HistoryCallBack, so results from an earlier load are
     * not kept.
     */
    private ArrayList<NewHistory> list;

    @Override
    public ArrayAdapter<NewHistory> CreateAdapter() {
        return new MyOrderCompleteAdapter(getActivity(), R.layout.list_item_my_order_complete);
    }

    @Override
    public void onListItemClicked(int position) {
        super.onListItemClicked(position);
        // Row positions are one higher than adapter indexes: row 1 maps to item 0.
        NewHistory history = getListAdapter()
                .getItem(position - 1);

        // Status 0 or below is treated as a cancelled order.
        if(history.getOrderStatus()>0){
            Intent i = new Intent();
            i.putExtra("order",history);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(getActivity(), OrderBillActivity.class);
            startActivity(i);
        }else{
            AndyUtils.showToast("取消的订单不能查看订单详情哦",getActivity());
        }
    }

    @Override
    public void loadPageData(int pageIndex) {
        // The stored user's id and session token authenticate the request.
        User user = getDBHelper().getUser();
        list = new ArrayList<>();

        showProgressDialog("获取历史订单中...");
        getApi().getHistory(String.valueOf(user.getId()), user.getSessionToken(), new HistoryCallBack());
    }

    class HistoryCallBack extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (getActivity() != null) {
                try {
                    // A parse error is only logged; the list is still passed to the adapter below.
                    getParseHelper().parseHistory(data,list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                removeProgressDialog();
                // Passed as page 1 because the whole history arrives in one response.
                doFillListAdapter(1, list);
            }
        }
        @Override
        public void onError(int code, JSONObject data) {
            super.onError(code, data);
            if (getActivity() != null){
                removeProgressDialog();
                AndyUtils.showToast("获取历史订单失败", getActivity());
            }
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (getActivity() != null){
                removeProgressDialog();
                AndyUtils.showToast("获取历史订单失败", getActivity());
            }
        }
    }
}
