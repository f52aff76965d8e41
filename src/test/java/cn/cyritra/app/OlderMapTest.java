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
import org.junit.Test;
import org.robolectric.Robolectric;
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
import cn.cyritra.app.utils.PreferenceHelper;

/** Issue 9 job 3 and issue 14 job 3: the older map moved by a fix, nearby walkers and the address search, the older estimate, order and cancel. */
public class OlderMapTest extends OlderTestCase {

	@Test
	public void nearbyWalkersAddressSearchEstimateOrderAndCancelDuringTheCountdown() throws Exception {
		PlaceRegistry.clear();
		PlaceRegistry.add("江汉路步行街", "江汉路步行街", "", "湖北省", "武汉市", "027", "420103", "江汉区", 30.5800, 114.2900);
		PlaceRegistry.add("汉口火车站", "汉口火车站", "", "湖北省", "武汉市", "027", "420116", "江岸区", 30.6200, 114.2500);
		server.addWalker(2, 30.5810, 114.2910, "刘师傅");
		MainActivity launch = launchOlder("13900000031", "陈十二");
		ServiceController<LocationService> location = Robolectric.buildService(LocationService.class,
				shadowOf(launch).getNextStartedService()).create().startCommand(0, 0);

		TripActivity trip = openOlderMap(launch, 1);
		AutoCompleteTextView address = (AutoCompleteTextView) trip.findViewById(R.id.etEnterSouce);
		AMap map = ((MapView) trip.findViewById(R.id.map)).getMap();
		waitFor(() -> true);
		assertNotEquals("江汉区江汉路步行街", address.getText().toString());
		// a moving fix, so that the service passes it on whatever fix came before
		AMapLocation fix = new AMapLocation(30.58, 114.29, "武汉市", "027", "420103", "江汉区", "江汉路步行街");
		fix.setSpeed(1f);
		LocationManagerProxy.deliver(fix);
		waitFor(() -> "江汉区江汉路步行街".equals(address.getText().toString()) && !map.getMarkers().isEmpty());
		assertEquals(30.58, map.getCameraPosition().target.latitude, 0);
		boolean walkerShown = false;
		for (Marker marker : map.getMarkers()) {
			walkerShown |= marker.getPosition().latitude == 30.5810 && "中面斑马".equals(marker.getTitle());
		}
		assertTrue(walkerShown);

		address.setText("汉口火车站");
		address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> map.getCameraPosition().target.latitude == 30.62 && "江岸区汉口火车站".equals(address.getText().toString()));
		assertTrue(new PreferenceHelper(trip).getSearchHistory().startsWith("汉口火车站;"));

		trip.findViewById(R.id.markerBubblePickMeUp).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.before).performClick();
		EvaluateActivity estimate = Robolectric.buildActivity(EvaluateActivity.class, next(trip)).setup().get();
		assertEquals("江岸区汉口火车站", OlderTestCase.text(estimate, R.id.start_place));
		AutoCompleteTextView dest = (AutoCompleteTextView) estimate.findViewById(R.id.dest_place);
		dest.setText("江汉路步行街");
		waitFor(() -> ((PlacesAutoCompleteAdapter) dest.getAdapter()).getPosition("江汉路步行街") == 0);

		estimate.findViewById(R.id.confirm_bill).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_layout).isShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> new DBHelper(estimate).getOrder() != null);
		String orderId = String.valueOf(new DBHelper(estimate).getOrder().getOrderId());
		JSONObject order = call("/stub/order", "order_id", orderId).getJSONObject("order");
		assertEquals(0, order.getInt("status"));
		assertEquals(2, order.getInt("type"));
		assertEquals("江汉路步行街", order.getString("destination_address"));

		((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> new DBHelper(estimate).getOrder() == null);
		assertEquals(-1, call("/stub/order", "order_id", orderId).getJSONObject("order").getInt("status"));
		location.destroy();
	}
}
