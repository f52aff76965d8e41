/*
 * Renders walk orders that are under way as list rows, each showing the walker's portrait, name,
 * start and end addresses, a status text and one action button picked by order status. Rows are
 * recycled through a ViewHolder kept in the row view's tag, so getView rewrites every
 * status-dependent text, visibility and listener on each call. The cancel button only posts a
 * CancelOrderEvent on the default EventBus for some subscriber to act on. The pay and feedback
 * buttons start PayActivity or FeedbackActivity with the order id. checkOrderBatch is a separate
 * check over an order's batch destinations.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.BatchDestination;
import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.activity.FeedbackActivity;
import cn.cyritra.app.activity.PayActivity;
import cn.cyritra.app.event.CancelOrderEvent;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyOrderInWalkAdapter extends ArrayAdapter<WalkOrder> {

    private Context mContext;
    private Intent intent;

    /**
     * The adapter starts empty, so orders must be added through ArrayAdapter's add methods.
     * resource goes to the superclass, but getView always inflates list_item_my_order_in_walk
     * itself.
     */
    public MyOrderInWalkAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listeners created below capture the order shown at this position
        // when the row was bound.
        final WalkOrder walkOrder = getItem(position); // list里的对象
        ViewHolder holder;
        if (convertView != null) {//宿主有缓存行？
            //reuse the holder
            holder = (ViewHolder) convertView.getTag();

        } else {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it, which the list does itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_my_order_in_walk, parent, false);
            //create a new holder instance
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Set on every call so that a recycled row does not keep the previous order's portrait.
        ImageLoader.getInstance().displayImage(walkOrder.getWalkerPortrait(), holder.ivWalkerPortrait);
        holder.tvWalkerName.setText(walkOrder.getWalkerName());
        holder.tvAddressStart.setText(walkOrder.getOrderStartAddress());
        holder.tvAddressDistance.setText(walkOrder.getOrderEndAddress());

        // Each branch sets both the text and the button's visibility because a recycled row can
        // carry another status's state. For example, a row reused from status 5 has btnMore GONE,
        // and case 4 must make it VISIBLE again.
        switch (walkOrder.getOrderStatus()) {
            case 4:   //等待司机到达（可取消订单）
                holder.tvOrderStatus.setText("等待司机到达");
                holder.btnMore.setVisibility(View.VISIBLE);
                holder.btnMore.setText("取消订单");
                // The listener is replaced on each bind, so a tap always acts on the order
                // currently shown in this row.
                holder.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CancelOrderEvent event = new CancelOrderEvent(walkOrder.getId());
                        EventBus.getDefault().post(event);  //通知订阅者取消订单
                    }
                });
                break;
            case 5:  //货运途中（隐藏按钮）
                holder.tvOrderStatus.setText("货运途中");
                holder.btnMore.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
            case 8:
                // Payment status 0 shows the pay button (确认支付). Any other payment status in
                // statuses 6 to 8 shows the feedback button instead.
                if (walkOrder.getPaymentStatus() == 0) {
                    holder.tvOrderStatus.setText("待支付");
                    holder.btnMore.setVisibility(View.VISIBLE);
                    holder.btnMore.setText("确认支付");
                    holder.btnMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // With CLEAR_TOP, if a PayActivity is already in the task, the
                            // activities above it are finished and that instance receives the
                            // intent, rather than a new copy being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("orderId", walkOrder.getId());
                            // The bill total travels under "fee" next to "orderId", so PayActivity
                            // can show the amount without looking the order up.
                            intent.putExtra("fee", walkOrder.getBillTotal());
                            intent.setClass(mContext, PayActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.tvOrderStatus.setText("待评价");
                    holder.btnMore.setVisibility(View.VISIBLE);
                    holder.btnMore.setText("等待评价");
                    holder.btnMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("orderId", walkOrder.getId());
                            intent.setClass(mContext, FeedbackActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            default:
                // Any other status (9 in the in-walk list) shows no status and no button, whatever
                // a recycled row showed before.
                holder.tvOrderStatus.setText("");
                holder.btnMore.setVisibility(View.GONE);
                break;
        }
        // The call button is wired for every status, including those whose action button is
        // hidden.
        holder.ibCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打电话
                String number = walkOrder.getWalkerPhone();
                // A null or empty phone number makes the tap do nothing rather than start a call
                // with a bare "tel:".
                if (!TextUtils.isEmpty(number)) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL places the call directly rather than opening the dialer with the
                    // number filled in.
                    intent.setData(Uri.parse("tel:" + number));
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ivWalkerPortrait)
        CircularImageView ivWalkerPortrait;
        @Bind(R.id.tvWalkerName)
        TextView tvWalkerName;
        @Bind(R.id.ibCall)
        ImageView ibCall;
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
            //bind to back reference to the holder
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 判断批量订单的目的地是否全部完成（没有状态为0的目的地，且列表不为空）
     */
    public boolean checkOrderBatch(WalkOrder walkOrder) {
        // flag becomes true only when the loop reaches the last index without meeting a status of
        // 0. For example, statuses [1, 2, 0] break at index 2 and give false, while [1, 2] reach
        // index 1 and give true. A null destination list throws.
        boolean flag = false;
        List<BatchDestination> list = walkOrder.getBatchDests();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() == 0) {
                flag = false;
                break;
            }
            if (i == list.size() - 1) {
                flag = true;
            }
        }
        return flag;
    }

}
