/*
 * Fills each row of the order's route with its role, its place name and its contact, using the
 * list_item_way_address layout for every row.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;

import java.util.List;

/**
 * The points of an order in their order: the first is where the goods are picked up, the last
 * where they go, the ones between are stops on the way.
 */
public class CreateWayAddressAdapter extends ArrayAdapter<UserTripPoint> {

    public CreateWayAddressAdapter(Context context, List<UserTripPoint> objects) {
        super(context, R.layout.list_item_way_address, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_way_address, parent, false);
        }
        UserTripPoint point = getItem(position);
        TextView tvWayType = (TextView) convertView.findViewById(R.id.tvWayType);
        // Position decides the role. With three points, 0 is start, 2 is end and 1 is a stop. With
        // a single point, position 0 matches the first test and shows as start, never end.
        if (position == 0) {
            tvWayType.setText(R.string.text_way_start);
        } else if (position == getCount() - 1) {
            tvWayType.setText(R.string.text_way_end);
        } else {
            tvWayType.setText(R.string.text_way_pass);
        }
        // A point with no name yet shows a placeholder. The contact line below stays empty
        // whenever the phone is empty, even if a user name is set.
        TextView tvWayName = (TextView) convertView.findViewById(R.id.tvWayName);
        if (TextUtils.isEmpty(point.getTripPointName())) {
            tvWayName.setText(R.string.text_way_empty);
        } else {
            tvWayName.setText(point.getTripPointName());
        }
        ((TextView) convertView.findViewById(R.id.tvWayUser)).setText(TextUtils.isEmpty(point.getTripPointUserPhone()) ? ""
                : point.getTripPointUserName() + " " + point.getTripPointUserPhone());
        return convertView;
    }
}
