/*
 * Checks a fixed list of layout-only activities. In each entry the first word is a package and
 * each later word names an activity class in it. Every class must resolve through the package
 * manager and, once started, put its layout root first in the content view, tagged with a name
 * built from the package and class.
 */
package cn.cyritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LayoutOnlyActivitiesTest extends AppTestCase {

	private static final String[] PACKAGES = {
			"a0 A0 B1 C2", "b1 B1 C2 D3", "c2 C2 D3 E4", "d3 D3 E4 F5", "e4 E4 F5 G6", "f5 F5 G6 H7",
			"ab26 Ab26 Bb27 Cb28", "bb27 Bb27 Cb28 Db29", "cb28 Cb28 Db29 Eb30", "db29 Db29 Eb30 Fb31" };

	/** Each is reached by its manifest entry: the host resolves it, starts it, and it shows its own layout. */
	@Test
	@SuppressWarnings("unchecked")
	public void eachOpensFromItsDeclarationAndShowsItsLayout() throws Exception {
		int count = 0;
		for (String line : PACKAGES) {
			String[] names = line.split(" ");
			for (int i = 1; i < names.length; i++) {
				// For the entry "a0 A0 B1 C2" and i = 1 this builds cn.cyritra.app.a0.A0Activity,
				// and the expected tag is blm_cn_cyritra_app_a0_activity_a0.
				String className = "cn.cyritra.app." + names[0] + "." + names[i] + "Activity";
				Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
				assertNotNull(className, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
				Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup().get();
				ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
				assertEquals("blm_cn_cyritra_app_" + names[0] + "_activity_" + names[i].toLowerCase(), content.getChildAt(0).getTag());
				count++;
			}
		}
		// Ten entries of three classes each give 30, so this count must change whenever an entry
		// or class is added or removed.
		assertEquals(30, count);
	}
}
