/*
 * Checks the about screen: the version it shows, its update check against a settable latest
 * version, the service call it places, and the network prompt it shows after being recreated. The
 * dialogs are read through the activity's getBaseDialog.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.umeng.update.UmengUpdateAgent;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.R;

public class AboutActivityTest extends AppTestCase {

	private static String text(AboutActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aTurnedScreenAsksForTheNetworkWhenItDrops() {
		// The screen is recreated as on a turn, so the test covers the recreated instance still
		// receiving network broadcasts.
		ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup().recreate();
		// With no active network, the connectivity broadcast below has to bring up the network
		// prompt.
		shadowOf((ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络设置提示", ((TextView) screen.get().getBaseDialog().getDialog().findViewById(R.id.title)).getText().toString());
		// The recreated screen is taken through its full teardown.
		screen.pause().stop().destroy();
	}

	@Test
	public void showsVersionAnswersTheUpdateCheckAndCallsService() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", text(activity, R.id.tvVersion));
		assertEquals(activity.getString(R.string.service_phone), text(activity, R.id.tvPhone));

		activity.findViewById(R.id.layoutCheckUpdate).performClick();
		// With no latest version set, the check reports the app as up to date.
		waitFor(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
		// The latest version is a static field, so the finally block clears it to keep other tests
		// from seeing it.
		UmengUpdateAgent.latestVersion = "1.0.1";
		try {
			activity.findViewById(R.id.layoutCheckUpdate).performClick();
			waitFor(() -> "发现新版本：1.0.1".equals(ShadowToast.getTextOfLatestToast()));
			// A latest version equal to the shown 1.0 again reports up to date, so only a
			// differing version offers an update.
			UmengUpdateAgent.latestVersion = "1.0";
			activity.findViewById(R.id.layoutCheckUpdate).performClick();
			waitFor(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			UmengUpdateAgent.latestVersion = null;
		}

		activity.findViewById(R.id.layoutPhone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the phone row opens a confirm dialog. Its positive button places an ACTION_CALL
		// to the service number.
		activity.getBaseDialog().getDialog().findViewById(R.id.positive).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + activity.getString(R.string.service_phone), call.getDataString());
	}
}
