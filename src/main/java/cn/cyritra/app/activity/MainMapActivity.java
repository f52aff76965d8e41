/*
 * Tracks the user's position from sticky location events and treats the map centre as an order's
 * start place: each camera stop reverse-geocodes the centre and reloads nearby walkers of the
 * selected type. The slider reports 1-based type numbers into nowPoint, which indexes vehicles and
 * picks both the walker query and the typeId passed to order screens. The order buttons, the photo
 * capture result and the hold-to-record voice panel build their intents with orderIntent, and
 * every entry except My orders waits until a camera stop has set startLatLng. The activity
 * forwards its lifecycle calls to the MapView.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.WalkVehicle;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.event.EventLocation;
import cn.cyritra.app.models.VehicleBitmap;
import cn.cyritra.app.models.WalkerPoint;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.vehicle.listener.VehicleImageLoaderListener;
import cn.cyritra.app.vehicle.widget.VehicleSeekBar;
import cn.cyritra.app.widget.BuySoundRelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: a map centred on the user's location, the walker types on a slider and the nearby
 * walkers of the chosen type. The map centre is the start place of a new order.
 */
public class MainMapActivity extends BaseActivity implements AMap.OnCameraChangeListener,
		GeocodeSearch.OnGeocodeSearchListener, VehicleSeekBar.VehicleType, View.OnClickListener {

	/**
	 * Request code that onActivityResult matches to the camera's result.
	 */
	private static final int TAKE_PHOTO = 113;

	private MapView mapView;
	private AMap aMap;
	/**
	 * Null until the first location event, which is how that event knows to move the camera.
	 */
	private Marker userMarker;
	/**
	 * Last known user position, kept so the user's marker can be redrawn after the map is cleared.
	 */
	private LatLng userLatLng;
	private GeocodeSearch geocodeSearch;
	private TextView tvStartPlace;
	private LinearLayout layoutVehicleName;
	private VehicleSeekBar vehicleSeekBar;
	/**
	 * Loaded once in onCreate; position i holds slider type i+1.
	 */
	private List<WalkVehicle> vehicles;
	/** 当前车型，从1开始 */
	private int nowPoint = 1;

	/** 地图中心：下单的出发地 */
	private LatLng startLatLng;
	private String startPlace;
	/**
	 * Set together with startPlace on a successful reverse geocode, and left unchanged when a
	 * lookup fails.
	 */
	private String startCity;

	/** 语音帮买的录音 */
	private MediaRecorder recorder;
	private String fileName;
	/**
	 * Time recording started, for the length sent with the voice order.
	 */
	private long recordStart;
	/** 拍照帮买的照片 */
	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_map);
		mapView = (MapView) findViewById(R.id.mapView);
		// The MapView gets the saved state here and each later lifecycle call forwarded below.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setOnCameraChangeListener(this);
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		tvStartPlace = (TextView) findViewById(R.id.tvStartPlace);
		layoutVehicleName = (LinearLayout) findViewById(R.id.layoutVehicleName);

		vehicles = getDBHelper().getWalkVehicles();
		vehicleSeekBar = (VehicleSeekBar) findViewById(R.id.vehicleSeekBar);
		// With no vehicle types the slider area is hidden, and getNearByWalker then returns at
		// once.
		if (vehicles.isEmpty()) {
			findViewById(R.id.layoutVehicle).setVisibility(View.GONE);
		} else {
			vehicleSeekBar.setVehicleTypeListener(this, vehicles, nowPoint, (ImageView) findViewById(R.id.ivSmallType));
		}
		findViewById(R.id.tvMyOrders).setOnClickListener(this);
		findViewById(R.id.tvCreateOrder).setOnClickListener(this);
		findViewById(R.id.tvCreateManyPointOrder).setOnClickListener(this);
		findViewById(R.id.tvBuyText).setOnClickListener(this);
		findViewById(R.id.tvBuyPhoto).setOnClickListener(this);
		((BuySoundRelativeLayout) findViewById(R.id.layoutBuySound)).setBuySoundListener(new BuySoundRelativeLayout.BuySound() {
			@Override
			public void ViewState(int state) {
				// No recording starts until the map centre is known, since the order needs a start
				// place.
				if (startLatLng == null) {
					return;
				}
				if (state == MotionEvent.ACTION_DOWN) {
					startRecord();
				} else if (recorder != null) {
					recorder.stop();
					recorder.release();
					recorder = null;
					// Only a normal release places the order; any other ending gesture stops
					// recording without one.
					if (state == MotionEvent.ACTION_UP) {
						Intent intent = orderIntent(CreateBuyOrderActivity.class);
						intent.putExtra("type", "sound");
						intent.putExtra("fileName", fileName);
						// Length in whole seconds, at least 1: a 3400 ms hold sends "3".
						intent.putExtra("recodeTime", String.valueOf(Math.max(1, (System.currentTimeMillis() - recordStart) / 1000)));
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// 下单入口要等地图中心有了位置（第一次定位之后）
		if (startLatLng == null && v.getId() != R.id.tvMyOrders) {
			return;
		}
		switch (v.getId()) {
			case R.id.tvMyOrders:
				startActivity(new Intent(this, MyOrdersActivity.class));
				break;
			case R.id.tvCreateOrder:
				startActivity(orderIntent(CreateOrderActivity.class));
				break;
			case R.id.tvCreateManyPointOrder:
				startActivity(orderIntent(CreateManyPointOrderActivity.class));
				break;
			case R.id.tvBuyText:
				startActivity(orderIntent(CreateBuyOrderActivity.class).putExtra("type", "text"));
				break;
			case R.id.tvBuyPhoto:
				// The camera app writes the photo into this file, named by the current time in
				// milliseconds; its folder is created first.
				photo = new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_temp/" + System.currentTimeMillis() + ".jpg");
				photo.getParentFile().mkdirs();
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), TAKE_PHOTO);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture opens nothing.
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
			startActivity(orderIntent(CreateBuyOrderActivity.class).putExtra("type", "photo").putExtra("path", photo.getAbsolutePath()));
		}
	}

	/** 下单页面用地图中心作出发地，用所选车型 */
	private Intent orderIntent(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("startPlace", startPlace);
		intent.putExtra("startLatLng", startLatLng);
		intent.putExtra("startCity", startCity);
		// nowPoint is 1-based, so type 2 sends the id of vehicles[1].
		intent.putExtra("typeId", vehicles.get(nowPoint - 1).getId());
		return intent;
	}

	/** 按住录音，存为 bmkp/bmkp_voice/<fileName>.amr */
	private void startRecord() {
		fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		File voice = new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/" + fileName + ".amr");
		// Creates bmkp/bmkp_voice when missing, before the recorder opens the file.
		voice.getParentFile().mkdirs();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voice.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
			recordStart = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			AndyUtils.showToast("录音失败", this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 定位信息是sticky发布的，注册时收到最后一次定位
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so no location events are delivered while
		// stopped.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		VehicleBitmap.destroy();
	}

	/** 第一次定位时地图移到用户位置，之后只移动用户的标记 */
	public void onEventMainThread(EventLocation event) {
		// Only the first event moves the camera, to zoom 16; later events move just the marker, so
		// the start place the user has panned to is kept.
		userLatLng = new LatLng(event.getLatitude(), event.getLongitude());
		if (userMarker == null) {
			addUserMarker();
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 16));
		} else {
			userMarker.setPosition(userLatLng);
		}
	}

	private void addUserMarker() {
		userMarker = aMap.addMarker(new MarkerOptions().position(userLatLng)
				.title(getString(R.string.text_home_my_location))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_client_org)));
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// The centre at rest becomes the start place; the reverse geocode searches within 200
		// metres, and its answer arrives in onRegeocodeSearched.
		startLatLng = position.target;
		geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(startLatLng.latitude, startLatLng.longitude), 200, GeocodeSearch.AMAP));
		getNearByWalker();
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// rCode 0 counts as success; any other code, or no address, clears startPlace and shows
		// the not-found text.
		if (rCode == 0 && result != null && result.getRegeocodeAddress() != null) {
			startPlace = result.getRegeocodeAddress().getFormatAddress();
			startCity = result.getRegeocodeAddress().getCity();
			tvStartPlace.setText(startPlace);
		} else {
			startPlace = null;
			tvStartPlace.setText(R.string.text_home_location_not_found);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/** 地图中心附近所选车型的司机 */
	private void getNearByWalker() {
		// Also skips requests before the first camera stop.
		if (startLatLng == null || vehicles.isEmpty()) {
			return;
		}
		// The type is captured when the request goes out, so the reply is drawn with that type's
		// icon even if the slider has moved since.
		final WalkVehicle vehicle = vehicles.get(nowPoint - 1);
		getApi().getNearByWalker(startLatLng, String.valueOf(vehicle.getId()), new CallbackHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				try {
					showWalkers(getParseHelper().parseProviders(json, new ArrayList<WalkerPoint>()), vehicle.getIcon());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showWalkers(List<WalkerPoint> points, String icon) {
		// Clearing removes every marker, the user's included, so it is added back whenever a
		// position is known.
		aMap.clear();
		if (userLatLng != null) {
			addUserMarker();
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.thumb_type_default).build();
		for (WalkerPoint p : points) {
			View layoutView = View.inflate(this, R.layout.layout_vehicle_thumb, null);
			MarkerOptions marker = new MarkerOptions().anchor(0.5F, 0.5F).position(new LatLng(p.lat, p.lon)).title(p.title);
			// Nothing is added to the map in this loop; the marker options, inflated view and map
			// go to VehicleImageLoaderListener with the image load, and an empty icon URI shows
			// the default thumb.
			ImageLoader.getInstance().displayImage(icon, (ImageView) layoutView.findViewById(R.id.ivIcon), options, new VehicleImageLoaderListener(marker, layoutView, aMap));
		}
	}

	@Override
	public void onVehicleTypeClicked(int vehicleType) {
		// vehicleType is 1-based, like nowPoint.
		WalkVehicle vehicle = vehicles.get(vehicleType - 1);
		showInfoDialog(vehicle.getName(), vehicle.getVehicleLoad() + "\n" + vehicle.getVehicleSize() + "\n"
				+ vehicle.getVehicleUnitPrice() + "\n" + vehicle.getVehicleUnitKilometrePrice());
	}

	@Override
	public void onVehicleTypeSliding(int vehicleType) {
		showVehicleName(vehicleType);
	}

	@Override
	public void onVehicleTypeChanged(int vehicleType) {
		showVehicleName(vehicleType);
		// Sliding only recolours the names; walkers are reloaded only when the settled type
		// differs from the current one.
		if (vehicleType != nowPoint) {
			nowPoint = vehicleType;
			getNearByWalker();
		}
	}

	/** 车型名称排在滑块的各个点下面 */
	@Override
	public void onInitVehicleName(int width) {
		// Stops repeated calls from adding a second set of labels; each label gets an equal share
		// of the width, so 600 px over 4 types gives 150 px.
		if (layoutVehicleName.getChildCount() == vehicles.size()) {
			return;
		}
		for (WalkVehicle vehicle : vehicles) {
			TextView tvName = new TextView(this);
			tvName.setText(vehicle.getName());
			tvName.setGravity(Gravity.CENTER);
			layoutVehicleName.addView(tvName, new LinearLayout.LayoutParams(width / vehicles.size(), LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		showVehicleName(nowPoint);
	}

	private void showVehicleName(int vehicleType) {
		// Child i stands for type i+1, so type 3 colours child 2 in primary and the rest dark.
		for (int i = 0; i < layoutVehicleName.getChildCount(); i++) {
			((TextView) layoutVehicleName.getChildAt(i)).setTextColor(getResources().getColor(i == vehicleType - 1 ? R.color.primary : R.color.text_dark));
		}
	}
}
