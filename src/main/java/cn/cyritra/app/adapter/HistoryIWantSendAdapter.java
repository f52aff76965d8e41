/*
 * Shows a list of finished or cancelled orders, one row per NewHistory, in a ListView backed by a
 * plain BaseAdapter over a caller-supplied list. getView reuses rows through a ViewHolder kept in
 * the row's tag. It computes the trip length in minutes from the start and completion times, then
 * fills walker, address and cost text. The row's colours, status icon and detail button are chosen
 * from the order status. Tapping the detail button passes the whole NewHistory to
 * OrderBillActivity.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.R;
import cn.cyritra.app.activity.OrderBillActivity;
import cn.cyritra.app.models.NewHistory;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HistoryIWantSendAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; changes the caller makes show up once the list view re-asks
     * the adapter. It must not be null, since getCount calls size() on it.
     */
    private List<NewHistory> list;
    private Context mContext;
    /**
     * Reused by every row's click listener and replaced on each click.
     */
    private Intent intent;
    /**
     * Fetched once from the context's system services and used for every new row.
     */
    private final LayoutInflater mInflater;


    public HistoryIWantSendAdapter(Context context, List<NewHistory> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the NewHistory at that position; callers that need the
        // order must read list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final NewHistory history = list.get(position);
        if (convertView == null) {
            // Inflating with a null root means the layout_* attributes on the layout's root view
            // are ignored.
            convertView = mInflater.inflate(R.layout.list_item_history_i_want_send, null);
            // The ViewHolder constructor binds its fields once, and the tag keeps the holder for
            // later reuse of this row.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Sets the process-wide default time zone to GMT+8, so both formatters below read the
        // stored times in that zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Date start;
        Date end;
        long diff;
        try {
            // Throws if either time is null or not in the form yyyy-MM-dd HH:mm:ss, which lands in
            // the catch below.
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(history.getOrderStartedTime());
            end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(history.getOrderCompletedTime());
            // Duration in whole minutes. For example, started 10:00:00 and completed 10:25:40
            // gives diff 1540 s and time 25, because seconds are dropped, not rounded. Any
            // exception here is logged, and the duration text is left empty.
            diff = (end.getTime() - start.getTime()) / 1000;
            int time = (int) (diff / 60);
            viewHolder.tvTime.setText(String.valueOf(time) + "分钟");
        } catch (Exception e) {
            viewHolder.tvTime.setText("");
            e.printStackTrace();
        }

        // ImageLoader loads the portrait URL into the view; on recycled rows it rebinds the same
        // view to the new URL.
        ImageLoader.getInstance().displayImage(history.getWalkerPortrait(), viewHolder.ivWalkerPortrait);
        viewHolder.tvWalkerName.setText(history.getWalkerName());
        viewHolder.tvOrderTime.setText(history.getOrderCreateTime());
        viewHolder.tvAddressStart.setText(history.getOrderStartAddress());
        viewHolder.tvAddressEnd.setText(history.getOrderEndAddress());
        viewHolder.tvTotalCost.setText(history.getBillTotalCost());

        // 判断订单状态
        if (history.getOrderStatus() > 0) {// 0为取消状态；大于0均为完成状态
            viewHolder.ivOrderStatus.setBackgroundResource(R.drawable.history_status_done);// 完成图标
            viewHolder.btnOrderInfo.setVisibility(View.VISIBLE);// 显示订单详情按钮
            // A recycled row may come from a cancelled order: the layout's colours come back.
            viewHolder.tvAddressStart.setTextColor(mContext.getResources().getColor(R.color.black_87));
            viewHolder.tvAddressEnd.setTextColor(mContext.getResources().getColor(R.color.black_87));
            viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.black_87));
            viewHolder.tvTotalCost.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            // 取消的订单文字颜色是54黑色
            viewHolder.tvAddressStart.setTextColor(mContext.getResources().getColor(R.color.black_54));
            viewHolder.tvAddressEnd.setTextColor(mContext.getResources().getColor(R.color.black_54));
            viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.black_54));
            viewHolder.tvTotalCost.setTextColor(mContext.getResources().getColor(R.color.black_54));

            viewHolder.btnOrderInfo.setVisibility(View.GONE);// 隐藏订单详情的按钮
            viewHolder.ivOrderStatus.setBackgroundResource(R.drawable.history_status_canceled);// 取消图标
        }

        // A new listener is set on every bind, replacing the one from the row's previous order.
        // The click therefore always opens the order that is shown now.
        viewHolder.btnOrderInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent();
                Bundle bundle = new Bundle();
                // The order goes in whole under the key order; putSerializable only compiles
                // because NewHistory is Serializable.
                bundle.putSerializable("order", history);
                intent.putExtras(bundle);
                // mContext starts the activity, so it must be able to start one; an application
                // context would need a new-task flag.
                intent.setClass(mContext, OrderBillActivity.class);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
    
    
    /**
     * Holds the row's child views so getView does not look them up again on each reuse. Its field
     * names and types must match the generated ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.ivWalkerPortrait)
        CircularImageView ivWalkerPortrait;
        @Bind(R.id.tvWalkerName)
        TextView tvWalkerName;
        @Bind(R.id.tvOrderTime)
        TextView tvOrderTime;
        @Bind(R.id.tvAddressStart)
        TextView tvAddressStart;
        @Bind(R.id.tvAddressEnd)
        TextView tvAddressEnd;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvTotalCost)
        TextView tvTotalCost;
        @Bind(R.id.btnOrderInfo)
        TextView btnOrderInfo;
        @Bind(R.id.ivOrderStatus)
        ImageView ivOrderStatus;
        
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
