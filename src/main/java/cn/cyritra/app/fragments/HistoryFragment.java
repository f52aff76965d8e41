/*
 * Fetches the signed-in owner's order history once the fragment is created and lists each order as
 * one text row of creation time and the two addresses. The orders list and the adapter rows are
 * filled together in the same order, so a row's position is also its index in orders, which the
 * click handler relies on. Tapping a row with a positive status opens its bill; any other row
 * shows a toast.
 */
package cn.cyritra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cyritra.app.R;
import cn.cyritra.app.activity.BillActivity;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.utils.AndyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史订单: the owner's finished and cancelled orders; a finished one opens its bill in BillActivity.
 */
public class HistoryFragment extends BaseFragment implements AsyncTaskCompleteListener,
        AdapterView.OnItemClickListener {

    private ListView lvHistory;
    private ArrayAdapter<String> adapter;
    /**
     * Replaced, never appended to, by each successful answer; stays empty until one arrives.
     */
    private List<WalkOrder> orders = new ArrayList<WalkOrder>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        lvHistory = (ListView) view.findViewById(R.id.lvHistory);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        lvHistory.setAdapter(adapter);
        lvHistory.setOnItemClickListener(this);
        return view;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With no stored user no request is sent and the list stays empty.
        User user = dbHelper.getUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.10:8087/owner/history");
            map.put("owner_id", String.valueOf(user.getUserId()));
            map.put("token", user.getSessionToken());
            // Service code 29 comes back to onTaskCompleted, which uses it to tell this answer
            // from others.
            new HttpRequester(getActivity(), map, 29, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // A failed or unreadable answer leaves both the old rows and the old orders in place, so
        // they stay aligned.
        if (serviceCode == 29 && parseContent.isSuccess(response)) {
            orders = parseContent.parseHistory(response);
            // Clearing before re-adding keeps the rows in step with the new orders; e.g. three
            // orders give rows 0 to 2 matching orders.get(0) to orders.get(2).
            adapter.clear();
            for (WalkOrder order : orders) {
                adapter.add(order.getCreateTime() + "\n" + order.getOrderStartAddress() + " → "
                        + order.getOrderEndAddress());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A cancelled order (status 0 or below) has no bill to open.
        if (orders.get(position).getOrderStatus() > 0) {
            Intent intent = new Intent(getActivity(), BillActivity.class);
            intent.putExtra("id", orders.get(position).getOrderId());
            startActivity(intent);
        } else {
            AndyUtils.showToast("取消的订单不能查看订单详情哦", getActivity());
        }
    }
}
