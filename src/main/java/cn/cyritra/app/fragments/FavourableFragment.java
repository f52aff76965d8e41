/*
 * Shows a fixed list of two promotion entries, each a drawable and a title, built anew every time
 * the view is created and displayed through FavourableAdapter.
 */
package cn.cyritra.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cyritra.app.R;
import cn.cyritra.app.adapter.FavourableAdapter;
import cn.cyritra.app.models.Favourable;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the plain support Fragment, not BaseFragment, so no helpers or view binding are set up
 * here.
 */
public class FavourableFragment extends Fragment {
    ListView listView;
    FavourableAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_favourable, container, false);
        listView = (ListView) view.findViewById(R.id.announceListView);
        List<Favourable> list = new ArrayList<Favourable>();

        Favourable favourable = new Favourable();
        favourable.setPic(R.drawable.favourable1);
        favourable.setTitle("邀请朋友一起的现金");
        list.add(favourable);

        favourable = new Favourable();
        favourable.setPic(R.drawable.favourable2);
        favourable.setTitle("单单返积分");
        list.add(favourable);

        // Each row uses the favourable_item layout; the entries are built locally, so changing
        // them means editing the code above.
        adapter = new FavourableAdapter(getActivity(), R.layout.favourable_item, list);
        listView.setAdapter(adapter);

        return view;
    }

}
