/*
 * Runs the older map screen with the services that the launch started, and moves it by delivering
 * a location fix. It then checks the markers, the address search, the estimate, and the order that
 * follows. olderMapAfterAFix builds that state and stores both service controllers in fields that
 * the @After method destroys, so each test must call it first. orderFromTheEstimate takes an
 * opened map to an order created on the server and stored locally. The tests then cancel that
 * order or let the server's walker side accept it.
 */
package cn.cyritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.PlaceRegistry;

import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.adapter.PlacesAutoCompleteAdapter;
import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.service.LocationService;
import cn.cyritra.app.service.PushMessageService;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.PreferenceHelper;

/** Issue 9 job 3 and issue 14 jobs 3-4: the older map moved by a fix, nearby walkers and the address search, the older estimate, order, cancel and acceptance. */
public class OlderMapTest extends OlderTestCase {

	/**
	 * Set by olderMapAfterAFix and destroyed after each test; left null if a test never calls that
	 * helper.
	 */
	private ServiceController<LocationService> location;
	private ServiceController<PushMessageService> pushes;

	/**
	 * The older launch signs in and starts its services, run as the host runs them; the older map opens, then a moving
	 * fix comes (moving, so that the service passes it on whatever fix came before), which the map shows as this address.
	 */
	private TripActivity olderMapAfterAFix(String phone, String name, AMapLocation fix, String shown) throws Exception {
		PlaceRegistry.clear();
		PlaceRegistry.add("江汉路步行街", "江汉路步行街", "", "湖北省", "武汉市", "027", "420103", "江汉区", 30.5800, 114.2900);
		PlaceRegistry.add("汉口火车站", "汉口火车站", "", "湖北省", "武汉市", "027", "420116", "江岸区", 30.6200, 114.2500);
		server.addWalker(2, 30.5810, 114.2910, "刘师傅");
		// a device without a fix yet, whatever an earlier test left: the map opens before the first one
		UserLocation.getInstance().setLatitude(0);
		UserLocation.getInstance().setLongitude(0);
		LocationManagerProxy.deliver(null);
		MainActivity launch = launchOlder(phone, name);
		// Services are taken in the order the launch started them: the location service first,
		// then the push service. Only the location service also gets a start command.
		location = Robolectric.buildService(LocationService.class, shadowOf(launch).getNextStartedService()).create().startCommand(0, 0);
		pushes = Robolectric.buildService(PushMessageService.class, shadowOf(launch).getNextStartedService()).create();

		TripActivity trip = openOlderMap(launch, 1);
		AutoCompleteTextView address = (AutoCompleteTextView) trip.findViewById(R.id.etEnterSouce);
		AMap map = ((MapView) trip.findViewById(R.id.map)).getMap();
		// An always-true wait lets queued work run, so the check below sees the address the map
		// shows before any fix. That proves the later match comes from the fix.
		waitFor(() -> true);
		assertNotEquals(shown, address.getText().toString());
		// A non-zero speed marks the fix as moving.
		fix.setSpeed(1f);
		LocationManagerProxy.deliver(fix);
		waitFor(() -> shown.equals(address.getText().toString()));
		// The camera must sit exactly on the fix's latitude, with a tolerance of 0.
		assertEquals(fix.getLatitude(), map.getCameraPosition().target.latitude, 0);
		return trip;
	}

	/**
	 * Destroys both services set up by olderMapAfterAFix.
	 */
	@After
	public void stopServices() {
		location.destroy();
		pushes.destroy();
	}

	/** Pick me up, paying before the trip, to this destination: the estimate's order, created, waits for a walker. */
	private static EvaluateActivity orderFromTheEstimate(TripActivity trip, String destination) {
		trip.findViewById(R.id.markerBubblePickMeUp).performClick();
		// This chooses paying before the trip in the dialog that pick-me-up opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.before).performClick();
		EvaluateActivity estimate = Robolectric.buildActivity(EvaluateActivity.class, next(trip)).setup().get();
		AutoCompleteTextView dest = (AutoCompleteTextView) estimate.findViewById(R.id.dest_place);
		dest.setText(destination);
		// The wait ends once the suggestion list holds the typed destination at its first
		// position, so the confirm below uses a known place.
		waitFor(() -> ((PlacesAutoCompleteAdapter) dest.getAdapter()).getPosition(destination) == 0);

		estimate.findViewById(R.id.confirm_bill).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_layout).isShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// A locally stored order shows that the server created it and the screen recorded it.
		waitFor(() -> new DBHelper(estimate).getOrder() != null);
		return estimate;
	}

	@Test
	public void nearbyWalkersAddressSearchEstimateOrderAndCancelDuringTheCountdown() throws Exception {
		TripActivity trip = olderMapAfterAFix("13900000031", "陈十二",
				new AMapLocation(30.58, 114.29, "武汉市", "027", "420103", "江汉区", "江汉路步行街"), "江汉区江汉路步行街");
		AutoCompleteTextView address = (AutoCompleteTextView) trip.findViewById(R.id.etEnterSouce);
		AMap map = ((MapView) trip.findViewById(R.id.map)).getMap();
		waitFor(() -> !map.getMarkers().isEmpty());
		boolean walkerShown = false;
		for (Marker marker : map.getMarkers()) {
			// Only the walker added in olderMapAfterAFix sits at latitude 30.5810, so a marker
			// there with this title is that walker.
			walkerShown |= marker.getPosition().latitude == 30.5810 && "中面斑马".equals(marker.getTitle());
		}
		assertTrue(walkerShown);

		address.setText("汉口火车站");
		address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search moves the camera to the registered point at 30.62. The address then shows
		// district and name joined, as in 江岸区汉口火车站.
		waitFor(() -> map.getCameraPosition().target.latitude == 30.62 && "江岸区汉口火车站".equals(address.getText().toString()));
		// The searched name is put at the front of the stored history, followed by a semicolon.
		assertTrue(new PreferenceHelper(trip).getSearchHistory().startsWith("汉口火车站;"));

		EvaluateActivity estimate = orderFromTheEstimate(trip, "江汉路步行街");
		assertEquals("江岸区汉口火车站", OlderTestCase.text(estimate, R.id.start_place));
		String orderId = String.valueOf(new DBHelper(estimate).getOrder().getOrderId());
		JSONObject order = call("/stub/order", "order_id", orderId).getJSONObject("order");
		// Status 0 is an order still waiting for a walker.
		assertEquals(0, order.getInt("status"));
		// Type 2 is the value expected from the walker type chosen at list position 1 in
		// olderMapAfterAFix.
		assertEquals(2, order.getInt("type"));
		assertEquals("江汉路步行街", order.getString("destination_address"));
		assertEquals(order.getJSONObject("estimate_bill").getString("price_per_loading_time_unit"),
				new DBHelper(estimate).getOrder().getBillPricePerLoadingTimeUnit());

		((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button of the waiting dialog cancels the order. The wait ends when the
		// local copy is gone, and the server then reports status -1.
		waitFor(() -> new DBHelper(estimate).getOrder() == null);
		assertEquals(-1, call("/stub/order", "order_id", orderId).getJSONObject("order").getInt("status"));
	}

	/** Where the decimal separator is a comma. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void aWalkerTakesTheOrderDuringTheCountdownAndTheTripScreenShowsIt() throws Exception {
		TripActivity trip = olderMapAfterAFix("13900000032", "褚十三",
				new AMapLocation(30.62, 114.25, "武汉市", "027", "420116", "江岸区", "汉口火车站"), "江岸区汉口火车站");
		EvaluateActivity estimate = orderFromTheEstimate(trip, "江汉路步行街");
		long orderId = new DBHelper(estimate).getOrder().getOrderId();

		// One server step has a walker accept the order, which the estimate screen notices and
		// finishes on.
		server.advance(orderId);
		waitFor(estimate::isFinishing);
		// The estimate's result is passed back to the map as the host would, and the map finishes
		// on it and opens the accepted trip.
		shadowOf(trip).receiveResult(estimate.getIntent(), shadowOf(estimate).getResultCode(), shadowOf(estimate).getResultIntent());
		assertTrue(trip.isFinishing());
		TripActivity accepted = Robolectric.buildActivity(TripActivity.class, next(trip)).setup().get();
		assertEquals("等待司机到达", text(accepted, R.id.tvTitle));
		// The order the walker took stands at status 4 on the server.
		assertEquals(4, call("/stub/order", "order_id", String.valueOf(orderId)).getJSONObject("order").getInt("status"));
	}
}
