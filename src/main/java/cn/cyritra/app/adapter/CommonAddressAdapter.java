/*
 * Shows each saved trip point from the constructor's list and deletes one on request. The row's
 * delete area opens the activity's OK/cancel dialog, and the dialog's confirm button runs the
 * delete.
 */
package cn.cyritra.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.utils.AndyUtils;

import java.util.List;

/**
 * Rows of common addresses: the place, its contact and a delete button. Deleting asks first, then
 * removes the address from the database and from the caller's list.
 */
public class CommonAddressAdapter extends ArrayAdapter<UserTripPoint> {

    /**
     * Kept as BaseActivity rather than Context because the delete flow needs its dialog and
     * dismiss helpers.
     */
    private BaseActivity activity;
    private int resource;
    private DbHelper dbHelper;

    public CommonAddressAdapter(BaseActivity context, int resource, List<UserTripPoint> objects, DbHelper dbHelper) {
        super(context, resource, objects);
        this.activity = context;
        this.resource = resource;
        this.dbHelper = dbHelper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only its texts and delete listener are replaced
        // below, so the listener always refers to the point the row now shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final UserTripPoint tripPoint = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(tripPoint.getTripPointName());
        ((TextView) convertView.findViewById(R.id.tvUser)).setText(tripPoint.getTripPointUserName() + " " + tripPoint.getTripPointUserPhone());
        convertView.findViewById(R.id.LayoutDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showOKCancelDialog("确定要删除这个常用地址吗", "", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database row is deleted first. Then the adapter's remove drops the
                        // point from the backing list and refreshes the list view, and last the
                        // dialog closes.
                        dbHelper.deleteTripPoint(tripPoint);
                        AndyUtils.showToast("删除成功", activity);
                        remove(tripPoint);
                        activity.dismissBaseDialog();
                    }
                });
            }
        });
        return convertView;
    }
}
