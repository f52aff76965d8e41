/*
 * Checks the points screen: the games list fetched from the test server, the game page opened from
 * a row, and the hidden list when the server cannot be reached. The server address comes from the
 * cyritra.server system property, which the second test points at an unused port and then
 * restores.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.R;

public class UserPointsActivityTest extends AppTestCase {

	@Test
	public void listsTheServersGamesAndOpensTheTappedOne() {
		UserPointsActivity points = Robolectric.buildActivity(UserPointsActivity.class).setup().get();
		ListView list = (ListView) points.findViewById(R.id.userPoints);
		// The list gets its adapter asynchronously, so the test waits for it before asking
		// Robolectric for rows.
		waitFor(() -> list.getAdapter() != null);
		// populateItems lays out the rows so getChildCount and getChildAt see both games.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals("拼图接力", ((TextView) list.getChildAt(0).findViewById(R.id.tvGameTitle)).getText().toString());
		assertEquals("每百米1积分", ((TextView) list.getChildAt(1).findViewById(R.id.tvPointsRatio)).getText().toString());

		// Tapping row 1 starts GameActivity. Its WebView, the first child of the content view,
		// must load the second game's URL.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(points).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		WebView page = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://games.example/runner", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void withNoAnswerFromTheServerHidesTheList() {
		System.setProperty("cyritra.server", "http://127.0.0.1:1"); // nothing listens there
		try {
			UserPointsActivity points = Robolectric.buildActivity(UserPointsActivity.class).setup().get();
			waitFor(() -> points.findViewById(R.id.userPoints).getVisibility() == View.GONE);
		} finally {
			// Restores the address built from the test server's port even if the wait failed, so
			// later tests reach the server.
			System.setProperty("cyritra.server", "http://127.0.0.1:" + server.port());
		}
	}
}
