/*
 * Points the app at a local port with no listener and checks that launching with a stored owner
 * ends in the dialog titled 初始化数据失败.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.R;

public class MainActivityOfflineTest extends AppTestCase {

	@BeforeClass
	public static void pointAtClosedPort() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port, and the socket is closed before use, so
		// nothing is listening on that port when the app connects.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Set once for the whole class, before any activity is built.
		System.setProperty("cyritra.server", "http://127.0.0.1:" + port);
	}

	@Test
	public void serverThatDoesNotAnswerOffersRetry() throws Exception {
		storeOwner("13800000003", "secret3");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.getBaseDialog() != null && activity.getBaseDialog().getDialog() != null
				&& "初始化数据失败".equals(((TextView) activity.getBaseDialog().getDialog().findViewById(R.id.title)).getText().toString()));
	}
}
