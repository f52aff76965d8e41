/*
 * Inflates a row from the constructor's layout only when the list has none to recycle, then writes
 * the AMap PoiItem's title and city name into it.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Rows of a place search: the place's name and its city.
 */
public class PlaceListAdapter extends ArrayAdapter<PoiItem> {

    /**
     * The row layout needs the ids tvPlaceName and tvPlaceCity.
     */
    private int resource;

    public PlaceListAdapter(Context context, int resource, List<PoiItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        PoiItem poiItem = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvPlaceName)).setText(poiItem.getTitle());
        ((TextView) convertView.findViewById(R.id.tvPlaceCity)).setText(poiItem.getCityName());
        return convertView;
    }
}
