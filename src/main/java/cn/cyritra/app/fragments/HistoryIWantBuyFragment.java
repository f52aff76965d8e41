/*
 * Shows a history list that arrives through the fragment arguments.
 */
package cn.cyritra.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cyritra.app.R;
import cn.cyritra.app.adapter.HistoryIWantBuyAdapter;
import cn.cyritra.app.base.BaseFragment;
import cn.cyritra.app.models.NewHistory;

import java.util.List;

public class HistoryIWantBuyFragment extends BaseFragment {
    private List<NewHistory> list;
    private ListView lvHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_i_want_buy, container, false);
        Bundle bundle = getArguments();
        // The "list" argument holds an array list whose first element is itself the list of
        // NewHistory items; when the key is absent, list stays null and is handed to the adapter
        // as such.
        if (bundle.getParcelableArrayList("list") != null) {
            list = (List) bundle.getParcelableArrayList("list").get(0);
        }
        lvHistory = (ListView) view.findViewById(R.id.lvHistory);
        // A fading edge length of 0 removes the shaded edge at the list's top and bottom.
        lvHistory.setFadingEdgeLength(0);
        HistoryIWantBuyAdapter historyIWantBuyAdapter = new HistoryIWantBuyAdapter(getActivity(), list);
        lvHistory.setAdapter(historyIWantBuyAdapter);
        return view;
    }
}
