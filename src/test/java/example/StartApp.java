package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cyritra.app.activity.MainActivity;
import standin.server.OwnerServer;

/** The host's part: starts the stand-in server, launches the launch screen and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static OwnerServer server;

	@BeforeClass
	public static void startServer() {
		server = OwnerServer.start(0);
		System.setProperty("cyritra.server", "http://127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen " + activity.getClass().getName() + ":");
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
