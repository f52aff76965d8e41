/*
 * Tests the owner's home map: where its start place comes from, which walker markers it shows for
 * the chosen type, and how each order entry opens its create screen with the start. Before each
 * test a single known place is registered, and the location service is started and fed one moving
 * fix at that place, so the reverse lookup and the position marker both resolve to it. After each
 * test the service is destroyed. home signs an owner in through the launcher and builds the map
 * from the intent the launcher started. draw must run before the vehicle slider is read or
 * touched, since the slider lays itself out when drawn.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.PlaceRegistry;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.R;
import cn.cyritra.app.service.LocationService;

import de.greenrobot.event.EventBus;

public class MainMapActivityTest extends AppTestCase {

	private ServiceController<LocationService> location;

	@Before
	public void placeAndFix() {
		PlaceRegistry.clear();
		// The place's parts join into the address the screen shows: 湖北省 + 武汉市 + 洪山区 + 珞喻路 + 1号
		// gives 湖北省武汉市洪山区珞喻路1号, and its coordinates equal the fix delivered below.
		PlaceRegistry.add("光谷广场", "珞喻路", "1号", "湖北省", "武汉市", "027", "420111", "洪山区", 30.5050, 114.3990);
		location = Robolectric.buildService(LocationService.class).create().startCommand(0, 0);
		deliver(30.5050, 114.3990);
	}

	@After
	public void stopLocation() {
		location.destroy();
	}

	/** A moving fix, so that LocationService passes it on whatever fix came before. */
	private static void deliver(double lat, double lng) {
		AMapLocation fix = new AMapLocation(lat, lng, "武汉市", "027", "420111", "洪山区", "珞喻路");
		fix.setSpeed(1f);
		LocationManagerProxy.deliver(fix);
	}

	private MainMapActivity home(String phone) throws Exception {
		registerOwner(phone, "王五", "secret5");
		storeOwner(phone, "secret5");
		MainActivity launch = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> launch.isFinishing());
		// The launcher must have finished before its started intent is read, because
		// MainMapActivity is built from that intent.
		return Robolectric.buildActivity(MainMapActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
	}

	private static AMap map(MainMapActivity activity) {
		return ((MapView) activity.findViewById(R.id.mapView)).getMap();
	}

	private static List<String> titles(AMap map) {
		List<String> titles = new ArrayList<String>();
		for (Marker m : map.getMarkers()) {
			titles.add(m.getTitle());
		}
		return titles;
	}

	/**
	 * Returns the first marker with the title, or null when none has it, so callers that read its
	 * position expect the marker to exist.
	 */
	private static Marker marker(AMap map, String title) {
		for (Marker m : map.getMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		return null;
	}

	/** Draws the screen once, as the host does: the slider lays out its stops and type names when drawn. */
	private static void draw(MainMapActivity activity) {
		View root = activity.getWindow().getDecorView();
		// Sizes the bitmap to the decor view, which setup has already laid out; a zero width or
		// height would make createBitmap throw.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static void touch(View view, int action, float x) {
		// Builds a single-pointer event at x, halfway down the view, with zero down and event
		// times, and recycles it once it has been dispatched.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void showsPlaceTypesAndNearbyWalkersAndFollowsTheUser() throws Exception {
		server.addWalker(5, 30.5060, 114.4000, "两轮");
		server.addWalker(1, 30.5040, 114.3980, "微面");
		MainMapActivity activity = home("13800000051");
		AMap map = map(activity);
		TextView place = (TextView) activity.findViewById(R.id.tvStartPlace);
		// Walkers appear only after the fix and the server reply, so the test waits for the shown
		// type's marker before reading anything else.
		waitFor(() -> titles(map).contains("两轮斑马"));

		assertEquals("湖北省武汉市洪山区珞喻路1号", place.getText().toString());
		assertEquals(new LatLng(30.5050, 114.3990), map.getCameraPosition().target);
		assertEquals(new LatLng(30.5050, 114.3990), marker(map, "我的位置").getPosition());
		// Two markers means the position marker and the one walker of the shown type; the 微面
		// walker added above is not on the map.
		assertEquals(2, map.getMarkers().size());
		draw(activity);
		LinearLayout names = (LinearLayout) activity.findViewById(R.id.layoutVehicleName);
		// Once drawn, the slider lists five type names, with 两轮斑马 first.
		assertEquals(5, names.getChildCount());
		assertEquals("两轮斑马", ((TextView) names.getChildAt(0)).getText().toString());

		deliver(30.5100, 114.4100);
		waitFor(() -> new LatLng(30.5100, 114.4100).equals(marker(map, "我的位置").getPosition()));
		// The new fix moves the position marker and is saved, with 30.5100 stored as the text
		// 30.51.
		assertEquals("30.51", activity.getPreferenceHelper().getUserLat());
	}

	@Test
	public void choosingAnotherTypeAsksForItsWalkers() throws Exception {
		server.addWalker(5, 30.5060, 114.4000, "两轮");
		server.addWalker(4, 30.5045, 114.3995, "冷链");
		MainMapActivity activity = home("13800000052");
		AMap map = map(activity);
		waitFor(() -> titles(map).contains("两轮斑马"));
		assertEquals(false, titles(map).contains("冷链斑马"));

		draw(activity);
		View slider = activity.findViewById(R.id.vehicleSeekBar);
		// A press and release at a quarter of the slider's width choose another stop; the 冷链
		// walker's marker then replaces the 两轮 one while the position marker stays.
		touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 4f);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 4f);
		waitFor(() -> titles(map).contains("冷链斑马"));
		assertEquals(false, titles(map).contains("两轮斑马"));
		assertEquals(true, titles(map).contains("我的位置"));
	}

	@Test
	public void withNoStoredTypesOrKnownPlaceOffersNoOrderAndSaysSo() {
		PlaceRegistry.clear();
		// Built without the launcher, so no owner or walker types are stored, and the cleared
		// registry leaves the fix without an address.
		MainMapActivity activity = Robolectric.buildActivity(MainMapActivity.class).setup().get();
		TextView place = (TextView) activity.findViewById(R.id.tvStartPlace);
		waitFor(() -> "未找到该位置的地址".equals(place.getText().toString()));
		assertEquals(View.GONE, activity.findViewById(R.id.layoutVehicle).getVisibility());
		// A single marker: with no type shown, no walker markers are added, only the position.
		assertEquals(1, map(activity).getMarkers().size());
	}

	/** The host's media store as a camera launch asks it (file addresses stay as they are). */
	public static class MediaStoreProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Answers every call, whatever the method name, by returning arg as a file Uri under
			// EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * The other provider operations return null or zero; the camera launch in this test goes
		 * through call.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** The start (map centre), its place and city, and the chosen type, as each create screen reads them. */
	private static Intent started(MainMapActivity home, Class<?> screen) {
		// Pops the next started intent and requires every create screen to get the same start: the
		// registered place, its coordinates, the city 武汉市 and type id 5, the 两轮 type that the home
		// map shows first.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals("湖北省武汉市洪山区珞喻路1号", intent.getStringExtra("startPlace"));
		assertEquals(new LatLng(30.5050, 114.3990), intent.getParcelableExtra("startLatLng"));
		assertEquals("武汉市", intent.getStringExtra("startCity"));
		assertEquals(5, intent.getLongExtra("typeId", 0));
		return intent;
	}

	@Test
	public void eachOrderEntryWaitsForTheFixThenOpensItsCreateScreenWithTheStart() throws Exception {
		location.destroy(); // the device has no fix yet
		// Sticky events left from earlier runs are cleared too, so the new screen has nothing that
		// was posted before it.
		EventBus.getDefault().removeAllStickyEvents();
		MainMapActivity activity = home("13800000053");
		View sound = activity.findViewById(R.id.layoutBuySound);
		// All five entries are tried before any fix, the sound entry by a press and release; none
		// may start a screen.
		for (int entry : new int[] {R.id.tvCreateOrder, R.id.tvCreateManyPointOrder, R.id.tvBuyText, R.id.tvBuyPhoto}) {
			activity.findViewById(entry).performClick();
		}
		touch(sound, MotionEvent.ACTION_DOWN, 1);
		touch(sound, MotionEvent.ACTION_UP, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Re-running the @Before step restarts the location service and delivers the fix, and the
		// place text then confirms the screen has it.
		placeAndFix();
		TextView place = (TextView) activity.findViewById(R.id.tvStartPlace);
		waitFor(() -> "湖北省武汉市洪山区珞喻路1号".equals(place.getText().toString()));

		activity.findViewById(R.id.tvCreateOrder).performClick();
		// The order screen shows the start address it was given in the intent.
		CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, started(activity, CreateOrderActivity.class)).setup().get();
		assertEquals("湖北省武汉市洪山区珞喻路1号", ((TextView) order.findViewById(R.id.tvAddressStart)).getText().toString());

		activity.findViewById(R.id.tvCreateManyPointOrder).performClick();
		Robolectric.buildActivity(CreateManyPointOrderActivity.class, started(activity, CreateManyPointOrderActivity.class)).setup();

		activity.findViewById(R.id.tvBuyText).performClick();
		assertEquals("text", started(activity, CreateBuyOrderActivity.class).getStringExtra("type"));

		touch(sound, MotionEvent.ACTION_DOWN, 1);
		touch(sound, MotionEvent.ACTION_UP, 1);
		Intent voice = started(activity, CreateBuyOrderActivity.class);
		assertEquals("sound", voice.getStringExtra("type"));
		CreateBuyOrderActivity buy = Robolectric.buildActivity(CreateBuyOrderActivity.class, voice).setup().get();
		assertEquals("湖北省武汉市洪山区珞喻路1号", ((TextView) buy.findViewById(R.id.tvOrderAddress)).getText().toString());
		// The sound time shown is the recodeTime extra followed by two single quotes.
		assertEquals(voice.getStringExtra("recodeTime") + "''", ((TextView) buy.findViewById(R.id.tvSoundTime)).getText().toString());
		// Recording through the sound entry leaves the bmkp/bmkp_voice directory on external
		// storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/").isDirectory());
		assertEquals(14, voice.getStringExtra("fileName").length());

		// The provider is registered under the media-store authority just before the photo entry
		// is tapped.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		activity.findViewById(R.id.tvBuyPhoto).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The result carries no data, so the path passed on comes from the EXTRA_OUTPUT Uri the
		// screen put in the camera intent, as the last check shows.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent photo = started(activity, CreateBuyOrderActivity.class);
		assertEquals("photo", photo.getStringExtra("type"));
		assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), photo.getStringExtra("path"));

		// My orders opens directly, with none of the start extras checked.
		activity.findViewById(R.id.tvMyOrders).performClick();
		assertEquals(MyOrdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
