package cn.cyritra.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.WalkOrder;

/** An owner's order on the stand-in server, and the screens that follow it. */
public abstract class TripTestCase extends AppTestCase {

	private final List<ActivityController<?>> started = new ArrayList<>();

	/** Stops what a test started: started screens stay registered on the event bus. */
	@After
	public void stopScreens() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
	}

	protected static BmkpApplication app() {
		return (BmkpApplication) RuntimeEnvironment.getApplication();
	}

	/** Registers an owner and creates a one-stop order for it, with a walker nearby. */
	protected static long placeOrder(String phone) throws Exception {
		registerOwner(phone, "王五", "secret");
		JSONObject owner = call("/owner/login", "phone", phone, "password", "secret").getJSONObject("owner");
		server.addWalker(1, 39.912, 116.402, "赵师傅");
		String stops = new JSONArray().put(new JSONObject().put("sequence", 1)
				.put("starting_latitude", "39.91").put("starting_longitude", "116.40").put("starting_address", "天安门")
				.put("destination_latitude", "39.915").put("destination_longitude", "116.41").put("destination_address", "王府井")
				.put("receiver_name", "钱六").put("receiver_phone", "13900000000").put("distance", "1.2").put("remark", "")).toString();
		return call("/owner/batch-order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"type", "1", "payment", "before_trip", "start_place", "天安门", "latitude", "39.91", "longitude", "116.40",
				"dest_place", "王府井", "D_latitude", "39.915", "D_longitude", "116.41", "distance", "1.2", "other_fee", "0",
				"message", "", "batch_orders", stops, "name", "钱六", "phone", "13900000000").getJSONObject("order").getLong("id");
	}

	/** Moves the order on by the walker's side, steps times. */
	protected static void advance(long orderId, int steps) {
		for (int i = 0; i < steps; i++) {
			server.advance(orderId);
		}
	}

	/** The app starts and signs in; login stores the owner's orders. */
	protected void login(String phone) {
		storeOwner(phone, "secret");
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		waitFor(main::isFinishing);
		started(MainMapActivity.class); // the home screen
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		return c.get();
	}

	protected static WalkOrder stored(long orderId) {
		return app().getDBHelper().getWalkOrder(orderId);
	}

	protected static JSONObject serverOrder(long orderId) throws Exception {
		return call("/stub/order", "order_id", String.valueOf(orderId)).getJSONObject("order");
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(View view) {
		view.performClick();
		waitFor(() -> true);
	}

	protected static Dialog dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return ((DialogFragment) f).getDialog();
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * The intent that started the given screen, or null: the started ones form one queue, whichever
	 * activity started them, so the others are passed over.
	 */
	protected static Intent started(Class<? extends Activity> type) {
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
				return i;
			}
		}
		return null;
	}
}
