/*
 * Lists saved trip routes by name, each row with a delete control. Tapping delete opens a
 * confirmation dialog fragment. Confirming deletes the route through DbHelper, shows a toast,
 * closes the dialog, then drops the route from this adapter so the row disappears. The activity is
 * kept because the dialog needs its support FragmentManager, and the helper is shared with the
 * caller.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.dialog.BaseDialogFragment;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.utils.AndyUtils;

import java.util.List;

public class UserTripAdapter extends ArrayAdapter<UserTripPoint>{

    BaseActivity activity;
    Context context;
    DbHelper dbHelper;
    private BaseDialogFragment baseDialogFragment;

    /**
     * The same activity serves as adapter context, toast context and fragment host. objects
     * becomes the adapter's backing list, so remove below changes that list.
     */
    public UserTripAdapter(BaseActivity context, int resource, List<UserTripPoint> objects, DbHelper dbHelper) {
        super(context, resource, objects);
        activity = context;
        this.context = context;
        this.dbHelper = dbHelper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UserTripPoint tripPoint = getItem(position);

        final ViewHolder appTag;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_usertrip, parent, false);
            appTag = new ViewHolder(convertView);
            convertView.setTag(appTag);
        } else {
            appTag = (ViewHolder) convertView.getTag();
        }
        appTag.tvName.setText(tripPoint.getTripPointName());
        // Re-wired on every bind, so the listener always captures the route now shown in the row.
        appTag.LayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap replaces the field. Both button listeners read the field when clicked,
                // so they dismiss the most recently created dialog.
                baseDialogFragment = new BaseDialogFragment();
                baseDialogFragment.setTitle("确定要删除这条常用路线吗 ");
                baseDialogFragment.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialogFragment.dismiss();
                    }});
                baseDialogFragment.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The route is removed from the database before the list, so the row
                        // disappears only after the stored route has been deleted.
                        dbHelper.deleteTripPoint(tripPoint);
                        AndyUtils.showToast("删除成功", context);

                        baseDialogFragment.dismiss();
                        // ArrayAdapter.remove already notifies observers by default, and
                        // notifyDataSetChanged refreshes the list once more.
                        remove(tripPoint);
                        notifyDataSetChanged();
                    }});
                baseDialogFragment.setButtonMargin(R.dimen.big_margin);
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.add(baseDialogFragment, null);
                // commitAllowingStateLoss does not throw when the activity has already saved its
                // state, but then the dialog may not be restored after recreation.
                ft.commitAllowingStateLoss();
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind fills both fields from the row view when the holder is built, and the
     * holder is then kept in the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.LayoutDelete)
        LinearLayout LayoutDelete;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
