/*
 * Checks that the promotions screen titles itself, lists exactly two promotions in a set order,
 * and closes on its back button.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.R;

public class FavourableActivityTest extends AppTestCase {

	@Test
	public void listsBothPromotionsAndGoesBack() {
		FavourableActivity activity = Robolectric.buildActivity(FavourableActivity.class).setup().get();
		assertEquals("优惠活动", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.announceListView);
		// populateItems lays the rows out, so getChildCount counts the real row views.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals("邀请朋友一起得现金", ((TextView) list.getChildAt(0).findViewById(R.id.tvFavourableTitle)).getText().toString());
		assertEquals("单单返积分", ((TextView) list.getChildAt(1).findViewById(R.id.tvFavourableTitle)).getText().toString());

		activity.findViewById(R.id.layoutBack).performClick();
		// Back only finishes the screen.
		assertTrue(activity.isFinishing());
	}
}
