package cn.cyritra.app.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cyritra.app.R;
import cn.cyritra.app.base.BaseFragment;

import java.util.List;

/**
 * A list of rows that the subclass fills page by page: loadPageData(pageIndex) gets a page and hands
 * it to doFillListAdapter. The list has a header, so clicked positions count the rows from 1.
 */
public abstract class PaginationListFragment<T> extends BaseFragment {

	private ArrayAdapter<T> adapter;

	public abstract ArrayAdapter<T> CreateAdapter();

	public abstract void loadPageData(int pageIndex);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_pagination_list, container, false);
		listView.addHeaderView(new View(getActivity()), null, false);
		adapter = CreateAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClicked(position);
			}
		});
		return listView;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		RefreshPaginationListView(true);
	}

	public ArrayAdapter<T> getListAdapter() {
		return adapter;
	}

	public void onListItemClicked(int position) {
	}

	/** Loads the list again from its first page. */
	public void RefreshPaginationListView(boolean fromFirstPage) {
		loadPageData(1);
	}

	/** The first page replaces the rows, a later one adds to them. */
	public void doFillListAdapter(int pageIndex, List<T> list) {
		if (pageIndex == 1) {
			adapter.clear();
		}
		adapter.addAll(list);
	}
}
