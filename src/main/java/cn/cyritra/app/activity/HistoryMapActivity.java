/*
 * Shows one past order's route on an AMap map. onCreate reads the order id and distance text from
 * the intent extras, shows the distance, prepares the map view, then posts a track request.
 * onTaskCompleted parses the returned points into the shared list, works out the bounding-box
 * centre and a zoom level, and draws the route as a polyline. getPathCenter must run before
 * getZoom, because getZoom reads the min/max bounds that getPathCenter leaves in the fields.
 */
package cn.cyritra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.cyritra.app.R;
import cn.cyritra.app.component.MyFontTextView;
import cn.cyritra.app.models.User;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.Location2Range;
import cn.cyritra.app.utils.PreferenceHelper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryMapActivity extends BaseActivity implements
		AsyncTaskCompleteListener {

	private MapView billMap;

	private AMap mMap;

	private PolylineOptions lineOptions;

	private ParseContent parseContent;

	private ArrayList<LatLng> points;

	private User user;

	private PreferenceHelper preferenceHelper;

	private float zoom;

	private LatLng middle_latlng;

	private MyFontTextView distance;

	private int billId;

	/**
	 * Bounding-box accumulators filled by getPathCenter. Minimums start at 400 and maximums at 0,
	 * so the first real latitude or longitude replaces each of them.
	 */
	private double min_x = 400, min_y = 400, max_x = 0, max_y = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_map);

		points = new ArrayList<LatLng>();

		parseContent = new ParseContent(this);
		preferenceHelper = new PreferenceHelper(this);

		distance = (MyFontTextView)findViewById(R.id.distance);
		Bundle extras = getIntent().getExtras();
		billId = extras.getInt("id");
		String distancetext = extras.getString("distance");
		
		distance.setText("总距离:" + distancetext + "km");
		
		user = dbHelper.getUser();

		billMap = (MapView) findViewById(R.id.bill_Map);
		// The MapView gets onCreate with the saved state before getMap is called on it below.
		billMap.onCreate(savedInstanceState);

		Button btClose = (Button) findViewById(R.id.btnBillDialogClose);

		btClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// mMap is set before the request goes out, so the drawing callback can use it.
		if (mMap == null) {
			mMap = billMap.getMap();
		}

		getPathFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs each lifecycle call passed on to it.
		billMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		billMap.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		billMap.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		billMap.onSaveInstanceState(outState);
	}

	private void getPathFromServer() {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", "https://203.0.113.10:8087/owner/track");
		map.put("owner_id", String.valueOf(user.getUserId()));
		map.put("token", user.getSessionToken());
		map.put("order_id", String.valueOf(billId));
		// Service code 28 tags this request so onTaskCompleted can pick out its response. This
		// activity is the listener.
		new HttpRequester(this, map, 28,
				this);
	}

	/**
	 * Draws the downloaded track as a polyline and moves the camera to its
	 * centre.
	 */

	private void initPreviousDrawPath() {

		lineOptions = new PolylineOptions();
		lineOptions.addAll(points);
		lineOptions.width(10);
		lineOptions.color(getResources().getColor(R.color.skyblue));
		mMap.addPolyline(lineOptions);
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(middle_latlng,
				zoom));
		points.clear();

	}

	@Override
	public void onTaskCompleted(String response, int serviceCode) {
		switch (serviceCode) {

		case 28:
			// Only a successful response is parsed. Otherwise nothing is drawn and the map keeps
			// its default view.
			if (parseContent.isSuccess(response)) {
				parseContent.parsePathRequest(response, points);
				middle_latlng = getPathCenter(points);
				zoom = getZoom();

				initPreviousDrawPath();
			}
			break;
		}
	}

	/**
	 * Returns the midpoint of the bounding box, not the average of the points. For latitudes 30.0
	 * and 30.2 and longitudes 120.0 and 120.4 it returns (30.1, 120.2). min_x/max_x hold latitude
	 * and min_y/max_y hold longitude.
	 */
	public LatLng getPathCenter(ArrayList<LatLng> points) {

		for (int i = 0; i < points.size(); i++) {
			if (points.get(i).latitude < min_x) {
				min_x = points.get(i).latitude;
			}

			if (points.get(i).latitude > max_x) {
				max_x = points.get(i).latitude;
			}

			if (points.get(i).longitude < min_y) {
				min_y = points.get(i).longitude;
			}

			if (points.get(i).longitude > max_y) {
				max_y = points.get(i).longitude;
			}
		}

		return new LatLng((min_x + max_x) / 2, (min_y + max_y) / 2);
	}

	/**
	 * Maps the corner-to-corner span from Location2Range.GetDistance to a zoom level. Spans under
	 * 20 get 20 and spans of 15000 or more get 10, so longer routes are shown from further out. A
	 * span of 300 gives 16, and spans from 400 up to 1000 give 15.
	 */
	public float getZoom() {
		float zoom = 20;
		double distance = Location2Range.GetDistance(min_x, min_y, max_x, max_y);
		if (distance < 20) {
			zoom = (float) 20.0;
		} else if (distance >= 20 && distance < 50) {
			zoom = (float) 19.0;
		} else if (distance >= 50 && distance < 100) {
			zoom = (float) 18.0;
		} else if (distance >= 100 && distance < 200) {
			zoom = (float) 17.0;
		} else if (distance >= 200 && distance < 400) {
			zoom = (float) 16.0;
		} else if (distance >= 200 && distance < 1000) {
			zoom = (float) 15.0;
		} else if (distance >= 1000 && distance < 2000) {
			zoom = (float) 14.0;
		} else if (distance >= 2000 && distance < 5000) {
			zoom = (float) 13.0;
		} else if (distance >= 5000 && distance < 8000) {
			zoom = (float) 12.0;
		} else if (distance >= 8000 && distance < 15000) {
			zoom = (float) 11.0;
		} else {
			zoom = (float) 10.0;
		}

		return zoom;
	}
	
}
