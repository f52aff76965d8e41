/*
 * Drives the older launch, sign-in, register and password-reset screens against the test server.
 * Each following screen is built from the intent the previous one started, as the host would start
 * it. Owners are prepared through server calls and the older stores of OlderTestCase. Each test
 * checks both what the screens show and what the server then holds.
 */
package cn.cyritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.cyritra.app.activity.ForgetActivity;
import cn.cyritra.app.activity.MainPagerActivity;
import cn.cyritra.app.activity.OwnerInfoActivity;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.activity.WaitOrderActivity;
import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.utils.PreferenceHelper;

/** Issue 9 job 1 and issue 14 jobs 1-2: the older launch screen, signing in (to an order in progress, to the profile), resetting the password. */
public class OlderLaunchTest extends OlderTestCase {

	@Test
	public void autoLoginOrSignInOpensOlderHomeOrTheScreenOfTheOrderInProgress() throws Exception {
		// The stored owner has a blank name and only the password, so the name checked below can
		// only come from the server's sign-in.
		registerOwner("13900000001", "王五", "secret1");
		storeOlderOwner("13900000001", "secret1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(activity::isFinishing);
		// With an owner stored and no order in progress, the launch signs in by itself, finishes,
		// and opens the older home.
		assertEquals(MainPagerActivity.class.getName(), next(activity).getComponent().getClassName());
		assertEquals("王五", new DBHelper(activity).getUser().getFname());

		JSONObject owner = call("/owner/login", "phone", "13900000001", "password", "secret1").getJSONObject("owner");
		// The walker is placed near the order's start so that the waiting screen later has someone
		// nearby to count.
		server.addWalker(1, 30.53, 114.32, "周师傅");
		JSONObject order = call("/owner/order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"type", "1", "latitude", "30.52", "longitude", "114.31", "start_place", "江汉路").getJSONObject("order");
		// A second launch, now with an order waiting, goes to the trip screen instead of the home,
		// carrying the order's creation time.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(again::isFinishing);
		Intent intent = next(again);
		assertEquals(order.getString("created_at"), intent.getStringExtra("create_time"));
		// the sign-in stores the order's bill as it came
		assertEquals(order.getJSONObject("estimate_bill").getString("price_per_loading_time_unit"),
				new DBHelper(again).getOrder().getBillPricePerLoadingTimeUnit());
		TripActivity trip = Robolectric.buildActivity(TripActivity.class, intent).setup().get();
		// The trip screen for a waiting order goes straight on to the waiting screen, built here
		// from the intent it started.
		ActivityController<WaitOrderActivity> waiting = Robolectric.buildActivity(WaitOrderActivity.class, next(trip)).setup();
		assertTrue(Integer.parseInt(text(waiting.get(), R.id.tvNoticeWalkerNum)) > 0);
		// The waiting screen is torn down before the server moves the order on.
		waiting.pause().stop().destroy();

		// One server step has a walker take the order, so the later sign-in must open the
		// accepted-trip title instead of the waiting screen.
		server.advance(order.getLong("id"));
		Intent signIn = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("isSignin", true);
		RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class, signIn).setup().get();
		type(host, R.id.etEmail, "13900000001");
		type(host, R.id.etPassword, "secret1");
		host.findViewById(R.id.btnSignIn).performClick();
		waitFor(host::isFinishing);
		TripActivity accepted = Robolectric.buildActivity(TripActivity.class, next(host)).setup().get();
		assertEquals("等待司机到达", text(accepted, R.id.tvTitle));
	}

	@Test
	public void signInThroughTheOlderSignInScreenThenEditTheNameInTheMineTabsProfile() throws Exception {
		registerOwner("13900000002", "赵六", "secret2");
		// an earlier sign-in of the newer screens left the owner with a token that this sign-in makes stale
		((BmkpApplication) RuntimeEnvironment.getApplication()).getParseHelper()
				.loginInit(call("/owner/login", "phone", "13900000002", "password", "secret2"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no owner stored by the older screens, the launch stays open and offers register and
		// sign-in.
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnRegister).getVisibility());
		main.findViewById(R.id.btnSignIn).performClick();
		Intent intent = next(main);
		assertTrue(intent.getBooleanExtra("isSignin", false));

		RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(host, R.id.etEmail, "13900000002");
		type(host, R.id.etPassword, "wrong");
		host.findViewById(R.id.btnSignIn).performClick();
		// A wrong password only shows the error toast; the screen stays open, so the same screen
		// is reused for the retry.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(host, R.id.etPassword, "secret2");
		host.findViewById(R.id.btnSignIn).performClick();
		waitFor(host::isFinishing);
		// A successful sign-in keeps the password in preferences and the owner's name in the
		// database; the launch test above relies on both.
		assertEquals("secret2", new PreferenceHelper(host).getPassword());
		assertEquals("赵六", new DBHelper(host).getUser().getFname());

		ActivityController<MainPagerActivity> home = Robolectric.buildActivity(MainPagerActivity.class, next(host)).setup();
		home.get().findViewById(R.id.mine_tab).performClick();
		home.get().findViewById(R.id.userDiv).performClick();
		OwnerInfoActivity profile = Robolectric.buildActivity(OwnerInfoActivity.class, next(home.get())).setup().get();
		// The home is paused and stopped while the profile covers it, so restarting it later is
		// what makes it read the name again.
		home.pause().stop();
		assertEquals("13900000002", text(profile, R.id.tvPhone));
		assertEquals("赵六", text(profile, R.id.etName));
		// The first tap on this button puts the name into editing; the second, after typing and
		// idling the looper, sends the update.
		profile.findViewById(R.id.tvMore).performClick();
		type(profile, R.id.etName, "赵小六");
		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.tvMore).performClick();
		waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh server sign-in confirms the new name was saved there and not only on the screen.
		assertEquals("赵小六", call("/owner/login", "phone", "13900000002", "password", "secret2").getJSONObject("owner").getString("name"));
		assertEquals("赵小六", text(profile, R.id.etName));
		home.restart().start().resume();
		assertEquals("赵小六", text(home.get(), R.id.tvUserName));
	}

	@Test
	public void registerButtonRegistersThenOffersSigningIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnRegister).performClick();
		RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class, next(main)).setup().get();
		type(host, R.id.etName, "李十三");
		type(host, R.id.etPhone, "13900000004");
		type(host, R.id.etPwd1, "secret4");
		host.findViewById(R.id.getCodeButton).performClick();
		waitFor(() -> server.lastSmsCode("13900000004") != null);
		type(host, R.id.etCode, server.lastSmsCode("13900000004"));
		// Registering is tapped again until a tap leaves no toast; the toast is cleared first so
		// each pass reads only that tap's reply.
		waitFor(() -> {
			ShadowToast.reset();
			host.findViewById(R.id.btnRegister).performClick();
			return ShadowToast.getTextOfLatestToast() == null;
		});
		// After registering, the screen changes to the sign-in form, whose email field appears
		// only then.
		waitFor(() -> host.findViewById(R.id.etEmail) != null);
		assertTrue(call("/owner/login", "phone", "13900000004", "password", "secret4").getBoolean("success"));
	}

	@Test
	public void resetThePasswordThenSignInWithIt() throws Exception {
		registerOwner("13900000003", "钱七", "secret3");
		Intent signIn = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("isSignin", true);
		RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class, signIn).setup().get();
		host.findViewById(R.id.forgetPwd).performClick();
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next(host)).setup().get();

		// The code left from registration is kept so the wait below can tell when the reset
		// request has produced a new one.
		String registrationCode = server.lastSmsCode("13900000003");
		type(forget, R.id.etPhone, "13900000003");
		forget.findViewById(R.id.getCodeButton).performClick();
		waitFor(() -> !registrationCode.equals(server.lastSmsCode("13900000003")));
		type(forget, R.id.etCode, server.lastSmsCode("13900000003"));
		type(forget, R.id.etPwd1, "newpass");
		type(forget, R.id.etPwd2, "newpass");
		// Submit is repeated until a tap shows no toast, the same retry as for registering.
		waitFor(() -> {
			ShadowToast.reset();
			forget.findViewById(R.id.btnSubmit).performClick();
			return ShadowToast.getTextOfLatestToast() == null;
		});
		waitFor(forget::isFinishing);
		// After the reset, the screen finishes and opens the sign-in screen in sign-in mode.
		assertTrue(next(forget).getBooleanExtra("isSignin", false));
		assertTrue(call("/owner/login", "phone", "13900000003", "password", "newpass").getBoolean("success"));
	}
}
