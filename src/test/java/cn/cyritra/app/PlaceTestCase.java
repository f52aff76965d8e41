package cn.cyritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PlaceRegistry;

import cn.cyritra.app.activity.ChoosePlaceActivity;
import cn.cyritra.app.activity.MainActivity;
import cn.cyritra.app.activity.MainMapActivity;
import cn.cyritra.app.retrofit.DbHelper;

/** Places to search and pick from, and the steps a user takes on the place picker. */
public abstract class PlaceTestCase extends AppTestCase {

	protected static final LatLng GUOMAO = new LatLng(39.9087, 116.4590);
	protected static final LatLng TIANANMEN = new LatLng(39.9087, 116.3975);

	@Before
	public void places() {
		PlaceRegistry.clear();
		PlaceRegistry.add("国贸大厦", "建国门外大街1号", "北京市", "010", "110105", "朝阳区", GUOMAO.latitude, GUOMAO.longitude);
		PlaceRegistry.add("天安门", "东长安街", "北京市", "010", "110101", "东城区", TIANANMEN.latitude, TIANANMEN.longitude);
		PlaceRegistry.add("机场", "首都机场路", "北京市", "010", "110105", "朝阳区", 40.0799, 116.6031);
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
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.isFinishing());
		return next(main, MainMapActivity.class).get();
	}

	/** What the home screen sends a create screen: its map centre at 国贸 and the first walker type. */
	protected static Intent fromHome(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("startPlace", "北京市朝阳区建国门外大街1号")
				.putExtra("startLatLng", GUOMAO).putExtra("startCity", "北京市")
				.putExtra("typeId", db().getWalkVehicles().get(0).getId().longValue());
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
