/*
 * Tests the history screen: orders made through the stub server are listed with the right rows, a
 * row opens its bill with the recorded track, failures are reported, and the buy and send tabs
 * list their own orders. OrderTestCase helpers create owners and orders and advance them on the
 * server, and launch signs the app in before the screen is built. Each list check waits first for
 * the adapter, because the screen fills it only when the server answers.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cyritra.app.OrderTestCase;
import cn.cyritra.app.R;

public class HistoryActivityTest extends OrderTestCase {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** What a row shows: its texts with their colours, and whether it has the bill button. */
	private static String shown(View row) {
		// Each text is recorded with its colour in hex, plus the bill button's visibility, so two
		// rows compare as a single string.
		StringBuilder s = new StringBuilder();
		for (int id : new int[] {R.id.tvAddressStart, R.id.tvAddressEnd, R.id.tvTime, R.id.tvTotalCost}) {
			TextView t = row.findViewById(id);
			s.append(t.getText()).append(' ').append(Integer.toHexString(t.getCurrentTextColor())).append(';');
		}
		return s.append(row.findViewById(R.id.btnOrderInfo).getVisibility()).toString();
	}

	@Test
	public void historyListsPastOrdersAndOpensTheBillWithItsTrack() throws Exception {
		JSONObject owner = owner("13800000701");
		long done = order(owner, "西湖", "灵隐寺", 5);
		long cancelled = order(owner, "河坊街", "六和塔", 0);
		call("/owner/order-cancelled", "token", owner.getString("token"), "owner_id", owner.getString("id"),
				"order_id", String.valueOf(cancelled));
		order(owner, "断桥", "雷峰塔", 2);
		// Three orders are made: one left as it is, one cancelled, and one more.
		launch("13800000701");

		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = history.findViewById(R.id.lvHistory);
		waitFor(() -> list.getAdapter() != null);
		// Two of the three are listed: row 0 the cancelled order and row 1 the order made first.
		assertEquals(2, list.getAdapter().getCount());
		View cancelledRow = list.getAdapter().getView(0, null, list);
		assertEquals("河坊街", text(cancelledRow, R.id.tvAddressStart));
		assertEquals(View.GONE, cancelledRow.findViewById(R.id.btnOrderInfo).getVisibility());
		View doneRow = list.getAdapter().getView(1, null, list);
		assertEquals("灵隐寺", text(doneRow, R.id.tvAddressEnd));
		// a row recycled while scrolling shows its own order as a fresh row does
		assertEquals(shown(doneRow), shown(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list)));
		assertEquals(shown(cancelledRow), shown(list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list)));
		doneRow.findViewById(R.id.btnOrderInfo).performClick();

		// The bill button starts the bill screen, which is built from that intent.
		Intent intent = shadowOf(history).getNextStartedActivity();
		OrderBillActivity bill = Robolectric.buildActivity(OrderBillActivity.class, intent).setup().get();
		MapView map = bill.findViewById(R.id.mapView);
		// The track is drawn asynchronously; the wait holds until a polyline exists.
		waitFor(() -> !map.getMap().getPolylines().isEmpty());
		JSONArray track = call("/owner/track", "token", app().getDBHelper().getUser().getSessionToken(), "owner_id", owner.getString("id"),
				"order_id", String.valueOf(done)).getJSONArray("locations");
		List<LatLng> line = map.getMap().getPolylines().get(0).getPoints();
		// The drawn line has one point per location in the server's track, in the same order.
		assertEquals(track.length(), line.size());
		assertEquals(track.getJSONObject(0).getDouble("latitude"), line.get(0).latitude, 1e-9);
		JSONObject order = call("/stub/order", "order_id", String.valueOf(done)).getJSONObject("order");
		String created = order.getString("created_at");
		// created_at is cut by position: characters 0-4 year, 5-7 month, 8-10 day, 11-13 hour,
		// 14-16 minute, which fits a value shaped yyyy-MM-ddTHH:mm.
		assertEquals(created.substring(0, 4) + "年" + created.substring(5, 7) + "月" + created.substring(8, 10) + "日"
				+ created.substring(11, 13) + "时" + created.substring(14, 16) + "分", text(bill.getWindow().getDecorView(), R.id.tvTitle));
		// The total is shown with one decimal behind the yuan sign.
		assertEquals("￥" + new java.text.DecimalFormat("0.0").format(order.getJSONObject("bill").getDouble("total")),
				text(bill.getWindow().getDecorView(), R.id.tvTotalCost));
	}

	@Test
	public void historyWithAnOldTokenSaysItFailed() throws Exception {
		owner("13800000702");
		launch("13800000702");
		// The server now refuses this owner's session token, so the history request fails.
		server.expireToken("13800000702");
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		waitFor(() -> "查询历史订单失败".equals(text(history.getWindow().getDecorView(), R.id.tvNoItemShow)));
		// The failure shows the empty-state layout with the failure text.
		assertEquals(View.VISIBLE, history.findViewById(R.id.layoutNoItem).getVisibility());
	}

	@Test
	public void historyLeftAndReturnedToBeforeItsAnswerSaysItFailed() throws Exception {
		owner("13800000704");
		launch("13800000704");
		server.expireToken("13800000704");
		// the send tab asks, and the screen goes home and back before the answer: a new send tab takes its place
		ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).create().start().resume();
		screen.pause().stop().restart().start().resume().visible();
		// After the restart, the failure still reaches the screen that is shown.
		waitFor(() -> "查询历史订单失败".equals(text(screen.get().getWindow().getDecorView(), R.id.tvNoItemShow)));
	}

	/** The walker's side takes the order on to closed (status 10). */
	private static void close(long orderId) {
		// advance moves the order one step and returns its new status; the loop has no body
		// because the call does the work.
		while (server.advance(orderId) != 10) {
		}
	}

	private static ListView shownList(HistoryActivity history) {
		return history.findViewById(R.id.lvHistory);
	}

	@Test
	public void theBuyTabListsOnlyBuyOrdersAndTheSendTabOnlySendOrders() throws Exception {
		JSONObject owner = owner("13800000703");
		// A send order is closed; then, with a walker added, a buy order (order_type 2) is made
		// and closed too.
		close(order(owner, "西湖", "灵隐寺", 0));
		server.addWalker(1, 30.27, 120.15, "钱师傅");
		close(call("/owner/order-created", "token", owner.getString("token"), "owner_id", owner.getString("id"), "type", "1",
				"order_type", "2", "dest_place", "河坊街", "D_latitude", "30.29", "D_longitude", "120.19", "goods_price", "20",
				"message", "一箱水").getJSONObject("order").getLong("id"));
		launch("13800000703");

		ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
		HistoryActivity history = controller.get();
		waitFor(() -> shownList(history).getAdapter() != null);
		// The screen opens on the send tab, which lists only the send order.
		assertEquals(1, shownList(history).getAdapter().getCount());
		assertEquals("灵隐寺", text(shownList(history).getAdapter().getView(0, null, shownList(history)), R.id.tvAddressEnd));

		// the tabs change once the screen has the owner's history
		Button buy = history.findViewById(R.id.btnBuy);
		// Clicks are repeated until the buy button takes this colour, since the tabs only change
		// once the history has arrived.
		waitFor(() -> {
			buy.performClick();
			return buy.getCurrentTextColor() == 0xFFFF7801;
		});
		waitFor(() -> true);
		assertEquals(1, shownList(history).getAdapter().getCount());
		assertEquals("河坊街", text(shownList(history).getAdapter().getView(0, null, shownList(history)), R.id.tvAddressEnd));

		history.findViewById(R.id.btnSend).performClick();
		waitFor(() -> shownList(history).getAdapter() != null);
		// Going back to the send tab turns the buy button white again and lists the send order.
		assertEquals(0xFFFFFFFF, buy.getCurrentTextColor());
		assertEquals(1, shownList(history).getAdapter().getCount());
		assertEquals("灵隐寺", text(shownList(history).getAdapter().getView(0, null, shownList(history)), R.id.tvAddressEnd));

		// back from elsewhere on the buy tab: the send list shows again, under the send tab
		buy.performClick();
		waitFor(() -> buy.getCurrentTextColor() == 0xFFFF7801);
		// After a full stop and restart, the screen comes back on the send tab, whichever tab was
		// chosen before.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> shownList(history).getAdapter() != null);
		assertEquals("灵隐寺", text(shownList(history).getAdapter().getView(0, null, shownList(history)), R.id.tvAddressEnd));
		assertEquals(0xFFFFFFFF, buy.getCurrentTextColor());
	}
}
