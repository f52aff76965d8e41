/*
 * Drives the saved-place screens: adding common addresses with several phone formats, editing a
 * saved trip across visits to the place picker, and editing a list row after home was stored.
 * Inherited helpers (click, next, search, choosePlace, db, TIANANMEN) do the picking. The tests
 * check what reaches db() and the form's fields after each pick.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.cyritra.app.PlaceTestCase;
import cn.cyritra.app.R;
import cn.cyritra.app.models.UserTrip;

/** The saved-place screens, each opened as its declaration lets the host do. */
public class SavedPlacesTest extends PlaceTestCase {

	@Test
	public void theCommonAddressFormTakesEveryMobileRangeAndTheCapitalsLandline() {
		CommonAddressActivity addresses = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
		// Two mobile numbers with newer prefixes and a landline written with area code and hyphen;
		// the form must accept all three.
		String[] phones = {"16612345678", "19912345678", "010-12345678"};
		for (String phone : phones) {
			click(addresses.findViewById(R.id.layoutAddTrip));
			// Each tap on the add row opens a fresh point form that finishes once the entry is
			// confirmed. The phone is the assertion message, so a refusal names the number.
			UserTripPointActivity point = next(addresses, UserTripPointActivity.class).get();
			search((EditText) point.findViewById(R.id.etPointName), (ListView) point.findViewById(R.id.lvPointMapName), "天安门");
			((EditText) point.findViewById(R.id.etPointUserName)).setText("李四");
			((EditText) point.findViewById(R.id.etPointPhone)).setText(phone);
			click(point.findViewById(R.id.tvConfirm));
			assertTrue(phone, point.isFinishing());
		}
		// Three accepted entries give three rows in the order entered, so index 2 is the landline.
		assertEquals(3, db().getTripPoints().size());
		assertEquals("010-12345678", db().getTripPoints().get(2).getTripPointUserPhone());
	}

	/** Taps a place of the trip form, and picks one on the picker while the form is stopped, as the host does. */
	private static void pick(ActivityController<UserTripInfoActivity> form, int place, String keyword) {
		click(form.get().findViewById(place));
		// Pausing and stopping the form before the pick, then restarting and resuming after it,
		// reproduces the lifecycle the form goes through while the picker covers it.
		form.pause().stop().restart();
		choosePlace(form.get(), keyword, null);
		form.resume();
	}

	private static String text(UserTripInfoActivity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@Test
	public void editingASavedTripKeepsTheNameAndPlacesAlreadyChanged() {
		UserTrip trip = new UserTrip();
		trip.setTrip_name("上班");
		trip.setS_address("机场");
		trip.setS_city("北京市");
		trip.setD_address("国贸大厦");
		trip.setD_city("北京市");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTripInfoActivity.class)
				.putExtra("intentType", "update").putExtra("trip", trip);
		ActivityController<UserTripInfoActivity> form = Robolectric.buildActivity(UserTripInfoActivity.class, intent).setup();
		// The "update" intent type fills the form from the passed trip.
		assertEquals("上班", text(form.get(), R.id.trip_name));

		((EditText) form.get().findViewById(R.id.trip_name)).setText("回家");
		pick(form, R.id.start_place, "国贸");
		pick(form, R.id.dest_place, "天安门");
		// The typed name must survive both picks, and each pick changes only the tapped field: the
		// keyword "国贸" yields "国贸大厦" as the start place.
		assertEquals("回家", text(form.get(), R.id.trip_name));
		assertEquals("国贸大厦", text(form.get(), R.id.start_place));
		assertEquals("天安门", text(form.get(), R.id.dest_place));
	}

	@Test
	public void aSavedRowIsEditedWhenHomeWasStoredBeforeIt() {
		ActivityController<UserTripActivity> controller = Robolectric.buildActivity(UserTripActivity.class).setup();
		UserTripActivity trips = controller.get();
		click(trips.findViewById(R.id.layoutHome));
		choosePlace(trips, "机场", null);
		click(trips.findViewById(R.id.layoutAddTrip));
		choosePlace(trips, "国贸", null);
		// Pausing and resuming runs the screen's resume path again before a row is tapped.
		controller.pause().resume();

		((ListView) trips.findViewById(R.id.userTrip)).performItemClick(null, 0, 0);
		choosePlace(trips, null, TIANANMEN);
		controller.pause().resume();
		assertEquals("机场", db().getTripPoints().get(0).getTripPointName());
		assertEquals("东城区东长安街", db().getTripPoints().get(1).getTripPointName());
	}
}
