package cn.cyritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.cyritra.app.activity.MainPagerActivity;
import cn.cyritra.app.activity.TripActivity;

import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.models.User;
import cn.cyritra.app.utils.PreferenceHelper;

/** The older screens' tests: owners kept in the older store (db.DBHelper, utils.PreferenceHelper). */
public abstract class OlderTestCase extends AppTestCase {

	/** Leaves an owner on the older store, as an earlier older sign-in would have: with the password only. */
	protected static void storeOlderOwner(String phone, String password) {
		storeOlderUser(0, phone, "", "");
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putPassword(password);
	}

	/** Registers and signs in an owner on the server and keeps him on the older store; returns the server's owner. */
	protected static JSONObject signedInOlderOwner(String phone, String name) throws Exception {
		registerOwner(phone, name, "secret");
		JSONObject owner = call("/owner/login", "phone", phone, "password", "secret").getJSONObject("owner");
		storeOlderUser(owner.getInt("id"), phone, name, owner.getString("token"));
		return owner;
	}

	private static void storeOlderUser(int id, String phone, String name, String token) {
		User user = new User();
		user.setUserId(id);
		user.setPhone(phone);
		user.setFname(name);
		user.setSessionToken(token);
		new DBHelper(RuntimeEnvironment.getApplication()).createUser(user);
	}

	/** An order of the owner that the stand-in walker has taken to the end (status 10, closed, with bill and track). */
	protected static long finishedOrder(JSONObject owner) throws Exception {
		server.addWalker(1, 30.53, 114.32, "周师傅");
		long id = call("/owner/order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"type", "1", "latitude", "30.52", "longitude", "114.31", "D_latitude", "30.58", "D_longitude", "114.28",
				"start_place", "江汉路", "dest_place", "汉口站").getJSONObject("order").getLong("id");
		while (server.advance(id) != 10) {
		}
		return id;
	}

	/** The older home, as the launch opens it; choosing the walker type at this position opens the older map. */
	protected static TripActivity openOlderMap(int typePosition) {
		MainPagerActivity home = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
		ListView types = (ListView) home.findViewById(R.id.vehical_type_list);
		waitFor(() -> types.getAdapter().getCount() == 5);
		types.performItemClick(null, typePosition, typePosition);
		return Robolectric.buildActivity(TripActivity.class, next(home)).setup().get();
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
