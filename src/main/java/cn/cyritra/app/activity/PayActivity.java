/*
 * Lets the user pick one of two payment methods for an order and passes the fee and order id to
 * the matching payment screen. The two image handlers share payType and swap which check mark and
 * icon is highlighted. pay launches the chosen screen with its own request code, and a RESULT_OK
 * from either one closes this screen. onCreate needs fee and orderId extras, and onResume uses
 * orderId to move on to FeedbackActivity once the stored order is paid. Both the toolbar back
 * button and the hardware back key ask for confirmation before leaving.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.alipay.PayDemoActivity;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.wxapi.WXPayEntryActivity;

public class PayActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivAliPay)
    ImageView ivAliPay;
    @Bind(R.id.ivALiCheckedImg)
    ImageView ivALiCheckedImg;
    @Bind(R.id.ivWeiXinPay)
    ImageView ivWeiXinPay;
    @Bind(R.id.ivWeiXinCheckedImg)
    ImageView ivWeiXinCheckedImg;
    /**
     * -1 means no method has been chosen yet, and pay then only shows a toast. The two method
     * codes below are compared only against payType.
     */
    private int payType = -1;
    private int A_LI_PAY = 1;
    private int WEI_XIN_PAY = 2;
    private String fee;
    private long orderId;

    @OnClick(R.id.layoutBack)
    public void back(View view) {
        showOKCancelDialog("您确定放弃支付吗?", "", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissBaseDialog();
                        finish();
                    }
                });
    }

    @OnClick(R.id.ivAliPay)
    public void AliPay(View view) {
        // Tapping the method that is already selected does nothing. Otherwise the other check mark
        // is hidden and both icons swap, so exactly one shows as checked.
        if (payType != A_LI_PAY) {
            ivWeiXinCheckedImg.setVisibility(View.GONE);
            ivALiCheckedImg.setVisibility(View.VISIBLE);
            ivAliPay.setImageResource(R.drawable.ali_pay_checked);
            ivWeiXinPay.setImageResource(R.drawable.wei_xin_pay);
            payType = A_LI_PAY;
        }
    }

    @OnClick(R.id.ivWeiXinPay)
    public void WeiXinPay(View view) {
        if (payType != WEI_XIN_PAY) {
            ivALiCheckedImg.setVisibility(View.GONE);
            ivWeiXinCheckedImg.setVisibility(View.VISIBLE);
            ivWeiXinPay.setImageResource(R.drawable.wei_xin_pay_checked);
            ivAliPay.setImageResource(R.drawable.ali_pay);
            payType = WEI_XIN_PAY;
        }
    }

    @OnClick(R.id.btnPay)
    public void pay(View view) {
        // Request codes 1000 and 2000 tell onActivityResult which screen answered; both screens
        // receive the same fee string and order id.
        if (payType == A_LI_PAY) {
            Intent payAli = new Intent();
            payAli.putExtra("fee", fee);
            payAli.putExtra("orderId", orderId);
            payAli.setClass(this, PayDemoActivity.class);
            startActivityForResult(payAli, 1000);
        } else if (payType == WEI_XIN_PAY) {
            Intent payWeiXin = new Intent();
            payWeiXin.putExtra("fee", fee);
            payWeiXin.putExtra("orderId", orderId);
            payWeiXin.setClass(this, WXPayEntryActivity.class);
            startActivityForResult(payWeiXin, 2000);
        } else {
            AndyUtils.showToast("请选择一种支付方式", this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled payment, keeps this screen open
        // so another method can be tried. The request code check limits finishing to the two
        // payment launches.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1000) {
                    finish();
                } else if (requestCode == 2000) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_type);
        ButterKnife.bind(this);
        tvTitle.setText("支付");
        ivAliPay.setImageResource(R.drawable.ali_pay_checked);
        ivWeiXinPay.setImageResource(R.drawable.wei_xin_pay_checked);
        // The extras must hold "fee" and "orderId"; a missing orderId reads as 0, and onResume
        // then looks up order 0.
        Bundle bundle = this.getIntent().getExtras();
        fee = bundle.getString("fee");
        orderId = bundle.getLong("orderId");
    }

    /**
     * Runs on every return to the foreground. If the stored order has paymentStatus 1,
     * FeedbackActivity opens in this screen's place (CLEAR_TOP reuses an instance already in the
     * stack), so back from it does not land here and open it again. An order already rated and
     * removed opens nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WalkOrder order = getDBHelper().getWalkOrder(orderId);
        if (order != null && order.getPaymentStatus() == 1) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("orderId", orderId);
            intent.setClass(this, FeedbackActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's key-down is handled here, and returning true consumes it, so the
        // activity finishes only through the dialog's confirm button. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showOKCancelDialog("您确定放弃支付吗?", "", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissBaseDialog();
                            finish();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
