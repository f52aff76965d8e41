/*
 * Lists orders that have been created but not yet finished, one WalkOrder per row, kept by
 * ArrayAdapter. getView reuses rows through a tagged ViewHolder and shows the start and end
 * addresses. It wires a cancel button that posts a CancelOrderEvent on the default EventBus,
 * leaving the cancellation itself to whichever subscriber handles that event. The row also shows
 * how long ago the order was created, but only for its first 30 minutes.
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
import cn.cyritra.app.event.CancelOrderEvent;
import cn.cyritra.app.utils.TimeUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyOrderCreatedAdapter extends ArrayAdapter<WalkOrder> {

    private Context mContext;
    private Intent intent;

    /**
     * resource is passed to ArrayAdapter; getView still inflates list_item_my_order_created
     * itself.
     */
    public MyOrderCreatedAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final so the click listener below can capture the order this row shows now.
        final WalkOrder walkOrder = getItem(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_my_order_created, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvAddressStart.setText(walkOrder.getOrderStartAddress());
        holder.tvAddressDistance.setText(walkOrder.getOrderEndAddress());

        // 取消订单按钮，提供的是取消订单的event
        holder.btnMore.setText("取消订单");
        // A fresh listener per bind replaces the one from the row's earlier order, so a recycled
        // row cancels the right id.
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelOrderEvent event = new CancelOrderEvent(walkOrder.getId());
                EventBus.getDefault().post(event);
            }
        });

        // 创建时间相差小于30min时，显示已过去的时间；大于30min，不展示时间
        holder.tvOrderStatus.setText("");
        // Sets the process-wide default zone to GMT+8 so the stored creation time is read in that
        // zone. Calendar.getInstance below then uses the same zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Date date;
        try {
            // A creation time not in the form yyyy-MM-dd HH:mm:ss throws ParseException, which is
            // caught and leaves the status text empty.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(walkOrder.getOrderCreateAt());
            Calendar now = Calendar.getInstance();
            long elapsedMillis = now.getTimeInMillis() - date.getTime();
            // 1800000 ms is 30 minutes. For example, an order created 12 min 5 s ago gives
            // elapsedMillis 725000, and 725 seconds go to formatSecondToTimeStr2.
            if (elapsedMillis < 1800000L) {
                int time = (int) (elapsedMillis / 1000);// 单位秒
                holder.tvOrderStatus.setText(TimeUtil.formatSecondToTimeStr2(time));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Field names and types must match the generated ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.tvAddressStart)
        TextView tvAddressStart;
        @Bind(R.id.tvAddressDistance)
        TextView tvAddressDistance;
        @Bind(R.id.tvStatus)
        TextView tvStatus;
        @Bind(R.id.tvOrderStatus)
        TextView tvOrderStatus;
        @Bind(R.id.btnMore)
        TextView btnMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
