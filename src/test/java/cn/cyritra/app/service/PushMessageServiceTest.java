/*
 * Checks the polling path of order notifications and how the polling service stops. The first test
 * keeps the intent the polling service started and destroys that service, then runs the
 * notification service alone. Each server step must then show as a notification titled for the new
 * state, whose tap opens TripActivity for that order. The second test posts a sticky
 * StopServiceEvent and expects the service to stop itself and start nothing more when destroyed.
 */
package cn.cyritra.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;

import cn.cyritra.app.OrderTestCase;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.event.StopServiceEvent;

public class PushMessageServiceTest extends OrderTestCase {

	/** The order polling, as the host runs the service, until the order's notification has this title. */
	private static Notification pollUntil(long orderId, String title) {
		NotificationManager manager = app().getSystemService(NotificationManager.class);
		// Polls because the notification service updates on its own schedule; a notification for
		// the same id with an earlier title does not end the wait.
		poll(() -> shadowOf(manager).getNotification((int) orderId) != null
				&& title.equals(shadowOf(manager).getNotification((int) orderId).extras.getString(Notification.EXTRA_TITLE)));
		return shadowOf(manager).getNotification((int) orderId);
	}

	@Test
	public void eachChangeOfAFollowedOrderIsNotified() throws Exception {
		JSONObject owner = owner("13800000721");
		long id = order(owner, "西湖", "灵隐寺", 0);
		long other = order(owner, "断桥", "雷峰塔", 0);
		launch("13800000721");
		ServiceController<PushMessageService> polling = Robolectric.buildService(PushMessageService.class).create();
		// The intent is captured before polling is destroyed, so only the notification service is
		// left to produce notifications.
		Intent notifier = shadowOf(polling.get()).getNextStartedService();
		polling.destroy();
		ServiceController<NotiMgrService> notifications = Robolectric.buildService(NotiMgrService.class, notifier).create().startCommand(0, 0);
		try {
			server.advance(id);
			Notification accepted = pollUntil(id, "司机赵师傅接单了！");
			// The notification's content intent carries the order id as its orderId extra.
			assertEquals(id, shadowOf(accepted.contentIntent).getSavedIntent().getLongExtra("orderId", 0));
			server.advance(id);
			server.advance(id);
			// At transport start, the text names the pickup place the order was created with.
			assertEquals("司机到达发货地：西湖", pollUntil(id, "运输开始 ！").extras.getString(Notification.EXTRA_TEXT));
			server.advance(id);
			pollUntil(id, "运输完成 ！");

			server.advance(other);
			Intent open = shadowOf(pollUntil(other, "司机赵师傅接单了！").contentIntent).getSavedIntent();
			assertEquals(TripActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(other, open.getLongExtra("orderId", 0));
		} finally {
			notifications.destroy();
		}
	}

	@Test
	public void aStopServiceEventStopsThePollingForGood() {
		ServiceController<PushMessageService> polling = Robolectric.buildService(PushMessageService.class).create();
		// The service must react to the post at once, as the next line checks with no wait in
		// between.
		EventBus.getDefault().postSticky(new StopServiceEvent());
		assertTrue(shadowOf(polling.get()).isStoppedBySelf());
		// Clearing earlier starts means any intent found after destroy was started by the destroy
		// itself; none may be.
		shadowOf(app()).clearStartedServices();
		polling.destroy();
		assertNull(shadowOf(app()).getNextStartedService());
	}
}
