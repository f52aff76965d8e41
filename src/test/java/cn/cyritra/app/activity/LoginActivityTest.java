/*
 * Drives the owner sign-in, registration and password-reset screens under Robolectric against the
 * test server that AppTestCase exposes as server. A test reaches LoginActivity either through the
 * launcher's buttons (open) or with a hand-made intent (start). It fills fields with type and taps
 * with click, which lets main-looper work run before the next check. Outcomes that need a server
 * answer are checked through waitFor or waitForToast, while outcomes decided on the tap itself are
 * asserted straight away. The started-service queue is emptied when the screen starts, so the
 * services read back afterwards are the ones started after that point, in start order.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.R;
import cn.cyritra.app.service.LocationService;
import cn.cyritra.app.service.PushMessageService;

public class LoginActivityTest extends AppTestCase {

	private static BmkpApplication app() {
		return (BmkpApplication) RuntimeEnvironment.getApplication();
	}

	/** Launches the app, presses sign-in or register and starts the LoginActivity it asks for. */
	private static LoginActivity open(int button) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so this is the intent
		// the button produced and it is consumed here.
		return start(shadowOf(main).getNextStartedActivity());
	}

	private static LoginActivity start(Intent intent) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		// Clearing here means a later getNextStartedService returns only services started after
		// this point; anything started while the launcher and this screen came up would otherwise
		// be read first.
		shadowOf(app()).clearStartedServices();
		return activity;
	}

	/**
	 * Sets the text directly on the view with that id; the id must belong to a TextView on the
	 * screen now shown, or the cast fails.
	 */
	private static void type(LoginActivity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static void click(LoginActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void signIn(LoginActivity activity, String phone, String password) {
		type(activity, R.id.etPhone, phone);
		type(activity, R.id.etPassword, password);
		click(activity, R.id.tvLogin);
	}

	private static void waitForToast(String text) {
		// Calling equals on the expected text keeps the condition false, rather than throwing,
		// while no toast has been shown and the latest toast text is null.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void assertOpened(Class<?> expected, Intent intent) {
		// Works for activity and service intents alike, since both name their target by component;
		// a null intent or one without a component throws instead of failing the assertion.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void signInStoresOwnerStartsServicesAndGoesHome() throws Exception {
		registerOwner("13900000011", "王五", "pass11");
		LoginActivity activity = open(R.id.btnSignIn);
		assertEquals("登录", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		signIn(activity, "13900000011", "pass11");
		// Sign-in finishes the screen only after the server answers, hence the wait before reading
		// what it started.
		waitFor(activity::isFinishing);

		assertOpened(MainMapActivity.class, shadowOf(activity).getNextStartedActivity());
		assertEquals("王五", app().getDBHelper().getUser().getName());
		assertEquals("pass11", app().getPreferenceHelper().getPassword());
		// Started services come back in start order, so the push service must have been started
		// before the location service.
		assertOpened(PushMessageService.class, shadowOf(app()).getNextStartedService());
		assertOpened(LocationService.class, shadowOf(app()).getNextStartedService());
	}

	@Test
	public void signInFromTheOrderScreenJustReturns() throws Exception {
		registerOwner("13900000012", "赵六", "pass12");
		// what EvaluateActivity sends when no owner is signed in
		LoginActivity activity = start(new Intent(app(), LoginActivity.class)
				.putExtra("isSignin", true).putExtra("type", "evaluate"));
		signIn(activity, "13900000012", "pass12");
		waitFor(activity::isFinishing);
		// Started from the order screen, the activity only finishes; a null next activity shows it
		// did not open the home map.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void signInErrorsShowTheirMessages() throws Exception {
		registerOwner("13900000013", "孙七", "pass13");
		LoginActivity activity = open(R.id.btnSignIn);
		// Empty phone and empty password are rejected on the tap itself, so their toasts are read
		// at once without waiting.
		signIn(activity, "", "pass13");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		signIn(activity, "13900000013", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		// A wrong password and an unregistered phone (its last digit differs from the registered
		// one) both need the server's reply, so their toasts are awaited.
		signIn(activity, "13900000013", "wrong");
		waitForToast("用户名或密码错误");
		signIn(activity, "13900000014", "pass13");
		waitForToast("用户不存在");
		// After both failures the screen stays open and no user has been stored locally.
		assertFalse(activity.isFinishing());
		assertNull(app().getDBHelper().getUser());
	}

	@Test
	public void registerWithSmsCodeThenGoesHome() throws Exception {
		String phone = "13900000021";
		LoginActivity activity = open(R.id.btnRegister);
		type(activity, R.id.etName, "周八");
		type(activity, R.id.etPhone, phone);
		TextView btnVerifyCode = (TextView) activity.findViewById(R.id.btnVerifyCode);
		btnVerifyCode.performClick();
		// The code button is disabled as soon as it is tapped, before the server confirms the
		// send.
		assertFalse(btnVerifyCode.isEnabled());
		waitForToast("发送验证码成功");
		type(activity, R.id.etPassword, "pass21");
		type(activity, R.id.etPasswordAgain, "pass21");

		// Appending a digit makes the entry one character longer than the code the server sent, so
		// it cannot match and registration fails.
		type(activity, R.id.etVerifyCode, server.lastSmsCode(phone) + "0");
		click(activity, R.id.btnRegister);
		waitForToast("注册失败");

		// The same form, now with the exact code, registers the owner and leads to the home map
		// with the new owner stored.
		type(activity, R.id.etVerifyCode, server.lastSmsCode(phone));
		click(activity, R.id.btnRegister);
		waitFor(activity::isFinishing);
		assertOpened(MainMapActivity.class, shadowOf(activity).getNextStartedActivity());
		assertEquals("周八", app().getDBHelper().getUser().getName());
		assertOpened(PushMessageService.class, shadowOf(app()).getNextStartedService());
		assertOpened(LocationService.class, shadowOf(app()).getNextStartedService());
	}

	/** Asks for a code, then goes back to sign-in while the countdown's first tick waits on the main looper. */
	private void leaveDuringTheCountdown(LoginActivity activity, String phone) throws Exception {
		type(activity, R.id.etPhone, phone);
		activity.findViewById(R.id.btnVerifyCode).performClick();
		Thread.sleep(300);
		liftTapGuard(); // its release waits behind that tick
		activity.findViewById(R.id.layoutBack).performClick();
		// Applies the fragment back step at once, so the title below is read from the form now
		// shown.
		activity.getSupportFragmentManager().executePendingTransactions();
		// An always-true condition makes waitFor pass at once; it is called for the main-looper
		// work it lets run, so the waiting countdown tick fires while the sign-in form is already
		// shown.
		waitFor(() -> true);
		assertEquals("登录", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void leavingRegisterOrResetDuringTheCodeCountdownGoesBackToSignIn() throws Exception {
		LoginActivity activity = open(R.id.btnRegister);
		leaveDuringTheCountdown(activity, "13900000041");
		// From sign-in, the forgot-password link opens the reset form, which has its own code
		// button and countdown to leave in the same way.
		click(activity, R.id.tvForgetPwd);
		leaveDuringTheCountdown(activity, "13900000042");
	}

	@Test
	public void resetPasswordThenSignInWithTheNewOne() throws Exception {
		String phone = "13900000031";
		registerOwner(phone, "吴九", "old31");
		LoginActivity activity = open(R.id.btnSignIn);
		click(activity, R.id.tvForgetPwd);
		type(activity, R.id.etPhone, phone);
		click(activity, R.id.btnVerifyCode);
		waitForToast("发送验证码成功");
		type(activity, R.id.etVerifyCode, server.lastSmsCode(phone));
		type(activity, R.id.etPassword, "new31");
		type(activity, R.id.etPasswordAgain, "new31");
		// The forgot-password id is tapped a second time, now on the reset form with the code and
		// new password filled in, and this tap submits the reset.
		click(activity, R.id.tvForgetPwd);
		waitForToast("密码已重置，请登录");

		// Signing in with the new password succeeds, which shows the server kept the reset.
		signIn(activity, phone, "new31");
		waitFor(activity::isFinishing);
		assertOpened(MainMapActivity.class, shadowOf(activity).getNextStartedActivity());
	}
}
