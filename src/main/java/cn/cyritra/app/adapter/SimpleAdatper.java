/*
 * Keeps a list and answers count, item and id from it, where the id is the position. Subclasses
 * add getView.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over the data that setData hands it; subclasses make the rows.
 */
public abstract class SimpleAdatper<T> extends BaseAdapter {
    protected Context context;
    private List<T> data = new ArrayList<T>();

    public SimpleAdatper(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying the view, so the caller calls notifyDataSetChanged
     * afterwards. The list must be non-null because getCount reads its size.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
