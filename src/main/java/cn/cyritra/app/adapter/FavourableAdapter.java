/*
 * Binds each promotion's image and title into its row, and reuses rows the list recycles rather
 * than inflating new ones.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.models.Favourable;

import java.util.List;

/**
 * Rows of promotions, each inflated from the row layout given to the constructor.
 */
public class FavourableAdapter extends ArrayAdapter<Favourable> {

    /**
     * The row layout must contain ivFavourablePic and tvFavourableTitle, or getView fails on the
     * missing view.
     */
    private int resource;

    public FavourableAdapter(Context context, int resource, List<Favourable> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getPic is passed to setImageResource, so it must be the id of an existing drawable
        // resource.
        Favourable favourable = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.ivFavourablePic)).setImageResource(favourable.getPic());
        ((TextView) convertView.findViewById(R.id.tvFavourableTitle)).setText(favourable.getTitle());
        return convertView;
    }
}
