package cn.cyritra.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.avos.avoscloud.PushService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cyritra.app.OrderTestCase;
import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.activity.TripActivity;

public class PushMessageReceiverTest extends OrderTestCase {

	/** The server's push about an order, as the AVOS SDK hands it on; returns the data sent. */
	private static JSONObject push(int msgCode, JSONObject order) throws Exception {
		JSONObject zebra = new JSONObject().put("msgCode", msgCode).put("time", "2026-12-17 10:0" + (msgCode % 10) + ":00")
				.put("pushToken", "t" + msgCode).put("order", order);
		JSONObject data = new JSONObject().put("action", "com.bmkp.app.UPDATE_STATUS").put("zebra-content", zebra);
		if (msgCode == 1002) {
			zebra.put("driver_accepted", true);
			data.put("content", new JSONObject().put("accepted", true).put("driver", order.getJSONObject("walker")).toString());
		}
		PushService.deliver(app(), "public", data.toString());
		shadowOf(Looper.getMainLooper()).idle();
		return data;
	}

	private static JSONObject serverOrder(long id, int steps) throws Exception {
		for (int i = 0; i < steps; i++) {
			server.advance(id);
		}
		return call("/stub/order", "order_id", String.valueOf(id)).getJSONObject("order");
	}

	private static WalkOrder stored(long id) {
		return app().getDBHelper().getWalkOrder(id);
	}

	@Test
	public void pushesUpdateTheStoredOrders() throws Exception {
		JSONObject owner = owner("13800000711");
		long id = order(owner, "西湖", "灵隐寺", 0);
		long other = order(owner, "断桥", "雷峰塔", 3);
		launch("13800000711");
		ActivityController<TripActivity> trip = Robolectric.buildActivity(TripActivity.class,
				new Intent(app(), TripActivity.class).putExtra("orderId", other)).setup();

		JSONObject accepted = serverOrder(id, 1);
		push(1002, accepted);
		assertEquals(2, stored(id).getOrderStatus().intValue());
		assertEquals(accepted.getJSONObject("walker").getString("name"), stored(id).getWalkerName());

		push(1005, serverOrder(id, 3));
		assertEquals(5, stored(id).getOrderStatus().intValue());
		assertEquals("2026-12-17 10:05:00", stored(id).getWalkStartedAt());
		push(1006, serverOrder(id, 1));
		assertEquals(6, stored(id).getOrderStatus().intValue());
		assertEquals("2026-12-17 10:06:00", stored(id).getWalkCompletedAt());

		push(1007, new JSONObject().put("id", other).put("remark", "车坏了"));
		assertNull(stored(other));
		assertNotNull(stored(id));
		waitFor(() -> trip.get().getBaseDialog() != null && trip.get().getBaseDialog().getDialog() != null);
		assertEquals("车坏了", ((TextView) trip.get().getBaseDialog().getDialog().findViewById(R.id.message)).getText().toString());
		trip.pause().stop().destroy();
	}
}
