/*
 * Tests the owner's order lists: the waiting tab, the in-walk tab and the complete tab, each read
 * row by row from the list in the content frame. OrderTestCase creates owners and orders with
 * given statuses on the test server, and launch runs with the owner's phone before
 * MyOrdersActivity is built. Each test destroys the screen at the end.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.cyritra.app.OrderTestCase;
import cn.cyritra.app.R;
import cn.cyritra.app.dialog.ProgressDialogFragment;

public class MyOrdersActivityTest extends OrderTestCase {

	/** The rows that the shown tab's list has, each row's start address and status. */
	private static String rows(MyOrdersActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.contentFrame).findViewById(android.R.id.list);
		StringBuilder rows = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		// Starting at the header count skips header rows, since the list's adapter counts headers
		// among its positions.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Each row becomes start address, a space, status text and a semicolon, for example 西湖
			// 已取消;
			rows.append(text(row, R.id.tvAddressStart)).append(' ').append(text(row, R.id.tvOrderStatus)).append(';');
		}
		return rows.toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theThreeListsShowTheirOrdersAndACreatedOneIsCancelled() throws Exception {
		JSONObject owner = owner("13800000731");
		// Status 0 orders are the waiting ones; only the first one's id is kept, to check its
		// cancellation.
		long waiting = order(owner, "西湖", "灵隐寺", 0);
		order(owner, "断桥", "雷峰塔", 0);
		order(owner, "河坊街", "六和塔", 1); // taken
		order(owner, "龙井", "虎跑", 4); // delivered, unpaid
		order(owner, "湖滨", "北山街", 5); // closed
		launch("13800000731");

		ActivityController<MyOrdersActivity> screen = Robolectric.buildActivity(MyOrdersActivity.class).setup();
		MyOrdersActivity activity = screen.get();
		// The 西湖 order comes first and its status text starts with 00:; the wait matches that
		// before the rows are counted.
		waitFor(() -> rows(activity).startsWith("西湖 00:"));
		// Two rows, one for each status-0 order, counted by splitting on the semicolons.
		assertEquals(2, rows(activity).split(";").length);
		ListView list = activity.findViewById(R.id.contentFrame).findViewById(android.R.id.list);
		// Position 1 is the first order row after the header, which the next check shows to be 西湖;
		// its more button opens the cancel dialog.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnMore).performClick();
		waitFor(() -> activity.getBaseDialog() != null && activity.getBaseDialog().getDialog() != null);
		activity.getBaseDialog().getDialog().findViewById(R.id.positive).performClick();
		waitFor(() -> rows(activity).startsWith("断桥"));
		// Cancelling removes the order from the local database and sets its status to -1 on the
		// server.
		assertNull(app().getDBHelper().getWalkOrder(waiting));
		assertEquals(-1, call("/stub/order", "order_id", String.valueOf(waiting)).getJSONObject("order").getInt("status"));

		activity.findViewById(R.id.tvInWalk).performClick();
		// The in-walk tab lists the orders with status 1 and status 4, each with its own status
		// text.
		waitFor(() -> rows(activity).equals("河坊街 等待司机到达;龙井 待支付;"));
		ListView inWalk = activity.findViewById(R.id.contentFrame).findViewById(android.R.id.list);
		View taken = inWalk.getAdapter().getView(inWalk.getHeaderViewsCount(), null, inWalk);
		assertEquals(View.VISIBLE, taken.findViewById(R.id.btnMore).getVisibility());
		assertEquals("取消订单", text(taken, R.id.btnMore));
		activity.findViewById(R.id.tvComplete).performClick();
		// The complete tab holds the closed order and the one cancelled above.
		waitFor(() -> rows(activity).equals("湖滨 已完成;西湖 已取消;"));
		screen.pause().stop().destroy();
	}

	@Test
	public void theCompleteListWithAnOldTokenSaysItFailedAndClosesItsDialog() throws Exception {
		owner("13800000732");
		launch("13800000732");
		// The token expires after launch, so the failure comes from the complete tab's request.
		server.expireToken("13800000732");
		ActivityController<MyOrdersActivity> screen = Robolectric.buildActivity(MyOrdersActivity.class).setup();
		screen.get().findViewById(R.id.tvComplete).performClick();
		waitFor(() -> "获取历史订单失败".equals(ShadowToast.getTextOfLatestToast()));
		// A further waitFor pass lets work posted after the toast run before the fragments are
		// inspected.
		waitFor(() -> true);
		for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
			// A progress dialog fragment may still be in the manager only if it is no longer
			// added.
			assertFalse(f instanceof ProgressDialogFragment && f.isAdded());
		}
		screen.pause().stop().destroy();
	}
}
