/*
 * Builds the main activity through Robolectric's setup() (created, started, resumed, made
 * visible), then prints its class name and, in child order, the text of each shown TextView in its
 * window's view tree.
 */
package example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.activity.MainActivity;

/** The host's part: with the stand-in server started, launches the launch screen and prints what it shows. */
public class StartApp extends AppTestCase {

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		System.out.println("Screen " + activity.getClass().getName() + ":");
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// isShown also requires every ancestor to be visible, so text under a hidden layout is
		// left out.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
