/*
 * Holds a mixed list in one adapter by typing it as Object, and chooses each row's label when the
 * row is drawn.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.models.UserTrip;

import java.util.List;

/**
 * Saved places (UserTripPoint) or the older screens' saved routes (models.UserTrip) offered as a
 * start or destination: one name a row.
 */
public class ShowUserTripAdapter extends ArrayAdapter<Object> {

    private int resource;

    /**
     * The cast only relabels the list's type. Items are not checked here, so every item must be a
     * UserTrip or a UserTripPoint.
     */
    @SuppressWarnings("unchecked")
    public ShowUserTripAdapter(Context context, int resource, List<?> objects) {
        super(context, resource, (List<Object>) objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // A UserTrip shows its trip name. Any other item is cast to UserTripPoint, which throws
        // ClassCastException for a third type.
        Object item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item instanceof UserTrip
                ? ((UserTrip) item).getTrip_name() : ((UserTripPoint) item).getTripPointName());
        return convertView;
    }
}
