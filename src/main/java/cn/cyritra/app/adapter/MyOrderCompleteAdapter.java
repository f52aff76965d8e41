/*
 * Fills a list of a walker's orders, finished or cancelled, from NewHistory items kept by
 * ArrayAdapter and added through its own add methods. Rows are reused through a ViewHolder stored
 * in the row's tag. Each bind sets the portrait, name and both addresses, then picks the status
 * label and text colours from the order status.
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
import cn.cyritra.app.models.NewHistory;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyOrderCompleteAdapter extends ArrayAdapter<NewHistory> {

    private Context mContext;
    private Intent intent;

    /**
     * resource goes to ArrayAdapter, but getView inflates list_item_my_order_complete itself, so
     * the value passed does not choose the row layout.
     */
    public MyOrderCompleteAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NewHistory order = getItem(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating against parent without attaching keeps the root's layout params and leaves
            // adding the row to the ListView.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_my_order_complete, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ImageLoader.getInstance().displayImage(order.getWalkerPortrait(), holder.ivWalkerPortrait);
        holder.tvWalkerName.setText(order.getWalkerName());
        holder.tvAddressStart.setText(order.getOrderStartAddress());
        // The field named for distance shows the order's end address.
        holder.tvAddressDistance.setText(order.getOrderEndAddress());
        // 判断订单状态
        if (order.getOrderStatus() == 10) {// 已完成订单
            holder.tvOrderStatus.setText("已完成");
            holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.tvAddressStart.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.tvAddressDistance.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {// 已取消订单
            // 取消的订单文字颜色是54黑色
            holder.tvOrderStatus.setText("已取消");
            holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black_54));
            holder.tvAddressStart.setTextColor(mContext.getResources().getColor(R.color.black_54));
            holder.tvAddressDistance.setTextColor(mContext.getResources().getColor(R.color.black_54));
        }
        return convertView;
    }

    
    /**
     * Its fields must keep the names and types that the generated ViewBinder assigns.
     */
    static class ViewHolder {
        @Bind(R.id.ivWalkerPortrait)
        CircularImageView ivWalkerPortrait;
        @Bind(R.id.tvWalkerName)
        TextView tvWalkerName;
        @Bind(R.id.tvAddressStart)
        TextView tvAddressStart;
        @Bind(R.id.tvAddressDistance)
        TextView tvAddressDistance;
        @Bind(R.id.tvOrderStatus)
        TextView tvOrderStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
