package cn.cyritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PlaceRegistry;

import cn.cyritra.app.activity.ChoosePlaceActivity;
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

	@After
	public void idle() {
		waitFor(() -> true);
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

	/** Types a keyword into a search field and picks the first place the list shows. */
	protected static void search(EditText field, ListView list, String keyword) {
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
