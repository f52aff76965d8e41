/*
 * Follows a finished order through payment and rating. The first test goes from TripActivity's
 * button to PayActivity and chooses Alipay. It runs the PayDemoActivity request twice, with
 * PayTask.paid forced false then true, checking result code, toast and server payment_status each
 * time, then feeds the success back and rates the walker. The second test pays the order on the
 * server before the pay screen opens and expects the screen to hand over to the rating.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;

import cn.cyritra.app.R;
import cn.cyritra.app.alipay.PayDemoActivity;

public class PayActivityTest extends TripTestCase {

	/**
	 * Sets the static PayTask.paid flag for one run of the Alipay screen and resets it in finally,
	 * so a paid outcome cannot carry over into another run or test.
	 */
	private PayDemoActivity alipay(Intent intent, boolean paid) {
		PayTask.paid = paid;
		try {
			PayDemoActivity activity = start(PayDemoActivity.class, intent);
			waitFor(activity::isFinishing);
			return activity;
		} finally {
			PayTask.paid = false;
		}
	}

	@Test
	public void paysWhenThePaymentGoesThroughThenRatesTheWalker() throws Exception {
		long id = placeOrder("13800000731");
		// Five walker steps bring the order to the state where the trip screen's button leads to
		// the pay screen.
		advance(id, 5);
		login("13800000731");
		TripActivity trip = start(TripActivity.class, new Intent(app(), TripActivity.class).putExtra("orderId", id));
		click(trip.findViewById(R.id.btnTrip));
		PayActivity pay = start(PayActivity.class, started(PayActivity.class));
		click(pay.findViewById(R.id.ivAliPay));
		click(pay.findViewById(R.id.btnPay));
		Intent request = started(PayDemoActivity.class);

		// A failed payment finishes the Alipay screen with RESULT_CANCELED and leaves
		// payment_status at 0 on the server.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay(request, false)).getResultCode());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverOrder(id).getInt("payment_status"));

		assertEquals(Activity.RESULT_OK, shadowOf(alipay(request, true)).getResultCode());
		assertEquals(1, serverOrder(id).getInt("payment_status"));
		// Robolectric does not route the Alipay result back on its own, so the test delivers it to
		// the pay screen, which must then finish.
		shadowOf(pay).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(pay.isFinishing());

		// The trip screen learns of the payment asynchronously, so the test polls until its button
		// shows the confirm label before tapping it.
		poll(() -> "确定".equals(text(trip, R.id.btnTrip)));
		click(trip.findViewById(R.id.btnTrip));
		FeedbackActivity feedback = start(FeedbackActivity.class, started(FeedbackActivity.class));
		((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
		click(feedback.findViewById(R.id.btnFeedback));
		waitFor(feedback::isFinishing);
		assertEquals(4, serverOrder(id).getDouble("rating"), 0);
		// Once rated, the order is removed from the app's local database.
		assertNull(stored(id));
	}

	@Test
	public void thePayScreenOfAnOrderPaidMeanwhileGivesWayToTheRating() throws Exception {
		long id = placeOrder("13800000732");
		advance(id, 5);
		login("13800000732");
		TripActivity trip = start(TripActivity.class, new Intent(app(), TripActivity.class).putExtra("orderId", id));
		click(trip.findViewById(R.id.btnTrip));
		Intent request = started(PayActivity.class);
		// Pays the order directly on the test server, then waits until the app's stored copy shows
		// status 1 before opening the pay screen with the request captured earlier.
		call("/stub/pay", "order_id", String.valueOf(id));
		poll(() -> stored(id).getPaymentStatus() == 1);

		PayActivity pay = start(PayActivity.class, request);
		assertNotNull(started(FeedbackActivity.class));
		assertTrue(pay.isFinishing()); // so back from the rating does not open it again
	}
}
