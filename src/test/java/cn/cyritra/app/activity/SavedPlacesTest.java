package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cyritra.app.PlaceTestCase;
import cn.cyritra.app.R;

/** The saved-place screens, each opened as its declaration lets the host do. */
public class SavedPlacesTest extends PlaceTestCase {

	@Test
	public void theCommonAddressFormTakesEveryMobileRangeAndTheCapitalsLandline() {
		CommonAddressActivity addresses = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
		String[] phones = {"16612345678", "19912345678", "010-12345678"};
		for (String phone : phones) {
			click(addresses.findViewById(R.id.layoutAddTrip));
			UserTripPointActivity point = next(addresses, UserTripPointActivity.class).get();
			search((EditText) point.findViewById(R.id.etPointName), (ListView) point.findViewById(R.id.lvPointMapName), "天安门");
			((EditText) point.findViewById(R.id.etPointUserName)).setText("李四");
			((EditText) point.findViewById(R.id.etPointPhone)).setText(phone);
			click(point.findViewById(R.id.tvConfirm));
			assertTrue(phone, point.isFinishing());
		}
		assertEquals(3, db().getTripPoints().size());
		assertEquals("010-12345678", db().getTripPoints().get(2).getTripPointUserPhone());
	}
}
