package cn.cyritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PlaceRegistry;

import cn.cyritra.app.activity.ChoosePlaceActivity;
import cn.cyritra.app.activity.MainActivity;
import cn.cyritra.app.activity.MainMapActivity;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.service.LocationService;

import de.greenrobot.event.EventBus;

/** A signed-in owner at 国贸 on the home screen, places to search and pick, and the steps a user takes on the place picker. */
public abstract class PlaceTestCase extends AppTestCase {

	protected static final LatLng GUOMAO = new LatLng(39.9087, 116.4590);
	protected static final LatLng TIANANMEN = new LatLng(39.9087, 116.3975);

	private ServiceController<LocationService> location;

	/** Places to find, and the device at 国贸 (a moving fix, so that the location service passes it on). */
	@Before
	public void placesAndFix() {
		PlaceRegistry.clear();
		PlaceRegistry.add("国贸大厦", "建国门外大街", "1号", "北京市", "北京市", "010", "110105", "朝阳区", GUOMAO.latitude, GUOMAO.longitude);
		PlaceRegistry.add("天安门", "东长安街", "", "北京市", "北京市", "010", "110101", "东城区", TIANANMEN.latitude, TIANANMEN.longitude);
		PlaceRegistry.add("机场", "首都机场路", "", "北京市", "北京市", "010", "110105", "朝阳区", 40.0799, 116.6031);
		EventBus.getDefault().removeAllStickyEvents();
		location = Robolectric.buildService(LocationService.class).create().startCommand(0, 0);
		AMapLocation fix = new AMapLocation(GUOMAO.latitude, GUOMAO.longitude, "北京市", "010", "110105", "朝阳区", "建国门外大街1号");
		fix.setSpeed(1f);
		LocationManagerProxy.deliver(fix);
	}

	@After
	public void stopLocation() {
		location.destroy();
	}

	/** A tap runs its handler and then the main looper: ButterKnife re-enables taps by a post to it. */
	protected static void click(View view) {
		view.performClick();
		waitFor(() -> true);
	}

	/** Registers an owner and launches the app, which signs it in, loads the walker types and goes home. */
	protected static MainMapActivity login(String phone) throws Exception {
		return login(phone, 0);
	}

	/** The same, for an owner who has already sent some orders from elsewhere. */
	protected static MainMapActivity login(String phone, int openOrders) throws Exception {
		registerOwner(phone, "王五", "pw" + phone);
		JSONObject owner = call("/owner/login", "phone", phone, "password", "pw" + phone).getJSONObject("owner");
		for (int i = 0; i < openOrders; i++) {
			call("/owner/order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"), "type", "1",
					"start_place", "国贸", "latitude", "39.9087", "longitude", "116.459", "dest_place", "天安门",
					"D_latitude", "39.9087", "D_longitude", "116.3975");
		}
		storeOwner(phone, "pw" + phone);
		return launch();
	}

	/** Launches the app and waits on the home screen until the map centre has its place. */
	protected static MainMapActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.isFinishing());
		MainMapActivity home = next(main, MainMapActivity.class).get();
		waitFor(() -> "北京市朝阳区建国门外大街1号".equals(((TextView) home.findViewById(R.id.tvStartPlace)).getText().toString()));
		return home;
	}

	/** Taps an order entry of the home screen and opens the screen it starts. */
	protected static <T extends Activity> ActivityController<T> open(MainMapActivity home, int entry, Class<T> screen) {
		click(home.findViewById(entry));
		return next(home, screen);
	}

	protected static DbHelper db() {
		return ((BmkpApplication) RuntimeEnvironment.getApplication()).getDBHelper();
	}

	/** The activity that the given one started, built as the host would. */
	protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Clears a search field, types a keyword and picks the first place the list shows. */
	protected static void search(EditText field, ListView list, String keyword) {
		field.setText("");
		field.setText(keyword);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		waitFor(() -> true);
	}

	/** Moves the map by hand to a point. */
	protected static void pan(MapView map, LatLng to) {
		map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(to, 16));
		waitFor(() -> true);
	}

	/** On the picker that the caller started: searches or pans, confirms, and hands the result back to the caller. */
	protected static void choosePlace(Activity caller, String keyword, LatLng panTo) {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		ChoosePlaceActivity picker = Robolectric.buildActivity(ChoosePlaceActivity.class, intent).setup().get();
		if (keyword != null) {
			search((EditText) picker.findViewById(R.id.etPlace), (ListView) picker.findViewById(R.id.lvSearchPlace), keyword);
		} else {
			pan((MapView) picker.findViewById(R.id.choosePointMap), panTo);
		}
		click(picker.findViewById(R.id.tvConfirm));
		shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}
}
