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
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.PreferenceHelper;

/** The older screens' tests: owners kept in the older store (db.DBHelper, utils.PreferenceHelper). */
public abstract class OlderTestCase extends AppTestCase {

	/** Leaves an owner on the older store, as an earlier older sign-in would have: with the password only. */
	protected static void storeOlderOwner(String phone, String password) {
		User user = new User();
		user.setPhone(phone);
		user.setFname("");
		user.setSessionToken("");
		new DBHelper(RuntimeEnvironment.getApplication()).createUser(user);
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putPassword(password);
	}

	/** Registers and signs in an owner on the server and stores him as the older sign-in does; returns the server's owner. */
	protected static JSONObject signedInOlderOwner(String phone, String name) throws Exception {
		registerOwner(phone, name, "secret");
		JSONObject login = call("/owner/login", "phone", phone, "password", "secret");
		new ParseContent(RuntimeEnvironment.getApplication()).parseUserAndStoreToDb(login.toString());
		return login.getJSONObject("owner");
	}

	/** An order of the owner waiting for a walker (status 0), with a walker of its type nearby. */
	protected static long waitingOrder(JSONObject owner) throws Exception {
		server.addWalker(1, 30.53, 114.32, "周师傅");
		return call("/owner/order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"type", "1", "latitude", "30.52", "longitude", "114.31", "D_latitude", "30.58", "D_longitude", "114.28",
				"start_place", "江汉路", "dest_place", "汉口站").getJSONObject("order").getLong("id");
	}

	/** An order of the owner that the stand-in walker has taken to the end and closed (status 10, with bill and track). */
	protected static long closedOrder(JSONObject owner) throws Exception {
		long id = waitingOrder(owner);
		while (server.advance(id) != 10) {
		}
		return id;
	}

	/** The older launch screen signs in an owner it stored earlier; it has started the location service and the home. */
	protected static MainActivity launchOlder(String phone, String name) throws Exception {
		registerOwner(phone, name, "secret");
		storeOlderOwner(phone, "secret");
		MainActivity launch = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(launch::isFinishing);
		return launch;
	}

	/** The older home that the launch opened; choosing the walker type at this position opens the older map. */
	protected static TripActivity openOlderMap(MainActivity launch, int typePosition) {
		MainPagerActivity home = Robolectric.buildActivity(MainPagerActivity.class, next(launch)).setup().get();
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
