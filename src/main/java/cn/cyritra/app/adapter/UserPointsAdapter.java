/*
 * Shows PointGame entries as list rows with a title, a summary and a points ratio. Views are
 * looked up once per new row with findViewById and cached in a ViewHolder stored in the row's tag,
 * so recycled rows skip the lookups.
 */
package cn.cyritra.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.models.PointGame;

import java.util.List;

public class UserPointsAdapter extends ArrayAdapter<PointGame>{

    Context context;
    private Dialog dialog;

    /**
     * objects becomes the adapter's backing list, and resource is passed on to ArrayAdapter.
     * getView inflates list_item_gamepoints whatever resource is.
     */
    public UserPointsAdapter(Context context, int resource, List<PointGame> objects) {
        super(context, resource, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PointGame pointGame = getItem(position);

        final ViewHolder appTag;
        // The casts assume the layout's views have these types. A mismatch throws
        // ClassCastException when the row is first created.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_gamepoints, parent, false);
            appTag = new ViewHolder();
            appTag.tvGameTitle = (TextView) convertView.findViewById(R.id.tvGameTitle);
            appTag.tvGameAbstract = (TextView) convertView.findViewById(R.id.tvGameAbstract);
            appTag.tvPointsRatio = (TextView) convertView.findViewById(R.id.tvPointsRatio);
            appTag.ivGameIcon = (ImageView) convertView.findViewById(R.id.ivGameIcon);
            convertView.setTag(appTag);
        } else {
            appTag = (ViewHolder) convertView.getTag();
        }
        appTag.tvGameTitle.setText(pointGame.getGameName());
        appTag.tvGameAbstract.setText(pointGame.getGameAbstract());
        // If getGameRatio returns an int, setText(int) treats it as a string resource id and not
        // as text to display.
        appTag.tvPointsRatio.setText(pointGame.getGameRatio());

        return convertView;
    }

    public final class ViewHolder {
        public TextView tvGameTitle;
        public TextView tvGameAbstract;
        public TextView tvPointsRatio;
        public ImageView ivGameIcon;
    }

}
