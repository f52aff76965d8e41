/*
 * Checks the launcher screen in three starting states. With no stored owner it offers sign-in and
 * register. With a stored owner it signs in against the test server, opens the home map and loads
 * walker types. With no city known it takes the city and walker types from location fixes.
 * Outcomes that depend on the server are read through waitFor, and each started activity is popped
 * from the shadow's queue by nextStarted.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.R;
import cn.cyritra.app.service.LocationService;

public class MainActivityTest extends AppTestCase {

	private static BmkpApplication app() {
		return (BmkpApplication) RuntimeEnvironment.getApplication();
	}

	private static Intent nextStarted(MainActivity activity) {
		// Each call removes the next intent from the queue, so a second call returns the one after
		// it, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void withNoUserShowsVersionAndOpensSignInOrRegister() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("版本号：1.0", ((TextView) activity.findViewById(R.id.versionName)).getText().toString());

		activity.findViewById(R.id.btnSignIn).performClick();
		Intent intent = nextStarted(activity);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isSignin", false));

		// A fresh launcher is built for the register button, so its started intent is read on its
		// own.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btnRegister).performClick();
		// The default of true makes this pass only when the register intent sets the extra to
		// false.
		assertFalse(nextStarted(activity).getBooleanExtra("isSignin", true));
	}

	@Test
	public void withStoredUserLogsInAndGoesHome() throws Exception {
		registerOwner("13800000001", "张三", "secret1");
		// The owner exists on the server and the same phone and password are stored on the device,
		// so the launcher signs in with no tap.
		storeOwner("13800000001", "secret1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.isFinishing());

		assertEquals(MainMapActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals("张三", app().getDBHelper().getUser().getName());
		assertFalse(app().getDBHelper().getWalkVehicles().isEmpty());
	}

	@Test
	public void wrongStoredPasswordShowsItsMessage() throws Exception {
		registerOwner("13800000002", "李四", "secret2");
		// The stored password differs from the registered one, so the automatic sign-in is refused
		// and the launcher stays open.
		storeOwner("13800000002", "other");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withNoCityLoadsWalkerTypesOnLocationFix() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robolectric.buildService(LocationService.class).create().startCommand(0, 0);
		// Two fixes arrive: the first without a speed, the second 0.01 degrees of longitude
		// further east with a speed of 1.
		LocationManagerProxy.deliver(new AMapLocation(39.91, 116.40, "北京市", "010", "110101", "东城区", "东长安街"));
		AMapLocation moved = new AMapLocation(39.91, 116.41, "北京市", "010", "110101", "东城区", "东长安街");
		moved.setSpeed(1f);
		LocationManagerProxy.deliver(moved);
		waitFor(() -> activity.isFinishing());
		waitFor(() -> false, 1000); // a second answer, if the second fix asked again

		assertEquals(MainMapActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		// Only one home-map start was queued, so the second fix did not start another.
		assertNull(nextStarted(activity));
		// The city of the fix is what ends up stored as the location city.
		assertEquals("北京市", app().getPreferenceHelper().getLocationCityName());
		assertFalse(app().getDBHelper().getWalkVehicles().isEmpty());
	}
}
