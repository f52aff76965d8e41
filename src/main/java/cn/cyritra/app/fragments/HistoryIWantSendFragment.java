/*
 * Shows the signed-in user's delivery orders. Each onResume reloads the user from the local
 * database, starts a fresh empty list and, if online, requests the history. HistoryCallBack keeps
 * only order type 1, and setData then shows either the list or the no-data view. With no user the
 * no-data view says the user is not signed in; with no network only a toast appears.
 */
package cn.cyritra.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.adapter.HistoryIWantSendAdapter;
import cn.cyritra.app.base.BaseFragment;
import cn.cyritra.app.models.NewHistory;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryIWantSendFragment extends BaseFragment {
    private ArrayList<NewHistory> list;

    @Bind(R.id.lvHistory)
    ListView lvHistory;
    @Bind(R.id.layoutNoItem)
    LinearLayout layoutNoItem;//无数据视图
    @Bind(R.id.tvNoItemShow)
    TextView tvNoItemShow;//无数据显示
    private User user;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_i_want_send, container, false);
        // The ListView is looked up by hand before binding, which then stores the same view in
        // lvHistory again.
        lvHistory = (ListView) view.findViewById(R.id.lvHistory);
        lvHistory.setFadingEdgeLength(0);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = getDBHelper().getUser();
        // A new list on every resume means that returning to the screen refetches the history
        // rather than appending duplicates.
        list = new ArrayList<>();
        getHistory();
    }

    private void setData() {
        // An empty result shows the no-data layout with whatever text tvNoItemShow already holds,
        // since only the error and logged-out paths set it.
        if (list == null || list.size() == 0) {
            lvHistory.setVisibility(View.GONE);
            layoutNoItem.setVisibility(View.VISIBLE);
        } else {
            HistoryIWantSendAdapter historyIWantSendAdapter = new HistoryIWantSendAdapter(getActivity(), list);
            lvHistory.setAdapter(historyIWantSendAdapter);
            layoutNoItem.setVisibility(View.GONE);
        }
    }

    private void getHistory() {
        if (user != null) {
            if (AndyUtils.isNetworkAvailable(getActivity())) {
                showProgressDialog("获取历史订单...");
                getApi().getHistory(String.valueOf(user.getId()), user.getSessionToken(), new HistoryCallBack());
            } else {
                // Offline, the list and the no-data view keep their current state; only the toast
                // tells the user.
                AndyUtils.showToast("没有联网", getActivity());
            }
        } else {
            lvHistory.setVisibility(View.GONE);
            layoutNoItem.setVisibility(View.VISIBLE);
            tvNoItemShow.setText("您未登录，无法查询历史订单");
        }
    }


    /**
     * Error and failure are handled alike: the list is hidden and the no-data view shows one
     * message. An answer that comes after the view is gone only closes the dialog.
     */
    class HistoryCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            removeProgressDialog();
            try {
                // 我要送：只列送货订单（订单类型1）
                for (NewHistory history : getParseHelper().parseHistory(jsonObject, new ArrayList<NewHistory>())) {
                    if (history.getOrderType() == 1) {
                        list.add(history);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The list is filled before this check, but setData touches views that unbind has
            // cleared, so it is skipped once the view is gone.
            if (getView() == null) return;
            setData();
        }

        @Override
        public void onError(int statusCode, JSONObject jsonObject) {
            super.onError(statusCode, jsonObject);
            removeProgressDialog();
            if (getView() == null) return;
            lvHistory.setVisibility(View.GONE);
            layoutNoItem.setVisibility(View.VISIBLE);
            tvNoItemShow.setText("查询历史订单失败");
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            if (getView() == null) return;
            lvHistory.setVisibility(View.GONE);
            layoutNoItem.setVisibility(View.VISIBLE);
            tvNoItemShow.setText("查询历史订单失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
