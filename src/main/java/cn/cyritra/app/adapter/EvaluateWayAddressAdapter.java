package cn.cyritra.app.adapter;

import android.content.Context;

import cn.cyritra.app.UserTripPoint;

import java.util.List;

/**
 * The points of the order being priced, shown as on the create screen.
 */
public class EvaluateWayAddressAdapter extends CreateWayAddressAdapter {

    public EvaluateWayAddressAdapter(Context context, List<UserTripPoint> objects) {
        super(context, objects);
    }
}
