/*
 * Renders orders that are still looking for a walker as list rows, showing portrait, name, start
 * and end addresses and a status line. Rows are reused through a ViewHolder stored in the row
 * view's tag, so getView rewrites every view on each call, including the status text that only
 * status 1 fills.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyOrdersAdapter extends ArrayAdapter<WalkOrder> {

    private Context mContext;
    private Intent intent;

    /**
     * The adapter starts empty, and items arrive through ArrayAdapter's add methods. getView
     * ignores resource and inflates list_item_my_order_created.
     */
    public MyOrdersAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WalkOrder walkOrder = getItem(position); // list里的对象
        ViewHolder holder;
        if (convertView != null) {//宿主有缓存行？
            //reuse the holder
            holder = (ViewHolder) convertView.getTag();

        } else {
            // The row gets the parent's layout params without being attached, because the list
            // attaches it.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_my_order_created, parent, false);
            //create a new holder instance
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Reset on every call so that a recycled row shows this order's portrait and not the last
        // one's.
        ImageLoader.getInstance().displayImage(walkOrder.getWalkerPortrait(), holder.ivWalkerPortrait);
        holder.tvWalkerName.setText(walkOrder.getWalkerName());
        holder.tvAddressStart.setText(walkOrder.getOrderStartAddress());
        // The end address is written into the view named tvAddressDistance.
        holder.tvAddressDistance.setText(walkOrder.getOrderEndAddress());
        //订单状态的更新
        holder.btnMore.setText("取消订单");
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only status 1 has a status text here; any other leaves it empty, whatever a recycled row
        // showed.
        if (walkOrder.getOrderStatus() == 1) {
            holder.tvOrderStatus.setText("抢单中...");
        } else {
            holder.tvOrderStatus.setText("");
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.ivWalkerPortrait)
        CircularImageView ivWalkerPortrait;
        @Bind(R.id.tvWalkerName)
        TextView tvWalkerName;
        @Bind(R.id.btnMore)
        TextView btnMore;
        @Bind(R.id.tvAddressStart)
        TextView tvAddressStart;
        @Bind(R.id.tvAddressDistance)
        TextView tvAddressDistance;
        @Bind(R.id.tvOrderStatus)
        TextView tvOrderStatus;

        ViewHolder(View view) {
            //bind to back reference to the holder
            ButterKnife.bind(this, view);
        }
    }
}
