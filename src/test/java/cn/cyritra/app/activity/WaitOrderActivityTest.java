/*
 * Covers the waiting screen of an order no walker has taken. One test cancels from the screen, one
 * moves on to the trip screen once a walker accepts, and one leaves for the map when the order is
 * cancelled through the server API. Each test opens the screen with an orderId and a className
 * extra, then checks the server's status, the stored order and the next started screen.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;

import cn.cyritra.app.R;

public class WaitOrderActivityTest extends TripTestCase {

	private WaitOrderActivity waiting(long orderId, String className) {
		return start(WaitOrderActivity.class, new Intent(app(), WaitOrderActivity.class)
				.putExtra("orderId", orderId).putExtra("className", className));
	}

	@Test
	public void cancelsAnOrderNoWalkerTook() throws Exception {
		long id = placeOrder("13800000721");
		login("13800000721");
		WaitOrderActivity wait = waiting(id, "createdFragment");

		// Cancel first shows a confirmation dialog; only its positive button sends the cancel.
		click(wait.findViewById(R.id.btnCancelOrder));
		click(wait.getBaseDialog().getDialog().findViewById(R.id.positive));
		waitFor(wait::isFinishing);
		// A cancel before acceptance gives status -1, where a trip cancelled after acceptance
		// gives -3.
		assertEquals(-1, serverOrder(id).getInt("status"));
		assertNull(stored(id));
		assertNotNull(started(MainMapActivity.class));
	}

	@Test
	public void anOrderAWalkerTakesMovesOnToTheTrip() throws Exception {
		long id = placeOrder("13800000722");
		login("13800000722");
		WaitOrderActivity wait = waiting(id, "evaluateActivity");

		advance(id, 1);
		Intent[] intent = new Intent[1];
		// started drains the queue of started intents, so its result is kept in a one-element
		// array the lambda can assign and read after polling.
		poll(() -> (intent[0] = started(TripActivity.class)) != null);
		assertEquals("waitOrder", intent[0].getStringExtra("type"));
		TripActivity trip = start(TripActivity.class, intent[0]);
		assertEquals("等待司机到达", text(trip, R.id.tvTitle));
	}

	@Test
	public void anOrderCancelledElsewhereLeavesForTheMap() throws Exception {
		long id = placeOrder("13800000723");
		login("13800000723");
		WaitOrderActivity wait = waiting(id, "createdFragment");

		// The cancel is sent with the app's own session but not through the screen. The screen
		// must notice on its own and finish, deleting the stored order.
		call("/owner/order-cancelled", "token", app().getDBHelper().getUser().getSessionToken(),
				"owner_id", String.valueOf(app().getDBHelper().getUser().getId()), "order_id", String.valueOf(id));
		poll(wait::isFinishing);
		assertNull(stored(id));
		assertNotNull(started(MainMapActivity.class));
	}
}
