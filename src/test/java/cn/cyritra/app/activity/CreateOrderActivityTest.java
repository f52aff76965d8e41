/*
 * Tests ordering from A to B: choosing places by map or search, the estimate and sending, the wait
 * screen, signing in from the estimate, saved addresses as start points, and the limit on open
 * orders. Each flow opens the next screen from the intent the previous one started, and checks the
 * result through the stub server's order call and the local store.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import cn.cyritra.app.PlaceTestCase;
import cn.cyritra.app.R;

public class CreateOrderActivityTest extends PlaceTestCase {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aToBIsEstimatedSentStoredAndWaitedFor() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin")); // a device outside China's zone
		MainMapActivity home = login("13600000001");
		CreateOrderActivity create = open(home, R.id.tvCreateOrder, CreateOrderActivity.class).get();
		// The start is filled in before the user picks anything.
		assertEquals("北京市朝阳区建国门外大街1号", text(create, R.id.tvAddressStart));

		click(create.findViewById(R.id.tvCreateOrder));
		// Without a destination, the order is refused.
		assertEquals("您的出发地或目的地为空", ShadowToast.getTextOfLatestToast());

		// the start again by moving the map, the destination by a search
		click(create.findViewById(R.id.layoutAddressStart));
		choosePlace(create, null, GUOMAO);
		// A start chosen by moving the map shows the shorter address.
		assertEquals("朝阳区建国门外大街1号", text(create, R.id.tvAddressStart));
		click(create.findViewById(R.id.layoutAddressDistance));
		choosePlace(create, "天安门", null);
		assertEquals("天安门", text(create, R.id.tvAddressDistance));
		((TextView) create.findViewById(R.id.etOtherFee)).setText("5");
		click(create.findViewById(R.id.tvCreateOrder));

		EvaluateActivity evaluate = next(create, EvaluateActivity.class).get();
		waitFor(() -> text(evaluate, R.id.tvTotalFee).endsWith("元"));
		// The distance text begins with a space.
		assertEquals(" 里程5.25公里", text(evaluate, R.id.tvEvaluateDistance));
		assertEquals("20.4元", text(evaluate, R.id.tvTotalFee));
		click(evaluate.findViewById(R.id.btnSend));

		waitFor(() -> shadowOf(evaluate).peekNextStartedActivity() != null);
		Intent wait = shadowOf(evaluate).getNextStartedActivity();
		assertEquals(WaitOrderActivity.class.getName(), wait.getComponent().getClassName());
		long orderId = wait.getLongExtra("orderId", 0);
		JSONObject order = call("/stub/order", "order_id", String.valueOf(orderId)).getJSONObject("order");
		assertEquals("朝阳区建国门外大街1号", order.getString("starting_address"));
		assertEquals("天安门", order.getString("destination_address"));
		// A freshly sent order has status 0.
		assertEquals(0, order.getInt("status"));
		assertEquals("天安门", db().getWalkOrder(orderId).getOrderEndAddress());

		// the order is fresh: the wait screen stays and counts
		ActivityController<WaitOrderActivity> waiting = Robolectric.buildActivity(WaitOrderActivity.class, wait).setup();
		assertFalse(waiting.get().isFinishing());
		// The wait time appears in the 00: form, and the next wait passes only once it changes,
		// which shows that it counts.
		waitFor(() -> text(waiting.get(), R.id.tvWaitTime).startsWith("00:"));
		String shown = text(waiting.get(), R.id.tvWaitTime);
		waitFor(() -> !shown.equals(text(waiting.get(), R.id.tvWaitTime)));
		// The wait screen is taken down so that its counting does not run on past the test.
		waiting.pause().stop().destroy();
	}

	@Test
	public void aGuestSignsInFromTheEstimateAndSends() throws Exception {
		// The owner exists but is not signed in: the screen is opened from launch() rather than
		// login.
		registerOwner("13600000004", "王五", "pw4");
		CreateOrderActivity create = open(launch(), R.id.tvCreateOrder, CreateOrderActivity.class).get();
		click(create.findViewById(R.id.layoutAddressDistance));
		choosePlace(create, "机场", null);
		click(create.findViewById(R.id.tvCreateOrder));
		ActivityController<EvaluateActivity> controller = next(create, EvaluateActivity.class);
		EvaluateActivity evaluate = controller.get();
		waitFor(() -> text(evaluate, R.id.tvTotalFee).endsWith("元"));

		click(evaluate.findViewById(R.id.btnSend));
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		// Sending as a guest asks in a dialog; confirming it opens sign-in marked with type
		// "evaluate".
		Intent signIn = shadowOf(evaluate).getNextStartedActivity();
		assertEquals("evaluate", signIn.getStringExtra("type"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
		((TextView) login.findViewById(R.id.etPhone)).setText("13600000004");
		((TextView) login.findViewById(R.id.etPassword)).setText("pw4");
		click(login.findViewById(R.id.tvLogin));
		waitFor(() -> login.isFinishing());
		// Signing in from the estimate only finishes the login screen and starts nothing, so the
		// user returns to the estimate.
		assertNull(shadowOf(login).getNextStartedActivity());

		// The pause and resume bring the estimate back after sign-in; sending is tried again once
		// loading is hidden.
		controller.pause().resume();
		waitFor(() -> evaluate.findViewById(R.id.layoutLoading).getVisibility() == android.view.View.GONE);
		click(evaluate.findViewById(R.id.btnSend));
		waitFor(() -> shadowOf(evaluate).peekNextStartedActivity() != null);
		long orderId = shadowOf(evaluate).getNextStartedActivity().getLongExtra("orderId", 0);
		assertEquals("机场", call("/stub/order", "order_id", String.valueOf(orderId)).getJSONObject("order").getString("destination_address"));
	}

	@Test
	public void savedAddressesAreManagedAndOfferedAsStart() throws Exception {
		MainMapActivity home = login("13600000002");
		CreateOrderActivity create = open(home, R.id.tvCreateOrder, CreateOrderActivity.class).get();
		click(create.findViewById(R.id.layoutPointStart));
		// With no saved routes, the start picker refuses with a toast.
		assertEquals("您还没添加过常用路线，无法选择", ShadowToast.getTextOfLatestToast());

		click(create.findViewById(R.id.tvMore));
		ActivityController<UserTripActivity> controller = next(create, UserTripActivity.class);
		UserTripActivity trips = controller.get();
		click(trips.findViewById(R.id.layoutAddTrip));
		choosePlace(trips, "国贸", null);
		// Each pause and resume of the trips screen comes before the checks on what was stored.
		controller.pause().resume();
		assertEquals("国贸大厦", db().getTripPoints().get(0).getTripPointName());

		// edit the row by moving the map; then home, which has no point yet
		ListView rows = (ListView) trips.findViewById(R.id.userTrip);
		// Clicking row 0 edits that saved point; here the new place is chosen by moving the map.
		rows.performItemClick(null, 0, 0);
		choosePlace(trips, null, TIANANMEN);
		click(trips.findViewById(R.id.layoutHome));
		choosePlace(trips, "机场", null);
		controller.pause().resume();
		assertEquals("东城区东长安街", db().getTripPoints().get(0).getTripPointName());
		assertEquals("机场", text(trips, R.id.tvHome));
		assertEquals("家", db().getTripPoints().get(1).getTripPointNickName());

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.LayoutDelete).performClick();
		waitFor(() -> true);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		// Deleting the only listed route leaves the home point stored, and home is not among the
		// rows.
		assertEquals(1, db().getTripPoints().size());
		assertEquals(0, rows.getAdapter().getCount());

		click(create.findViewById(R.id.layoutPointStart));
		ListView offered = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewUserTrip);
		assertEquals(1, offered.getAdapter().getCount());
		// The start picker now offers the home point alone, and picking it sets the start.
		offered.performItemClick(null, 0, 0);
		assertEquals("机场", text(create, R.id.tvAddressStart));
	}

	@Test
	public void pickerRefusesAnEmptyPlaceAndEstimateASixthOpenOrder() throws Exception {
		// The 5 passed here matches the five orders the last assertion finds stored.
		MainMapActivity home = login("13600000003", 5);
		CreateOrderActivity create = open(home, R.id.tvCreateOrder, CreateOrderActivity.class).get();
		click(create.findViewById(R.id.layoutAddressDistance));
		// peek leaves the started intent in the queue, so the choosePlace call below can still
		// take it.
		Intent intent = shadowOf(create).peekNextStartedActivity();
		ChoosePlaceActivity picker = Robolectric.buildActivity(ChoosePlaceActivity.class, intent).setup().get();
		click(picker.findViewById(R.id.tvConfirm));
		assertEquals("经纬度为空！", ShadowToast.getTextOfLatestToast());
		// Confirming with no place chosen shows a toast and keeps the picker open.
		assertFalse(picker.isFinishing());

		choosePlace(create, "天安门", null);
		click(create.findViewById(R.id.tvCreateOrder));
		EvaluateActivity evaluate = next(create, EvaluateActivity.class).get();
		waitFor(() -> text(evaluate, R.id.tvTotalFee).endsWith("元"));
		click(evaluate.findViewById(R.id.btnSend));
		// The sixth order is refused at send time, and the count stays at five.
		assertEquals("您发出的订单不能超过五个", ShadowToast.getTextOfLatestToast());
		assertEquals(5, db().getWalkOrders().size());
	}
}
