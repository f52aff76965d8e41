/*
 * Tests the many-stop order screen: stops are added with tvAddAddressWay, filled in on
 * UserTripPointActivity through editStop, removed by a long press, and then estimated and sent.
 * Each result from the point screen is handed back with receiveResult on the request intent. The
 * sent order is read back through the stub server as batch legs.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyritra.app.PlaceTestCase;
import cn.cyritra.app.R;

public class CreateManyPointOrderActivityTest extends PlaceTestCase {

	/** Opens a row of the stops, fills it in on the point screen and hands the result back. */
	private static void editStop(CreateManyPointOrderActivity create, int row, String keyword, String name, String phone) {
		ListView stops = (ListView) create.findViewById(R.id.lvWayAddress);
		// A click on the row position with a null view is enough for the list's listener to open
		// the point screen for that row.
		stops.performItemClick(null, row, 0);
		Intent intent = shadowOf(create).getNextStartedActivity();
		// The point screen is built from the started intent, so it edits the row that was clicked.
		UserTripPointActivity point = Robolectric.buildActivity(UserTripPointActivity.class, intent).setup().get();
		search((EditText) point.findViewById(R.id.etPointName), (ListView) point.findViewById(R.id.lvPointMapName), keyword);
		((EditText) point.findViewById(R.id.etPointUserName)).setText(name);
		// A null phone first confirms with the phone empty to check the refusal, then fills a
		// number so the edit still completes.
		if (phone == null) {
			click(point.findViewById(R.id.tvConfirm));
			assertEquals("收货人电话不能为空", ShadowToast.getTextOfLatestToast());
			phone = "13912345678";
		}
		((EditText) point.findViewById(R.id.etPointPhone)).setText(phone);
		click(point.findViewById(R.id.tvConfirm));
		// Hands the point screen's result back as the answer to that row's request.
		shadowOf(create).receiveResult(intent, shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());
	}

	@Test
	public void stopsAreAddedEditedDeletedAndSentInOrder() throws Exception {
		CreateManyPointOrderActivity create = open(login("13600000011"), R.id.tvCreateManyPointOrder,
				CreateManyPointOrderActivity.class).get();
		ListView stops = (ListView) create.findViewById(R.id.lvWayAddress);
		click(create.findViewById(R.id.tvCreateOrder));
		// With no stop filled in, sending is refused.
		assertEquals("收货地址不能为空哦", ShadowToast.getTextOfLatestToast());

		// Row 0 is the start; row 1 is the first stop.
		editStop(create, 1, "天安门", "李四", null);
		click(create.findViewById(R.id.tvAddAddressWay));
		click(create.findViewById(R.id.tvAddAddressWay));
		// The list opens with the start and one stop; two more taps make four rows.
		assertEquals(4, stops.getAdapter().getCount());
		editStop(create, 1, "机场", "赵六", "13912345678");
		editStop(create, 2, "国贸", "钱七", "13912345678");
		// Editing row 2 again replaces the place it was given just before.
		editStop(create, 2, "天安门", "钱七", "13912345678");
		// Long-pressing row 2 and confirming the dialog drops the count from four to three, and
		// row 1 still shows the airport stop.
		stops.getOnItemLongClickListener().onItemLongClick(stops, null, 2, 0);
		waitFor(() -> true);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertEquals(3, stops.getAdapter().getCount());
		assertEquals("机场", ((TextView) stops.getAdapter().getView(1, null, stops).findViewById(R.id.tvWayName)).getText().toString());

		click(create.findViewById(R.id.tvCreateOrder));
		EvaluateActivity evaluate = next(create, EvaluateActivity.class).get();
		// The estimate has finished when the total fee text ends with the currency sign.
		waitFor(() -> ((TextView) evaluate.findViewById(R.id.tvTotalFee)).getText().toString().endsWith("元"));
		click(evaluate.findViewById(R.id.btnSend));
		waitFor(() -> shadowOf(evaluate).peekNextStartedActivity() != null);
		long orderId = shadowOf(evaluate).getNextStartedActivity().getLongExtra("orderId", 0);

		JSONArray legs = call("/stub/order", "order_id", String.valueOf(orderId)).getJSONObject("order").getJSONArray("batch_orders");
		assertEquals(2, legs.length());
		// The first leg starts at the default start address the screen filled in.
		assertEquals("北京市朝阳区建国门外大街1号", legs.getJSONObject(0).getString("starting_address"));
		assertEquals("机场", legs.getJSONObject(0).getString("destination_address"));
		assertEquals("赵六", legs.getJSONObject(0).getString("receiver_name"));
		assertEquals("天安门", legs.getJSONObject(1).getString("destination_address"));
		assertEquals(2, db().getWalkOrder(orderId).getBatchDests().size());
	}

	@Test
	public void leavingAndComingBackWhileTheEstimateRoutesKeepsEachLegsDistance() throws Exception {
		CreateManyPointOrderActivity create = open(login("13600000012"), R.id.tvCreateManyPointOrder,
				CreateManyPointOrderActivity.class).get();
		click(create.findViewById(R.id.tvAddAddressWay));
		editStop(create, 1, "机场", "赵六", "13912345678");
		editStop(create, 2, "天安门", "钱七", "13912345678");
		click(create.findViewById(R.id.tvCreateOrder));
		// The pause and resume right after opening make the estimate leave and come back while it
		// is still routing.
		EvaluateActivity evaluate = next(create, EvaluateActivity.class).pause().resume().get();
		Thread.sleep(300); // away a moment, while the estimate's next route search falls due
		TextView distance = (TextView) evaluate.findViewById(R.id.tvEvaluateDistance);
		waitFor(() -> ((TextView) evaluate.findViewById(R.id.tvTotalFee)).getText().toString().endsWith("元"));
		click(evaluate.findViewById(R.id.btnSend));
		waitFor(() -> shadowOf(evaluate).peekNextStartedActivity() != null);
		long orderId = shadowOf(evaluate).getNextStartedActivity().getLongExtra("orderId", 0);

		JSONArray legs = call("/stub/order", "order_id", String.valueOf(orderId)).getJSONObject("order").getJSONArray("batch_orders");
		// Strips everything but digits and dots from the distance text, e.g. " 里程5.25公里" gives
		// 5.25.
		double total = Double.parseDouble(distance.getText().toString().replaceAll("[^0-9.]", ""));
		// The legs' distances must add up to the shown total, within 0.011 to allow for each leg's
		// rounding.
		assertEquals(total, Double.parseDouble(legs.getJSONObject(0).getString("distance"))
				+ Double.parseDouble(legs.getJSONObject(1).getString("distance")), 0.011);
	}
}
