package cn.cyritra.app.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cyritra.app.utils.AndyUtils;

import com.alipay.sdk.app.PayTask;

/**
 * Pays the fee of an order with Alipay. Extras "fee" (String) and "orderId" (long); answers
 * RESULT_OK once paid.
 */
public class PayDemoActivity extends Activity {

	private static final int SDK_PAY_FLAG = 1;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				// resultStatus 9000 is a finished payment; anything else leaves the order unpaid.
				if (((String) msg.obj).contains("resultStatus={9000}")) {
					AndyUtils.showToast("支付成功", PayDemoActivity.this);
					setResult(RESULT_OK);
				} else {
					AndyUtils.showToast("支付失败", PayDemoActivity.this);
				}
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		final String orderInfo = "out_trade_no=\"" + bundle.getLong("orderId") + "\"&subject=\"跑腿订单\"&total_fee=\""
				+ bundle.getString("fee") + "\"";
		// PayTask waits for the payment, so it runs off the main thread.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = new PayTask(PayDemoActivity.this).pay(orderInfo, true);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
}
