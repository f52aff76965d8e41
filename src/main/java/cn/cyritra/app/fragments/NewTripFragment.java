/*
 * Follows one order that is being loaded or in transit on a map, and keeps the title, status text
 * and action button in line with the order stored in the local database. initFromDB rereads the
 * order when the view is created, on each resume and on each EventRefreshDB event; the order
 * status picks what is shown, and the user and walker positions become markers. A scheduled task
 * asks for the walker's track every ten seconds while the status is 5, and its callback fills
 * points, which are then drawn as a polyline. Clicks call the walker, open payment or feedback, or
 * lead through dialogs to a cancel request whose reply either updates the screen or leaves it.
 */
package cn.cyritra.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.BatchDestination;
import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.activity.FeedbackActivity;
import cn.cyritra.app.activity.MainMapActivity;
import cn.cyritra.app.activity.PayActivity;
import cn.cyritra.app.base.BaseFragment;
import cn.cyritra.app.dialog.BaseDialogFragment;
import cn.cyritra.app.event.EventLocation;
import cn.cyritra.app.event.EventOrderCanceled;
import cn.cyritra.app.event.EventRefreshDB;
import cn.cyritra.app.models.BuyOrderPicture;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.LogHelper;
import cn.cyritra.app.utils.StringFormatUtil;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.mikhaellopez.circularimageview.CircularImageView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 跟踪运输中的运单（正在装货中或正在运输中运单）
 */
public class NewTripFragment extends BaseFragment{
	@Bind(R.id.tripMapView)
	MapView mapView;
	@Bind(R.id.ivWalkerPortrait)
	CircularImageView ivWalkerPortrait;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.tvTripShow)
	TextView tvTripShow;
	@Bind(R.id.btnTrip)
	TextView btnTrip;

	/**
	 * myMarker shows the user and markerDriver shows the walker; each is added on first use and
	 * only moved after that.
	 */
	private Marker myMarker, markerDriver;
	/**
	 * isLocation records that the status 2 to 4 branch has already placed the user marker and
	 * camera; playState records whether playUrl has started playback.
	 */
	private boolean isLocation,playState;
	private StringFormatUtil spanStr;
	private List<BuyOrderPicture> list;
	private AMap aMap;
	/**
	 * driverLatLng takes the last track point and myLatLng the last nonzero user location, and
	 * both are set in initPreviousDrawPath.
	 */
	private LatLng startLatLng, driverLatLng, myLatLng;
	private Polyline polyLine;
	/**
	 * The buffer the track callback fills and initPreviousDrawPath draws and then empties; it is
	 * created in onActivityCreated, before the first scheduled run.
	 */
	private ArrayList<LatLng> points;
	private PolylineOptions lineOptions;

	private PowerManager.WakeLock wakeLock;
	private ScheduledExecutorService scheduler;
	/**
	 * The periodic future of getPathWork on scheduler; onDestroy cancels it before it shuts the
	 * pool down.
	 */
	private ScheduledFuture getPathHandle;
	private MediaPlayer mediaPlayer;
	/**
	 * Must be set through setOrderId before onCreate, because onCreate and every initFromDB look
	 * the order up by this id.
	 */
	private long orderId;
	/**
	 * "waitOrder" makes the cancel dialogs open MainMapActivity before finishing; any other value,
	 * including null, only finishes.
	 */
	private String type;
	private User user;
	private WalkOrder order;
	private boolean autoLocate;//地图自动定位，初次定位到用户当前位置
	/**
	 * The batch that batchArrived last picked: the first one with status 0, or the only one.
	 */
	private BatchDestination batch;

	/**
	 * The order's batch destinations, reread with the order in initFromDB and null when there is
	 * no order.
	 */
	private List<BatchDestination> orderBatch;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持CPU唤醒
		PowerManager powerManager = (PowerManager) getActivity().getSystemService(
				Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen is off; it is taken here and
		// released in onDestroy, one release for each acquire.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"BMKP");
		wakeLock.acquire();
		// 初始化信息
		user=getDBHelper().getUser();
		order=getDBHelper().getWalkOrder(getOrderId());
		// Starts true so that the first camera move that succeeds centres the map, after which it
		// stays false.
		autoLocate=true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
		// Rereads the order on every resume so that a status change made while paused is shown.
		initFromDB();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();

		if (getPathHandle != null) {
			// cancel(true) interrupts a getPathWork run in progress, and shutdownNow then stops
			// the pool, so no track request starts after destruction.
			getPathHandle.cancel(true);
		}
		if (scheduler != null)
			scheduler.shutdownNow();
		wakeLock.release();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_trip, container,
				false);
		ButterKnife.bind(this, view);

		removeProgressDialog();
		// initData runs before initMap, so aMap is still null here; the marker and camera helpers
		// skip, and the map is placed by the initFromDB call in onResume.
		initData();

		// Must run before initMap, which reads the map from this view.
		mapView.onCreate(savedInstanceState);
		initMap();

		return view;
	}

	@OnClick(R.id.ivWalkerPortrait)
	public void ivWalkerPortrait(View v) {
		showWalkerInfoDialog(order, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelDialog();
			}
		});
	}


	@OnClick(R.id.btnWalkerPhone)
	public void btnWalkerPhone(View v) {
		if (order != null) {
			String number = order.getWalkerPhone();
			if (!TextUtils.isEmpty(number)) {
				// ACTION_CALL dials at once rather than opening the dialer; a null or empty number
				// does nothing.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + number));
				startActivity(callIntent);
			}
		}
	}

	@OnClick(R.id.btnTrip)
	public void btnTrip(View v) {
		// An unpaid order (payment status not 1) opens PayActivity with its fee, which is the
		// product price for order type 2 and the bill total for any other type; a paid order opens
		// FeedbackActivity instead.
		if (order.getPaymentStatus() != 1) {
			Intent payAli = new Intent();
			if (order.getOrderType() == 2) {
				payAli.putExtra("fee", order.getProductPrice());
			}else{
				payAli.putExtra("fee", order.getBillTotal());
			}

			payAli.putExtra("orderId", order.getId());
			payAli.setClass(getActivity(), PayActivity.class);
			startActivity(payAli);
		} else {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("orderId", order.getId());
			intent.setClass(getActivity(), FeedbackActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		points = new ArrayList<LatLng>();
		// With an initial delay of 0 and a 10-second rate, the first run comes at once; a run that
		// takes too long delays the next one instead of overlapping it.
		scheduler = Executors.newScheduledThreadPool(2);
		getPathHandle = scheduler.scheduleAtFixedRate(getPathWork, 0, 10, TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		// This matches registerSticky in onStart, so events reach the fragment only between start
		// and stop.
		EventBus.getDefault().unregister(this);
	}

	private void initData(){
		if (order != null && !TextUtils.isEmpty(order.getWalkerPortrait()))
			setImage(ivWalkerPortrait, order.getWalkerPortrait());
		initFromDB();
	}

	// 初始地图
	private void initMap() {
		if (mapView != null)
			aMap = mapView.getMap();
		// aMap is used without a null check here, so mapView must already be bound when initMap
		// runs.
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);		// 关闭地图默认定位按钮
		aMap.getUiSettings().setZoomControlsEnabled(false);			// 不显示地图默认的缩放按钮

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Sticky, so a cancel or refresh posted while the screen was stopped still arrives.
		EventBus.getDefault().registerSticky(this);
	}

	/**
	 * Returns true whenever the map exists and the fragment is added and visible, even when latLng
	 * is null and the camera does not move; callers clear autoLocate on true, at zoom 17.
	 */
	private boolean animateCameraToMarker(LatLng latLng) {
		boolean animateState = false;
		if (aMap != null && isAdded() && isVisible()) {

			if (latLng != null) {
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
						latLng, 17f);
				aMap.animateCamera(cameraUpdate);
			}
			animateState = true;
		}
		return animateState;
	}

	// 初始化UI
	private void initFromDB() {
		// When the order or its batch list is missing, the else branch below shows the cancelled
		// dialog.
		order = getDBHelper().getWalkOrder(getOrderId());
		orderBatch=order!=null?order.getBatchDests():null;
		if(order!=null&&orderBatch!=null){
		if(order.getPaymentStatus()!=1){
			btnTrip.setText("在线支付");
		}else{
			btnTrip.setText("确定");
		}
			// 定位我的地址和司机地址
			if (getActivity() != null) {
				// 直接从单例模式里面取
				if ((UserLocation.getInstance().getLatitude() != 0 && UserLocation.getInstance().getLongitude() != 0)){
					// A zero latitude or longitude in UserLocation counts as unknown; for example,
					// latitude 0 with longitude 121 falls back to the position stored in
					// preferences.
					setMarker(new LatLng(UserLocation.getInstance().getLatitude(),
							UserLocation.getInstance().getLongitude()));
					if (autoLocate) {
						if (animateCameraToMarker(new LatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude()))) {
							autoLocate = false;
						}
					}
				} else {
					if (!TextUtils.isEmpty(getPreferenceHelper().getUserLat())
							&& !TextUtils.isEmpty(getPreferenceHelper()
							.getUserLng())) {
						// Empty strings are excluded above, but a stored value that is not a
						// number makes parseDouble throw NumberFormatException.
						LatLng latLng = new LatLng(Double
								.parseDouble(getPreferenceHelper().getUserLat()),
								Double.parseDouble(getPreferenceHelper()
										.getUserLng()));
						setMarker(latLng);
						if (autoLocate) {
							if (animateCameraToMarker(latLng)) {
								autoLocate = false;
							}
						}
					}
				}
				// 设置司机位置
				if (order.getWalkerLatitude() != null
						&& order.getWalkerLongitude() != null
						&& order.getWalkerLatitude() != 0
						&& order.getWalkerLongitude() != 0){
					// The user position is tried before this one, so the walker centres the map
					// only if no earlier move succeeded.
					LatLng latLng = new LatLng(order.getWalkerLatitude(), order.getWalkerLongitude());
					setDriverMarker(latLng);
					if (autoLocate) {
						if (animateCameraToMarker(latLng)) {
							autoLocate = false;
						}
					}
				}
			}

			// Status -2 leaves the screen. Status 2, 3 or 4 means the driver is heading to pick up.
			// Status 5 is in transit, 6 is finished, and 7 or 8 asks the user to confirm. Any
			// other status opens the main map without finishing this activity.
			switch (order.getOrderStatus()) {
			// The activity is finished after MainMapActivity starts, so the user does not come
			// back to this order.
			case -2:
				AndyUtils.showLongToast("订单已被司机取消", getActivity());
				getActivity().startActivity(new Intent(getActivity(), MainMapActivity.class));
				getActivity().finish();
				break;
			case 2:
			case 3:
			case 4:
				//等待司机到达
				if(!tvTitle.getText().toString().equals("等待司机到达")){
					tvTitle.setText("等待司机到达");
				}

				// With an unknown (zero) user position nothing is placed, and isLocation stays
				// false, so a later refresh tries again.
				if (UserLocation.getInstance().getLatitude() != 0
						&& UserLocation.getInstance().getLongitude() != 0) {
					// The marker and camera are set only once for status 2, 3 or 4, so later
					// refreshes leave the map where the user moved it.
					if(isLocation){
						//不改变地图显示状态
					}else{
						setMarker(new LatLng(UserLocation.getInstance().getLatitude(),
								UserLocation.getInstance().getLongitude()));
						animateCameraToMarker(new LatLng(UserLocation.getInstance().getLatitude(),
								UserLocation.getInstance().getLongitude()));
						isLocation=true;
					}
				} 

				spanStr = new StringFormatUtil(getActivity(),
						"货物信息：司机正前往装货地点", "装货", R.color.orange).fillColor();
				tvTripShow.setText(spanStr.getResult());
				break;
			case 5:
				//正在运货
				if(!tvTitle.getText().toString().equals("正在运货")){
					tvTitle.setText("正在运货");
				}
				// Statuses 5 and 6 both pick the next pending batch to describe, or show the
				// delivered text.
				batchArrived();
				break;
			case 6:
				//运货完成
				if(!tvTitle.getText().toString().equals("运货完成")){
					tvTitle.setText("运货完成");
				}
				batchArrived();
				break;
				//订单完成
			case 7:
			// The action button is shown so the user can pay or confirm through btnTrip.
			case 8:
					tvTripShow.setText("您的宝贝已送达最终目的地，请核实完成订单");
					btnTrip.setVisibility(View.VISIBLE);
				break;
			default:
				getActivity().startActivity(new Intent(getActivity(), MainMapActivity.class));
				break;
			}
		}else{
			// Runs only while attached; the dialog button finishes the activity and, for type
			// "waitOrder", first opens MainMapActivity.
			if(getActivity()!=null){
				showInfoDialog("订单已被司机取消", "",  new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if("waitOrder".equals(type)){
						startActivity(new Intent(getActivity(), MainMapActivity.class));
					    getActivity().finish();
					    }else{
					    	getActivity().finish();
					    }
					}
				});
		}
	  }
	}

	//获取运单第一个未到达的批次
	public void batchArrived(){
		// orderBatch must not be null, which initFromDB checks. With several batches the first one
		// with status 0 wins; for example, statuses 1, 0, 0 pick index 1, and 1, 1 reach the last
		// index and show the delivered text. An empty list changes nothing.
		if(orderBatch.size()!=1){
			for(int i=0;i<orderBatch.size();i++){
				if(orderBatch.get(i).getStatus()==0){
					batch=orderBatch.get(i);
					spanStr = new StringFormatUtil(getActivity(), "货物信息：司机正前往目的地\n("+batch.getDestinationAddress()+")", "("+batch.getDestinationAddress()+")", R.color.orange).fillColor();
					tvTripShow.setText(spanStr.getResult());
					break;
				}else{
					if(i==orderBatch.size()-1){
						tvTripShow.setText("您的宝贝已送达最终目的地，请核实完成订单");
						btnTrip.setVisibility(View.VISIBLE);
					}
				}
			}
		}else{
			// A single batch shows its destination while its status is 0, and the delivered text
			// otherwise.
			batch=orderBatch.get(0);
			if(batch.getStatus()==0){
				spanStr = new StringFormatUtil(getActivity(), "货物信息：司机正前往目的地\n("+batch.getDestinationAddress()+")", "("+batch.getDestinationAddress()+")", R.color.orange).fillColor();
				tvTripShow.setText(spanStr.getResult());
			}else{
				tvTripShow.setText("您的宝贝已送达最终目的地，请核实完成订单");
				btnTrip.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initPreviousDrawPath() {
		if (isAdded() && aMap != null
				&& points != null) {
			if (points.size() != 0) {
				// 画线
				lineOptions = new PolylineOptions();
				// The line holds only the points of one response, because the buffer is cleared
				// after drawing and the old polyline is removed.
				lineOptions.addAll(points);
				lineOptions.width(15);
				lineOptions.color(getResources().getColor(R.color.skyblue));// 天蓝
				LatLng lastLL = points.get(points.size()-1);
				// The last track point is taken as the walker's current position, and the camera
				// is centred on it at zoom 15.
				driverLatLng = new LatLng(lastLL.latitude, lastLL.longitude);
				if (UserLocation.getInstance().getLatitude() != 0&&UserLocation.getInstance().getLongitude() != 0) {
					// A zero user location leaves myLatLng at its previous value, so the user
					// marker stays where it was.
					myLatLng=new LatLng(UserLocation.getInstance().getLatitude(),UserLocation.getInstance().getLongitude());
				}

				if (polyLine != null) {
					polyLine.remove();
				}
				
				if (myLatLng != null)
					setMarker(myLatLng);
				if (driverLatLng != null)
					setDriverMarker(driverLatLng);

				polyLine = aMap.addPolyline(lineOptions);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(driverLatLng, 15));
				points.clear();
			}
		}
	}

	private void setMarker(LatLng latLng) {
		// Does nothing while the fragment is hidden or detached or has no map, so calls made
		// before the map is ready are lost.
		if (latLng != null && isAdded() && aMap != null && isVisible()) {

			if (myMarker == null) {
				MarkerOptions opt = new MarkerOptions();
				opt.position(latLng);
				opt.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.pin_client_org));
				opt.title(getString(R.string.text_my_location));
				myMarker = aMap.addMarker(opt);
			} else {
				myMarker.setPosition(latLng);
			}
		}
	}

	private void setDriverMarker(LatLng latLng) {
		if (latLng != null && isAdded() && aMap != null && isVisible()) {

			if (markerDriver == null) {
				MarkerOptions opt = new MarkerOptions();
				opt.position(latLng);
				opt.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.pin_driver));
				opt.title(getString(R.string.text_drive_location));
				markerDriver = aMap.addMarker(opt);
			} else {
				markerDriver.setPosition(latLng);
			}
		}
	}

	private void WatchPhotoDialog(int index){
		baseDialog = new BaseDialogFragment();
		// index must be within list; the dialog cannot be cancelled and closes only through its
		// button.
		baseDialog.setImage(list.get(index).getPicPath());
		baseDialog.setPositiveButton("确定", new   View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseDialog.dismiss();
			}
		});
		baseDialog.setCancelable(false);
		baseDialog.show(getFragmentManager(), "");
	}

	private void cancelDialog() {
		showEditDialog(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty reason keeps the dialog open and shows a toast; only a non-empty reason
				// sends the request.
				if (!TextUtils.isEmpty(baseDialog.getEditText())) {
					cancelRequest(baseDialog.getEditText());
					baseDialog.dismiss();
				} else {
					AndyUtils.showToast("请输入取消理由", getActivity());
				}
			}
		});
	}
	
	public void playUrl(String videoUrl) {
		if (!TextUtils.isEmpty(videoUrl)) {
			// Each call toggles playback: when nothing is playing it creates a player, prepares it
			// on the calling thread and starts it; otherwise it stops playback. Completion clears
			// playState, so the next call starts playing again.
			if (!playState) {
				mediaPlayer = new MediaPlayer();
				try {
					mediaPlayer.setDataSource(videoUrl);
					mediaPlayer.prepare();
					mediaPlayer.start();
					playState = true;
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									if (playState) {
										playState = false;
									}
								}
							});
				} catch (IllegalArgumentException e) {
					// On any of these exceptions playState stays false, so a later call tries
					// again with a new player.
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					playState = false;
				} else {
					playState = false;
				}
				
			}
			
		}
	}

	Runnable getPathWork = new Runnable() {

		@Override
		public void run() {
			// Runs on a scheduler thread and requests the track only while the status is 5, which
			// means in transit.
			if (order!=null&&order.getOrderStatus()==5) {
				getPath();
			}
		}
	};

	private void cancelRequest(String reason) {
		if (order != null && user != null
				&& getActivity() != null) {
			// Without a network only a toast is shown; otherwise a progress dialog is shown, which
			// each callback path removes.
			if (!AndyUtils.isNetworkAvailable(getActivity())) {
				AndyUtils.showToast(getResources()
						.getString(R.string.no_internet), getActivity());
			} else {
				showProgressDialog("取消订单中");
				getApi().cancelOrderTerminated(String.valueOf(user.getId()),
						user.getSessionToken(), String.valueOf(order.getId()),
						reason, new TerminatedOrderCallBack());
			}
		}
	}

	class TerminatedOrderCallBack extends CallbackHandler {

		@Override
		public void onSuccess(JSONObject json) {
			super.onSuccess(json);
			removeProgressDialog();
			if (isAdded() && getActivity() != null) {
				// The local order is deleted before the main map opens, so no later lookup finds
				// it.
				getDBHelper().deleteWalkOrder(orderId);
				removeProgressDialog();
				AndyUtils.showToast("订单取消成功", getActivity());
				startActivity(new Intent(getActivity(), MainMapActivity.class));
				getActivity().finish();
			}
		}

		@Override
		public void onError(int code, JSONObject json) {
			super.onError(code, json);
			removeProgressDialog();
			if (isAdded() && getActivity() != null) {
				// Code 4010 carries the order's current state in the reply: its status is written
				// locally and the screen is rebuilt. Any failure to parse the reply or to find the
				// order shows the failure toast instead.
				if (code == 4010) {
					try {
						JSONObject order = json.getJSONObject("order");
						int orderId = order.getInt("id");
						int orderStatus = order.getInt("status");
						WalkOrder walkOrder = getDBHelper().getWalkOrder(orderId);
						walkOrder.setOrderStatus(orderStatus);
						getDBHelper().updateWalkerOrder(walkOrder);
						initFromDB();
					} catch (Exception e) {
						AndyUtils.showToast("订单取消失败", getActivity());
						LogHelper.e(NewTripFragment.class, e.getMessage());
					}
				} else {
					AndyUtils.showToast("订单取消失败", getActivity());
				}
			}
		}

		@Override
		public void onFailure(Throwable e) {
			super.onFailure(e);
			removeProgressDialog();
			AndyUtils.showToast("订单取消失败", getActivity());
		}

	}

	class getTrackCallBack extends CallbackHandler {

		@Override
		public void onSuccess(JSONObject json) {
			super.onSuccess(json);
			if (getActivity() != null) {
				try {
					// On a JSONException the trace is printed, and initPreviousDrawPath still
					// draws whatever points holds.
					getParseHelper().parseOrderPath(json, points);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initPreviousDrawPath();
			}
		}
	}

	public void onEventMainThread(EventLocation event) {
		LatLng latLng = new LatLng(UserLocation.getInstance().getLatitude(),
				UserLocation.getInstance().getLongitude());
		// The user marker follows each location event, but the camera moves only on the first one;
		// unlike in initFromDB, autoLocate is cleared here even if the move was skipped.
		setMarker(latLng);
		if(autoLocate){
			animateCameraToMarker(latLng);
			autoLocate = false;
		}
	}

	public void onEventMainThread(EventRefreshDB event) {
		initFromDB();
	}

	public void onEventMainThread(EventOrderCanceled event) {
		// Removing the sticky event keeps it from being delivered again at the next
		// registerSticky; only an event for this orderId shows the dialog.
		EventBus.getDefault().removeStickyEvent(event);
		if (orderId == event.orderId) {
			showInfoDialog("订单已被司机取消", "取消理由：" + event.remark,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if("waitOrder".equals(type)){
								startActivity(new Intent(getActivity(), MainMapActivity.class));
								getActivity().finish();
							}
							else
							{
								getActivity().finish();
							}
						}
					});
		}
	}
	
	private void getPath() {
		if (getActivity() != null && user != null &&
				order != null) {
			// The request identifies the user by id and session token, and its reply goes to
			// getTrackCallBack.
			getApi().getTrack(String.valueOf(user.getId()), user.getSessionToken(),
					String.valueOf(order.getId()), new getTrackCallBack());
		}
	}

	@Override
	public void onDestroyView() {
		// The map view ends with the view: the unbind below nulls mapView before onDestroy.
		if (mapView != null)
			mapView.onDestroy();
		super.onDestroyView();
		// unbind nulls the bound views, which the mapView null checks in onResume, onPause and
		// onDestroy rely on.
		ButterKnife.unbind(this);
	}
}
