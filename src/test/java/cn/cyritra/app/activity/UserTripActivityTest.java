package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyritra.app.PlaceTestCase;
import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;

public class UserTripActivityTest extends PlaceTestCase {

	@Test
	public void savedAddressesAreAddedEditedAndDeleted() {
		ActivityController<UserTripActivity> controller = Robolectric.buildActivity(UserTripActivity.class).setup();
		UserTripActivity activity = controller.get();

		click(activity.findViewById(R.id.layoutAddTrip));
		choosePlace(activity, "国贸", null);
		controller.pause().resume();
		UserTripPoint saved = db().getTripPoints().get(0);
		assertEquals("国贸大厦", saved.getTripPointName());
		assertEquals("北京市", saved.getCity());

		// edit the row by moving the map to another place
		ListView rows = (ListView) activity.findViewById(R.id.userTrip);
		rows.performItemClick(null, 0, 0);
		choosePlace(activity, null, TIANANMEN);
		controller.pause().resume();
		assertEquals(1, db().getTripPoints().size());
		assertEquals("东城区东长安街", db().getTripPoints().get(0).getTripPointName());
		assertEquals(TIANANMEN.latitude, db().getTripPoints().get(0).getPointAddressLat(), 1e-6);

		// home has no saved point yet
		click(activity.findViewById(R.id.layoutHome));
		choosePlace(activity, "机场", null);
		controller.pause().resume();
		assertEquals("机场", ((TextView) activity.findViewById(R.id.tvHome)).getText().toString());
		assertEquals("家", db().getTripPoints().get(1).getTripPointNickName());

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.LayoutDelete).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertEquals(1, db().getTripPoints().size());
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void pickerRefusesAnEmptyPlace() {
		UserTripActivity activity = Robolectric.buildActivity(UserTripActivity.class).setup().get();
		click(activity.findViewById(R.id.layoutAddTrip));
		ChoosePlaceActivity picker = next(activity, ChoosePlaceActivity.class).get();
		click(picker.findViewById(R.id.tvConfirm));
		assertEquals("经纬度为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
	}
}
