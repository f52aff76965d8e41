/*
 * Exercises the trip screen over an order's life on the test server. It follows a buy order from
 * acceptance through the track to the pay button, cancels with a reason, and tries to cancel after
 * the trip has started. It also checks that the wake lock and polling threads are released on
 * destroy, and that the walker dialog reopens after recreation. Each advance is one walker step,
 * and tests read both the server's copy and the app's stored copy.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Polyline;

import cn.cyritra.app.R;
import cn.cyritra.app.dialog.BaseDialogFragment;
import cn.cyritra.app.dialog.WalkerInfoDialogFragment;

public class TripActivityTest extends TripTestCase {

	/** As MyOrderInWalkFragment opens an order. */
	private TripActivity trip(long orderId) {
		// Passes only the order id, with no "type" extra, unlike the hand-off from the waiting
		// screen.
		return start(TripActivity.class, new Intent(app(), TripActivity.class).putExtra("orderId", orderId));
	}

	private static AMap map(TripActivity trip) {
		return ((MapView) trip.findViewById(R.id.tripMapView)).getMap();
	}

	/** Registers an owner and sends a buy order as the buy screen does: only the place the goods are brought to. */
	private static long placeBuyOrder(String phone) throws Exception {
		registerOwner(phone, "王五", "secret");
		JSONObject owner = call("/owner/login", "phone", phone, "password", "secret").getJSONObject("owner");
		server.addWalker(1, 39.912, 116.402, "赵师傅");
		// Only the destination is sent, with order_type 2, a goods price and an extra fee; no
		// start coordinates appear in the request.
		return call("/owner/order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"type", "1", "payment", "before_trip", "D_latitude", "39.915", "D_longitude", "116.41", "dest_place", "王府井",
				"message", "两瓶矿泉水", "order_type", "2", "goods_price", "12.5", "other_fee", "3").getJSONObject("order").getLong("id");
	}

	@Test
	public void followsABuyOrderFromAcceptedToItsPayButton() throws Exception {
		long id = placeBuyOrder("13800000711");
		// One advance leaves the order accepted. The "waitOrder" type opens the screen showing the
		// walker on the way to the pickup.
		advance(id, 1);
		login("13800000711");
		TripActivity trip = start(TripActivity.class, new Intent(app(), TripActivity.class)
				.putExtra("orderId", id).putExtra("type", "waitOrder"));
		assertEquals("等待司机到达", text(trip, R.id.tvTitle));
		assertEquals("货物信息：司机正前往装货地点", text(trip, R.id.tvTripShow));

		// Two more advances put the trip under way; the screen updates itself, so the title is
		// polled for.
		advance(id, 2);
		poll(() -> "正在运货".equals(text(trip, R.id.tvTitle)));
		assertEquals("货物信息：司机正前往目的地\n(王府井)", text(trip, R.id.tvTripShow));
		// Back on the screen, it asks for the track while the trip is under way.
		TripActivity again = trip(id);
		// The track arrives asynchronously. Its first polyline must hold one point per location
		// the server's track endpoint returns for the same order.
		waitFor(() -> !map(again).getPolylines().isEmpty());
		List<Polyline> lines = map(again).getPolylines();
		assertEquals(call("/owner/track", "token", app().getDBHelper().getUser().getSessionToken(), "owner_id",
				String.valueOf(app().getDBHelper().getUser().getId()), "order_id", String.valueOf(id)).getJSONArray("locations").length(),
				lines.get(0).getPoints().size());

		// Two more steps (five in all) finish the trip, and the button becomes the online-pay
		// button.
		advance(id, 2);
		poll(() -> "运货完成".equals(text(again, R.id.tvTitle)));
		assertEquals("您的宝贝已送达最终目的地，请核实完成订单", text(again, R.id.tvTripShow));
		assertEquals(View.VISIBLE, again.findViewById(R.id.btnTrip).getVisibility());
		assertEquals("在线支付", text(again, R.id.btnTrip));
	}

	private static void cancel(TripActivity trip, String reason) {
		click(trip.findViewById(R.id.ivWalkerPortrait));
		// Cancelling goes through the walker dialog's cancel button into an edit dialog whose text
		// is sent as the reason.
		click(dialog(trip, WalkerInfoDialogFragment.class).findViewById(R.id.btnCancelOrder));
		Dialog edit = dialog(trip, BaseDialogFragment.class);
		((EditText) edit.findViewById(R.id.edit)).setText(reason);
		click(edit.findViewById(R.id.positive));
	}

	@Test
	public void cancelsATripWithAReason() throws Exception {
		long id = placeOrder("13800000712");
		advance(id, 2);
		login("13800000712");
		TripActivity trip = trip(id);

		cancel(trip, "货物太大");
		waitFor(trip::isFinishing);
		// The server stores status -3 with the reason as cancel_remark. Locally the order is
		// deleted and the app returns to the map.
		assertEquals(-3, serverOrder(id).getInt("status"));
		assertEquals("货物太大", serverOrder(id).getString("cancel_remark"));
		assertNull(stored(id));
		assertNotNull(started(MainMapActivity.class));
	}

	/** The threads of scheduled pools, such as the trip screen's track polling, that wait for their next turn. */
	private static long pollingThreads() {
		// Counts live threads parked in a scheduled pool's delayed queue. Threads of other pools
		// match too, so the test only compares this count with its value before the screen opened.
		return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue"))).count();
	}

	@Test
	public void leavingTheTripScreenLetsTheCpuSleepAndEndsItsPolling() throws Exception {
		long id = placeOrder("13800000715");
		advance(id, 2);
		login("13800000715");
		long before = pollingThreads();
		ActivityController<TripActivity> trip = Robolectric.buildActivity(TripActivity.class,
				new Intent(app(), TripActivity.class).putExtra("orderId", id)).setup();
		// The latest wake lock is the one the screen took during setup; it must be held while the
		// screen lives.
		PowerManager.WakeLock cpu = ShadowPowerManager.getLatestWakeLock();
		assertTrue(cpu.isHeld());
		waitFor(() -> pollingThreads() > before);
		trip.pause().stop().destroy();
		assertFalse(cpu.isHeld());
		// After destroy the lock must be released and the thread count must fall back to its
		// earlier value.
		waitFor(() -> pollingThreads() == before);
	}

	@Test
	public void theWalkerInfoShownWhenTheScreenTurnsClosesAndOpensAgain() throws Exception {
		long id = placeOrder("13800000714");
		advance(id, 2);
		login("13800000714");
		ActivityController<TripActivity> screen = Robolectric.buildActivity(TripActivity.class,
				new Intent(app(), TripActivity.class).putExtra("orderId", id)).setup();
		click(screen.get().findViewById(R.id.ivWalkerPortrait));
		// Recreates the activity after the walker dialog was opened. Tapping the portrait on the
		// new instance must still show a dialog with the walker's name.
		screen.recreate();
		waitFor(() -> true);
		click(screen.get().findViewById(R.id.ivWalkerPortrait));
		assertEquals("赵师傅", ((TextView) dialog(screen.get(), WalkerInfoDialogFragment.class).findViewById(R.id.tvDriverName)).getText().toString());
		screen.pause().stop().destroy();
	}

	@Test
	public void aTripThatHasStartedMeanwhileShowsItsStateInstead() throws Exception {
		long id = placeOrder("13800000713");
		advance(id, 2);
		login("13800000713");
		TripActivity trip = trip(id);
		// The trip starts on the server after the screen has opened, so the screen still offers
		// cancel. The cancel must not go through: both copies end at status 5 and the title shows
		// the trip under way.
		advance(id, 1);

		cancel(trip, "不送了");
		waitFor(() -> stored(id).getOrderStatus() == 5);
		assertEquals("正在运货", text(trip, R.id.tvTitle));
		assertEquals(5, serverOrder(id).getInt("status"));
	}
}
