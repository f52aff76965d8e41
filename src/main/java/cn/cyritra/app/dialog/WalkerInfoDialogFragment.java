/*
 * Shows one order's walker in a dialog: portrait, name, car number, rating, addresses and a cancel
 * button. Callers chain setOrder and, optionally, setCancelListener before showing it, because
 * onCreateDialog reads both fields directly. When the system rebuilds the fragment without an
 * order, onCreate turns off its dialog and dismisses it before onCreateDialog can run. The dialog
 * is 80% of the screen width, with its height wrapping the content.
 */
package cn.cyritra.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.utils.ScreenUtils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 行者信息
 */
public class WalkerInfoDialogFragment extends DialogFragment {

    /**
     * Set through setOrder before the dialog is shown. A fragment that the system recreates
     * (the screen turned, the process came back) has none, and closes in onCreate.
     */
    private WalkOrder order;
    /**
     * Kept in a field so the close button's listener can dismiss the same dialog it belongs to.
     */
    private Dialog dialog;
    /**
     * Handed to the cancel button unchanged in onCreateDialog, so it must be set before the dialog
     * is built.
     */
    private View.OnClickListener cancelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap on the walker's portrait opens it again.
        if (order == null) {
            // With showsDialog off, onCreateDialog is not called, so its unguarded reads of order
            // never run.
            setShowsDialog(false);
            // The state-loss variant allows dismissal even after instance state has been saved, as
            // it can be during recreation.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_trip_info, null);
        CircularImageView ivWalkerPortrait = (CircularImageView) dialogView
                .findViewById(R.id.ivWalkerPortrait);
        TextView tvDriverName = (TextView) dialogView.findViewById(R.id.tvDriverName);
        TextView tvCarNum = (TextView) dialogView.findViewById(R.id.tvCarNum);
        TextView tvRating = (TextView) dialogView.findViewById(R.id.tvRating);
        TextView tvAddressStart = (TextView) dialogView.findViewById(R.id.tvAddressStart);
        TextView tvAddressEnd = (TextView) dialogView.findViewById(R.id.tvAddressEnd);
        TextView btnCancelOrder = (TextView) dialogView
                .findViewById(R.id.btnCancelOrder);
        LinearLayout layoutGoodsSound = (LinearLayout) dialogView.findViewById(R.id.layoutGoodsSound);
        LinearLayout layoutGoodsPicture = (LinearLayout) dialogView.findViewById(R.id.layoutGoodsPicture);
        ImageButton ibClose = (ImageButton) dialogView.findViewById(R.id.ibClose);

        // Loads the portrait only for a non-empty URL; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(order.getWalkerPortrait())) {
            ImageLoader.getInstance().displayImage(order.getWalkerPortrait(),
                    ivWalkerPortrait);
        }
        tvDriverName.setText(order.getWalkerName());
        tvCarNum.setText(order.getWalkerCarNum());
        // Only type 1 hides the goods layouts and fills the start address; any other type leaves
        // both as inflated.
        if (order.getOrderType() == 1) {
            layoutGoodsSound.setVisibility(View.GONE);
            layoutGoodsPicture.setVisibility(View.GONE);
            tvAddressStart.setText(order.getOrderStartAddress());
        } else if (order.getOrderType() == 2) {
            // TODO 跑腿显示  添加时展开问题

        }

        // Formats to one decimal with the 分 suffix, e.g. 4.0 gives "4.0分" and 3.26 gives "3.3分".
        tvRating.setText(new DecimalFormat("0.0").format(order
                .getWalkerRating()) + "分");
        tvAddressEnd.setText(order.getOrderEndAddress());
        // Status 5 and above hides the cancel button; its listener is still attached but cannot be
        // reached.
        if (order.getOrderStatus() >= 5)
            btnCancelOrder.setVisibility(View.GONE);

        btnCancelOrder.setOnClickListener(cancelListener);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A 1080 px wide screen gives 864 px; the cast drops any fraction.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(dialogView, lp);
        return dialog;
    }

    /**
     * Returns this so the setters chain before show().
     */
    public WalkerInfoDialogFragment setOrder(WalkOrder order) {
        this.order = order;
        return this;
    }

    public WalkerInfoDialogFragment setCancelListener(View.OnClickListener l) {
        cancelListener = l;
        return this;
    }

}
