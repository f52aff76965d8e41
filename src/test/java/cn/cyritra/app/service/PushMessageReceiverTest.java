/*
 * Checks that order changes made on the walker's side reach the running app as pushes. After each
 * step the local order row, its walker fields and a notification keyed by the order id must
 * change. Services are built by hand in the order the host would run them and destroyed in
 * finally, so they do not outlive the test. The second test runs under a German locale to check
 * that the walker's rating survives a comma decimal separator.
 */
package cn.cyritra.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import cn.cyritra.app.OrderTestCase;
import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.activity.TripActivity;

public class PushMessageReceiverTest extends OrderTestCase {

	/** The walker's side moves the order on; the server's push is in once the main looper has run. */
	private static void advance(long id) {
		// Idling the main looper delivers what the push posted, so the stored order can be checked
		// right after the call.
		server.advance(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static WalkOrder stored(long id) {
		return app().getDBHelper().getWalkOrder(id);
	}

	private static String notified(long id) {
		// Looks up the notification by the order id cast to int and returns its title, or null if
		// none was posted.
		Notification n = shadowOf(app().getSystemService(NotificationManager.class)).getNotification((int) id);
		return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void theWalkersChangesReachTheRunningAppAsPushes() throws Exception {
		JSONObject owner = owner("13800000711");
		long id = order(owner, "西湖", "灵隐寺", 0);
		long other = order(owner, "断桥", "雷峰塔", 0);
		launch("13800000711");
		// This order is accepted before the services exist, so only their first poll can find it.
		server.advance(other);
		// The app runs as the host runs the service that its login starts: it subscribes to the pushes, starts the
		// notifications and polls at once, finding the order taken before it ran.
		ServiceController<PushMessageService> running = Robolectric.buildService(PushMessageService.class).create();
		ServiceController<NotiMgrService> notifications = Robolectric.buildService(NotiMgrService.class,
				shadowOf(running.get()).getNextStartedService()).create().startCommand(0, 0);
		// Status 4 is the accepted state, as the assertions on id below confirm.
		waitFor(() -> stored(other).getOrderStatus() == 4);
		ActivityController<TripActivity> trip = Robolectric.buildActivity(TripActivity.class,
				new Intent(app(), TripActivity.class).putExtra("orderId", other)).setup();
		try {
			advance(id);
			assertEquals(4, stored(id).getOrderStatus().intValue());
			assertEquals("赵师傅", stored(id).getWalkerName());
			assertEquals("司机赵师傅接单了！", notified(id));
			// Two more steps reach status 5, transport started; one after that reaches status 6,
			// finished.
			advance(id);
			advance(id);
			assertEquals(5, stored(id).getOrderStatus().intValue());
			assertEquals("运输开始 ！", notified(id));
			advance(id);
			assertEquals(6, stored(id).getOrderStatus().intValue());
			assertEquals("运输完成 ！", notified(id));

			// The walker cancels the order shown by the open trip screen. The screen must show the
			// remark in a dialog, the cancelled order must leave the local store, and the other
			// order must stay.
			call("/stub/walker/cancel", "order_id", String.valueOf(other), "remark", "车坏了");
			waitFor(() -> trip.get().getBaseDialog() != null && trip.get().getBaseDialog().getDialog() != null);
			assertEquals("车坏了", ((TextView) trip.get().getBaseDialog().getDialog().findViewById(R.id.message)).getText().toString());
			assertNull(stored(other));
			assertNotNull(stored(id));
		} finally {
			trip.pause().stop().destroy();
			notifications.destroy();
			running.destroy();
		}
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void theWalkersRatingIsStoredWhereTheDecimalSeparatorIsAComma() throws Exception {
		JSONObject owner = owner("13800000712");
		long id = order(owner, "西湖", "灵隐寺", 0);
		long taken = order(owner, "断桥", "雷峰塔", 1);
		launch("13800000712");
		ServiceController<PushMessageService> running = Robolectric.buildService(PushMessageService.class).create();
		try {
			// the login stores the taken order's walker, the push the other's
			assertEquals(4.8f, stored(taken).getWalkerRating(), 0);
			advance(id);
			// 4.8 must be stored the same whether it came from login or from a push, under the
			// comma locale.
			assertEquals(4.8f, stored(id).getWalkerRating(), 0);
		} finally {
			running.destroy();
		}
	}
}
