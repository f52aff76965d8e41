package cn.cyritra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;

import java.util.List;

/**
 * Saved places offered as a start or destination: one name a row.
 */
public class ShowUserTripAdapter extends ArrayAdapter<UserTripPoint> {

    private int resource;

    public ShowUserTripAdapter(Context context, int resource, List<UserTripPoint> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(getItem(position).getTripPointName());
        return convertView;
    }
}
