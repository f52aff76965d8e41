/*
 * Tests the older home screen, MainPagerActivity, for an owner set up by signedInOlderOwner. Each
 * test goes from a home list or button to the screen it starts, takes that intent with next and
 * builds the target activity from it. So each step checks what the next screen gets from the
 * intent alone. Expected values are fetched again from the server with call, so the checks compare
 * against the same stub the screens read.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.maps2d.MapView;

import cn.cyritra.app.MainActivity;
import cn.cyritra.app.OlderTestCase;
import cn.cyritra.app.R;
import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.fragments.UberMapFragment;
import cn.cyritra.app.models.VehicalType;
import cn.cyritra.app.utils.Const;

/** Issue 9 jobs 2, 4 and 5, issue 14 job 5, issue 17 item 1: the older home's tabs, walker types, history with bill and track, and the Mine tab (its logout signs the owner out of the launcher too). */
public class OlderHomeTest extends OlderTestCase {

	/** What a walker type's row shows: its name, its base price label and which price rows it has. */
	private static String shown(View row) {
		// Visibility values are appended with no separator, so VISIBLE, GONE, VISIBLE reads as 080
		// after the name and price label; two rows match only if all five parts agree.
		return ((TextView) row.findViewById(R.id.tvType)).getText() + " " + ((TextView) row.findViewById(R.id.base_price_label)).getText()
				+ " " + row.findViewById(R.id.time_price_layout).getVisibility() + row.findViewById(R.id.layoutAddCost).getVisibility()
				+ row.findViewById(R.id.layout_more).getVisibility();
	}

	@Test
	public void tabsAndWalkerTypesOpenTheOlderMapOfTheChosenType() throws Exception {
		signedInOlderOwner("13900000021", "吴九");
		MainPagerActivity home = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
		home.findViewById(R.id.mine_tab).performClick();
		// Tapping the mine tab moves the pager to page 3 and colours that tab's label orange,
		// while the order tab's label stays another colour.
		assertEquals(3, ((ViewPager) home.findViewById(R.id.main_view_pager)).getCurrentItem());
		int orange = home.getResources().getColor(R.color.orange);
		assertEquals(orange, ((TextView) home.findViewById(R.id.mine_text)).getCurrentTextColor());
		assertFalse(orange == ((TextView) home.findViewById(R.id.xiadan_text)).getCurrentTextColor());

		ListView types = (ListView) home.findViewById(R.id.vehical_type_list);
		// The type list fills after the server replies; five types are expected.
		waitFor(() -> types.getAdapter().getCount() == 5);
		// a row recycled while scrolling shows its own type as a fresh row does
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				// Each of the 25 pairs passes row j as the recycled view for row i, so a field
				// left over from reuse would make the two texts differ.
				assertEquals(shown(types.getAdapter().getView(i, null, types)),
						shown(types.getAdapter().getView(i, types.getAdapter().getView(j, null, types), types)));
			}
		}
		// Position 1 is the type named 中面斑马, whose id 2 is what the trip screen's map fragment
		// receives.
		types.performItemClick(null, 1, 1);
		Intent intent = next(home);
		assertEquals(TripActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("中面斑马", ((VehicalType) intent.getSerializableExtra("vehical_type")).getName());

		TripActivity trip = Robolectric.buildActivity(TripActivity.class, intent).setup().get();
		UberMapFragment map = (UberMapFragment) trip.getSupportFragmentManager().findFragmentByTag(Const.FRAGMENT_MAP);
		// The map fragment is found by its tag and carries the type in its arguments.
		assertEquals(2, ((VehicalType) map.getArguments().getSerializable("vehical_type")).getId());
	}

	@Test
	public void historyOpensTheBillAndTrackOfAClosedOrderAndNoBillOfACancelledOne() throws Exception {
		JSONObject owner = signedInOlderOwner("13900000022", "郑十");
		// One closed order and one waiting order, the second cancelled through the server's owner
		// endpoint before the home opens.
		long id = closedOrder(owner);
		String cancelled = String.valueOf(waitingOrder(owner));
		call("/owner/order-cancelled", "token", owner.getString("token"), "owner_id", owner.getString("id"), "order_id", cancelled);
		MainPagerActivity home = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
		ListView history = (ListView) home.findViewById(R.id.lvHistory);
		waitFor(() -> history.getAdapter().getCount() == 2);
		// Position 0 is the cancelled order: nothing starts, and a toast says it has no details.
		history.performItemClick(null, 0, 0);
		assertNull(next(home));
		assertEquals("取消的订单不能查看订单详情哦", ShadowToast.getTextOfLatestToast());
		history.performItemClick(null, 1, 1);

		BillActivity bill = Robolectric.buildActivity(BillActivity.class, next(home)).setup().get();
		// The bill and track are checked against the server's own record of the closed order.
		JSONObject expected = call("/stub/order", "order_id", String.valueOf(id)).getJSONObject("order").getJSONObject("bill");
		waitFor(() -> text(bill, R.id.tvTotal1).length() > 0);
		assertEquals(expected.getString("total"), text(bill, R.id.tvTotal1));
		// The distance is shown with km appended, so a distance of 3.2 reads 3.2km.
		assertEquals(expected.getString("distance") + "km", text(bill, R.id.tvBillDistancePerMile));

		bill.findViewById(R.id.tvShowMap).performClick();
		HistoryMapActivity track = Robolectric.buildActivity(HistoryMapActivity.class, next(bill)).setup().get();
		assertEquals("总距离:" + expected.getString("distance") + "km", text(track, R.id.distance));
		MapView map = (MapView) track.findViewById(R.id.bill_Map);
		// The track arrives later; once drawn, the first polyline has one point for each location
		// the server returns for the order.
		waitFor(() -> !map.getMap().getPolylines().isEmpty());
		assertEquals(call("/owner/track", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"order_id", String.valueOf(id)).getJSONArray("locations").length(),
				map.getMap().getPolylines().get(0).getPoints().size());

		// with no network the bill has nothing to show, and its map link opens nothing
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		history.performItemClick(null, 1, 1);
		BillActivity offline = Robolectric.buildActivity(BillActivity.class, next(home)).setup().get();
		offline.findViewById(R.id.tvShowMap).performClick();
		// A null next intent shows that no track screen was queued.
		assertNull(next(offline));
	}

	@Test
	public void mineTabShowsTheOwnerCallsServiceAndLogsOut() throws Exception {
		signedInOlderOwner("13900000023", "冯十一");
		MainPagerActivity home = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
		home.findViewById(R.id.mine_tab).performClick();
		assertEquals("冯十一", text(home, R.id.tvUserName));
		// A non-null background shows the face view was given an image.
		assertTrue(home.findViewById(R.id.ivUserFace).getBackground() != null);

		home.findViewById(R.id.layoutCallServicePhone).performClick();
		// The service-phone row opens a dialog whose call button starts ACTION_CALL to the number
		// in the service_phone string.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCall).performClick();
		Intent call = next(home);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + home.getString(R.string.service_phone), call.getDataString());

		home.findViewById(R.id.logout).performClick();
		// Confirming logout starts cn.cyritra.app.MainActivity, the class imported above, which
		// differs from the launcher in this package.
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
		// A fresh DBHelper on the same context finds no stored user.
		assertNull(new DBHelper(home).getUser());
		// The package's own launcher, built afterwards, shows the sign-in and register buttons and
		// stays open, so the logout cleared its state too.
		cn.cyritra.app.activity.MainActivity launcher = Robolectric.buildActivity(cn.cyritra.app.activity.MainActivity.class).setup().get();
		assertEquals("登录", text(launcher, R.id.btnSignIn));
		assertEquals("注册", text(launcher, R.id.btnRegister));
		assertFalse(launcher.isFinishing());
		assertNull(launcher.getDBHelper().getUser());
	}
}
