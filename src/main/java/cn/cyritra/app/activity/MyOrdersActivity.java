/*
 * Order-management screen with three tabs backed by MyOrderCreatedFragment, MyOrderInWalkFragment
 * and MyOrderCompleteFragment. Each fragment is created on first use, kept in a field and reused.
 * onCreate sets the title and shows the created tab through addFragment. Each tab click creates
 * its fragment if needed, passes it to removeAllFragment from BaseFragmentActivity, and then
 * colours its own label orange and the other two black_87. Back closes the activity.
 */
package cn.cyritra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.base.BaseFragmentActivity;
import cn.cyritra.app.fragments.MyOrderCompleteFragment;
import cn.cyritra.app.fragments.MyOrderCreatedFragment;
import cn.cyritra.app.fragments.MyOrderInWalkFragment;

public class MyOrdersActivity extends BaseFragmentActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @Bind(R.id.tvMore)
    TextView tvMore;
    @Bind(R.id.tvCreated)
    TextView tvCreated;
    @Bind(R.id.tvInWalk)
    TextView tvInWalk;
    @Bind(R.id.tvComplete)
    TextView tvComplete;

    /**
     * Held for the activity's lifetime, so switching back to a tab reuses the same fragment
     * instance.
     */
    MyOrderCreatedFragment myOrderCreatedFragment;
    MyOrderInWalkFragment myOrderInWalkFragment;
    MyOrderCompleteFragment myOrderCompleteFragment;

    @OnClick(R.id.layoutBack)
    public void layoutBack(View view) {
        finish();
    }

    @OnClick(R.id.tvCreated)
    public void tvCreated(View view) {
        if (myOrderCreatedFragment == null) {
            myOrderCreatedFragment = new MyOrderCreatedFragment();
        }
        // Tab switches go through removeAllFragment, while the first display in onCreate uses
        // addFragment; both come from the base class.
        removeAllFragment(myOrderCreatedFragment, false, "");
        tvCreated.setTextColor(getResources().getColor(R.color.orange));
        tvComplete.setTextColor(getResources().getColor(R.color.black_87));
        tvInWalk.setTextColor(getResources().getColor(R.color.black_87));
    }

    @OnClick(R.id.tvInWalk)
    public void tvInWalk(View view) {
        if (myOrderInWalkFragment == null) {
            myOrderInWalkFragment = new MyOrderInWalkFragment();
        }
        removeAllFragment(myOrderInWalkFragment, false, "");
        tvInWalk.setTextColor(getResources().getColor(R.color.orange));
        tvComplete.setTextColor(getResources().getColor(R.color.black_87));
        tvCreated.setTextColor(getResources().getColor(R.color.black_87));
    }

    @OnClick(R.id.tvComplete)
    public void tvComplete(View view) {
        if (myOrderCompleteFragment == null) {
            myOrderCompleteFragment = new MyOrderCompleteFragment();
        }
        removeAllFragment(myOrderCompleteFragment, false, "");
        tvComplete.setTextColor(getResources().getColor(R.color.orange));
        tvInWalk.setTextColor(getResources().getColor(R.color.black_87));
        tvCreated.setTextColor(getResources().getColor(R.color.black_87));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_orders);
        ButterKnife.bind(this);
        // The title is set in code rather than from the layout.
        tvTitle.setText("订单管理");
        if (myOrderCreatedFragment == null) {
            myOrderCreatedFragment = new MyOrderCreatedFragment();
        }
        addFragment(myOrderCreatedFragment, false, "", false);
        // The colours mirror tvCreated, so the initial screen looks the same as after a click on
        // that tab.
        tvCreated.setTextColor(getResources().getColor(R.color.orange));
        tvComplete.setTextColor(getResources().getColor(R.color.black_87));
        tvInWalk.setTextColor(getResources().getColor(R.color.black_87));
    }
}
