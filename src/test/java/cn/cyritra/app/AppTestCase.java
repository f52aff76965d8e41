package cn.cyritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import cn.cyritra.app.retrofit.PreferenceHelper;
import cn.cyritra.app.service.PushMessageService;
import standin.server.OwnerServer;

/** Runs the app against the stand-in server, started on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static OwnerServer server;

	@BeforeClass
	public static void startServer() {
		server = OwnerServer.start(0);
		System.setProperty("cyritra.server", "http://127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * ButterKnife's guard against double taps is one static flag, lifted again by a post on the main looper; a test that
	 * ends right after a tap drops that post, and every later tap in this JVM would be ignored. Each test starts lifted.
	 */
	@Before
	public void liftTapGuard() throws Exception {
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}

	/**
	 * EventBus's default bus is static too: a test that ends while a post from another thread waits for the main looper
	 * leaves the bus's main-thread poster marked busy, and no later post from another thread would reach the main thread
	 * in this JVM. Each test starts on a new bus.
	 */
	@Before
	public void newEventBus() throws Exception {
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Runs the main looper until the condition holds: the app's requests answer from other threads. */
	protected static void waitFor(BooleanSupplier condition) {
		if (!waitFor(condition, 10000)) {
			throw new AssertionError("timed out");
		}
	}

	/** Runs the main looper for at most these milliseconds; whether the condition came to hold. */
	protected static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The order polling, as the host runs the service that the login starts, until the condition holds. A service asks
	 * twice at its start, and an answer to one that has ended may land after a newer one's and store an order's former
	 * status again; so polling starts over on a new service, which asks at once, until the condition holds.
	 */
	protected static void poll(BooleanSupplier until) {
		for (int round = 0; round < 10; round++) {
			ServiceController<PushMessageService> service = Robolectric.buildService(PushMessageService.class).create();
			boolean done = waitFor(until, 1000);
			service.destroy();
			if (done) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}

	/** Posts a form to the stand-in server, as another client would, and returns its answer. */
	protected static JSONObject call(String path, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** Registers an owner on the server with a verify code from the SMS stand-in. */
	protected static JSONObject registerOwner(String phone, String name, String password) throws Exception {
		String verifyId = call("/owner/message-verify", "phone", phone).getString("verify_id");
		return call("/owner/register", "name", name, "phone", phone, "password", password, "verify_id", verifyId,
				"verify_code", server.lastSmsCode(phone)).getJSONObject("owner");
	}

	/** Leaves a signed-in owner on this device, as an earlier sign-in would have. */
	protected static void storeOwner(String phone, String password) {
		BmkpApplication app = (BmkpApplication) RuntimeEnvironment.getApplication();
		User user = new User();
		user.setPhone(phone);
		app.getDBHelper().addUser(user);
		new PreferenceHelper(app).putPassword(password);
	}
}
