package cn.cyritra.app;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.cyritra.app.activity.MainActivity;

/** An owner with orders on the stand-in server that the walker's side moves on. */
public abstract class OrderTestCase extends AppTestCase {

	protected static BmkpApplication app() {
		return (BmkpApplication) RuntimeEnvironment.getApplication();
	}

	/** Registers an owner and signs it in on the server; returns the owner with its token. */
	protected static JSONObject owner(String phone) throws Exception {
		registerOwner(phone, "王五", "pw" + phone);
		return call("/owner/login", "phone", phone, "password", "pw" + phone).getJSONObject("owner");
	}

	/** Creates an order of walker type 1 from start to dest and lets the walker's side move it on steps times. */
	protected static long order(JSONObject owner, String start, String dest, int steps) throws Exception {
		server.addWalker(1, 30.27, 120.15, "赵师傅");
		long id = call("/owner/order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"type", "1", "payment", "after_trip", "start_place", start, "latitude", "30.27", "longitude", "120.16",
				"dest_place", dest, "D_latitude", "30.29", "D_longitude", "120.19", "distance", "", "other_fee", "5",
				"message", "").getJSONObject("order").getLong("id");
		for (int i = 0; i < steps; i++) {
			server.advance(id);
		}
		return id;
	}

	/** Leaves the owner stored on this device and launches the app, whose login stores the owner's orders. */
	protected static void launch(String phone) {
		storeOwner(phone, "pw" + phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.isFinishing());
	}
}
