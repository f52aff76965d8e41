/*
 * Estimates the price of a multi-stop trip and sends it as a batch order. onCreate reads the
 * points and vehicle type from the intent; onResume starts a chain in which RouteTimerTask
 * requests one driving leg at a time and onDriveRouteSearched stores each leg's distance and
 * queues the next step, with nowPoint as their shared cursor. After the legs, a full route through
 * all waypoints gives total distance and time; calculationTotal prices it and setData fills the
 * screen and builds the leg JSON. toSend checks limits and posts the batch, and
 * CreateOrderCallBack opens the next screen.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.WalkVehicle;
import cn.cyritra.app.adapter.EvaluateWayAddressAdapter;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.dialog.ProgressDialogFragment;
import cn.cyritra.app.models.CreateOrderInfo;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.ActivityStack;
import cn.cyritra.app.utils.AndyUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the route listener so every RouteSearch created here reports back to this activity;
 * only the driving callback does any work.
 */
public class EvaluateActivity extends BaseActivity implements
		RouteSearch.OnRouteSearchListener {

	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.tvEvaluateDistance)
	TextView tvEvaluateDistance;
	@Bind(R.id.tvEvaluateTime)
	TextView tvEvaluateTime;
	@Bind(R.id.tvVehicleName)
	TextView tvVehicleName;
	@Bind(R.id.tvBasePrice)
	TextView tvBasePrice;
	@Bind(R.id.tvOtherFee)
	TextView tvOtherFee;
	@Bind(R.id.tvKilFee)
	TextView tvKilFee;
	@Bind(R.id.tvTotalFee)
	TextView tvTotalFee;
	@Bind(R.id.etEvaluateMessage)
	EditText etEvaluateMessage;
	@Bind(R.id.layoutBack)
	RelativeLayout layoutBack;
	@Bind(R.id.btnSend)
	TextView btnSend;
	@Bind(R.id.tvDetail)
	TextView tvDetail;
	@Bind(R.id.layoutLoading)
	RelativeLayout layoutLoading;
	@Bind(R.id.layoutTitle)
	RelativeLayout layoutTitle;
	@Bind(R.id.tvMore)
	TextView tvMore;
	@Bind(R.id.lvOrderAddress)
	ListView lvOrderAddress;
	@Bind(R.id.content1)
	RelativeLayout content1;
	@Bind(R.id.content2)
	RelativeLayout content2;
	@Bind(R.id.layoutAddressContent)
	RelativeLayout layoutAddressContent;
	@Bind(R.id.layoutAddress)
	RelativeLayout layoutAddress;
	@Bind(R.id.layoutEvaluateAddress)
	LinearLayout layoutEvaluateAddress;
	@Bind(R.id.layoutVehicleName)
	RelativeLayout layoutVehicleName;
	@Bind(R.id.layoutVehicleBasePrice)
	RelativeLayout layoutVehicleBasePrice;
	@Bind(R.id.layoutVehicleOtherFee)
	RelativeLayout layoutVehicleOtherFee;
	@Bind(R.id.layoutVehicleKilFee)
	RelativeLayout layoutVehicleKilFee;
	@Bind(R.id.layoutVehicleTotalFee)
	RelativeLayout layoutVehicleTotalFee;
	@Bind(R.id.layoutEvaluatePrice)
	RelativeLayout layoutEvaluatePrice;

	private String startPlace;
	private double startLat;
	private double startLng;
	private String destPlace;
	private double destLat;
	private double destLng;
	private User user;

	private WalkVehicle type;
	/**
	 * Stays -1 until the first route result; each leg result overwrites it, and the last one, for
	 * the full route, leaves the trip total in km.
	 */
	private float distance = -1f;
	private float totalCost;
	private float distanceCost;
	private int otherFee;
	private ProgressDialogFragment progressDialog;
	/**
	 * Minutes from the latest route result; like distance, the full-route result leaves the trip
	 * total here.
	 */
	private int time;
	/**
	 * Trip points in order: the first is the start, the last the destination, the rest waypoints;
	 * route results store each leg's distance on that leg's end point.
	 */
	private List<UserTripPoint> list;
	/**
	 * Leg JSON sent with the batch order; only set by setData.
	 */
	private String batchOrders;
	/**
	 * Middle points only, passed as waypoints to the full-route search.
	 */
	private List<LatLonPoint> wayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_evaluate);
		// Fills the @Bind fields through the generated binder; every view field is null before
		// this.
		ButterKnife.bind(this);
		tvTitle.setText(getResources().getString(R.string.text_evaluate_title));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// onResume, which follows, relies on list and type being set here.
		getIntentData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the loading view shows, a chain is still on its way and goes on by itself; a
		// second one would advance nowPoint too.
		if (layoutLoading.getVisibility() == View.VISIBLE) {
			return;
		}
		// The first chain step replaces this text with its own progress text.
		showLoadingProgressDialog("预估价格中...");
		// Otherwise each resume restarts the chain, but nowPoint is not reset. After a finished
		// run, a resume (for example back from login) goes straight to calculationTotal without
		// new searches.
		Timer routeTimer = new Timer();
		// Timer runs the task on its own thread; the task posts its work back to the UI thread.
		routeTimer.schedule(new RouteTimerTask(), 0);
	}

	@OnClick(R.id.layoutBack)
	public void toBack(View view) {
		finish();
	}

	@OnClick(R.id.btnSend)
	public void toSend(View view) {
		// Orders already stored plus this one may total at most 1000: with 980 stored and a 28
		// estimate, 1008 blocks sending. The count check runs only when the amount passes, and
		// five or more stored orders also block.
		if ((getDBHelper().getOrdersTotal() + totalCost) > 1000) {
			AndyUtils.showToast("您发出的订单总金额不能超过1000", this);
		} else {
			if (getDBHelper().getWalkOrders().size() >= 5) {
				AndyUtils.showToast("您发出的订单不能超过五个", this);
			} else {
				sendOrderByBatch();
			}
		}

	}

	/**
	 * Called at the end of calculationTotal, so distance, time and the costs are final. The list
	 * height is fixed after the adapter is set because the height helper measures the adapter's
	 * rows, and batchOrders is built here after every leg distance has been stored on list.
	 */
	private void setData() {
		EvaluateWayAddressAdapter adapter = new EvaluateWayAddressAdapter(this,
				list);
		lvOrderAddress.setAdapter(adapter);
		setListViewHeightBasedOnChildren(lvOrderAddress);
		tvEvaluateDistance.setText(" 里程" + String.valueOf(distance) + "公里");
		tvEvaluateTime.setText(" 预估时间" + String.valueOf(time) + "分钟");
		tvVehicleName.setText(type.getName());
		// basePrice is a string; it is parsed and shown with no decimals.
		tvBasePrice.setText(new DecimalFormat("0")
				.format(Float.parseFloat(type.getBasePrice())) + "元");
		tvOtherFee.setText(String.valueOf(otherFee) + "元");
		tvKilFee.setText(new DecimalFormat("0.0").format(distanceCost) + "元");
		tvTotalFee.setText(new DecimalFormat("0.0").format(totalCost) + "元");
		removeProgressDialog();
		batchOrders = list2JSON(list);
	}

	/**
	 * The "list" extra is a parcelable list whose first element is itself the list of trip points.
	 * type is loaded from the local database by the vehicle type id in the order info.
	 */
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			CreateOrderInfo info = (CreateOrderInfo) bundle
					.getSerializable("order_info");
			otherFee = info.getOtherFee();
			list = (List<UserTripPoint>) bundle.getParcelableArrayList("list").get(0);
			wayList = new ArrayList<>();
			// Index 0 is tested first, so a single point fills only the start fields; with two
			// points wayList stays empty.
			for (int i = 0; i < list.size(); i++) {
				if (i == 0) {
					startLat = list.get(i).getPointAddressLat();
					startLng = list.get(i).getPointAddressLon();
					startPlace = list.get(i).getTripPointName();
				} else if (i == list.size() - 1) {
					destLat = list.get(i).getPointAddressLat();
					destLng = list.get(i).getPointAddressLon();
					destPlace = list.get(i).getTripPointName();
				} else {
					wayList.add(new LatLonPoint(list.get(i)
							.getPointAddressLat(), list.get(i)
							.getPointAddressLon()));
				}
			}
			type = getDBHelper()
					.getWalkVehicle(String.valueOf(info.getVehicleType()));
		}
	}

	/**
	 * Only distance beyond baseMiles is charged per unit: with baseMiles "5", price "2" and 12.5
	 * km, distanceCost is 15; with basePrice "10" and otherFee 3, totalCost is 28. At or under
	 * baseMiles distanceCost is 0. baseMiles is parsed as an int, so a string with decimals there
	 * throws.
	 */
	public void calculationTotal() {
		if (distance > Integer.parseInt(type.getBaseMiles())) {
			distanceCost = (distance - Integer.parseInt(type.getBaseMiles()))
					* (Float.parseFloat(type.getPricePerUnitDistance()));
		} else {
			distanceCost = 0;
		}
		totalCost = Float.parseFloat(type.getBasePrice()) + distanceCost
				+ otherFee;
		setData();
	}

	/*****************************************************************
	 * 路线计算
	 ****************************************************************/
	public void searchRouteResult(LatLonPoint startPoint,
			LatLonPoint endPoint) {
		// Requests one driving leg between two points with drive mode 2 and no waypoints; the
		// answer comes asynchronously to onDriveRouteSearched. Each call makes its own RouteSearch
		// with this activity as listener.
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		RouteSearch mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
				2, null, null, "");
		mRouteSearch.calculateDriveRouteAsyn(query);
	}

	private void searchAllRouteResult(LatLonPoint startPoint,
									  LatLonPoint endPoint, List<LatLonPoint> wayList) {
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		RouteSearch mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		// Same query but with the waypoints, so one result covers the whole trip from start to
		// destination.
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
				2, wayList, null, "");
		mRouteSearch.calculateDriveRouteAsyn(query);
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

	}

	/**
	 * One step of the estimate chain, run on the UI thread. nowPoint picks the step: below
	 * list.size()-1 it requests leg nowPoint to nowPoint+1, at list.size()-1 the full route, at
	 * list.size() it finishes. With 4 points: legs 0→1, 1→2, 2→3 showing 25%, 50%, 75%, then the
	 * full route, then calculationTotal.
	 */
	class RouteTimerTask extends TimerTask {

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (nowPoint == list.size()-1) {
						showLoadingProgressDialog("已经估价完毕，数据马上显示");
						searchAllRouteResult(new LatLonPoint(startLat, startLng), new LatLonPoint(
								destLat, destLng), wayList);
						// Moves the cursor past the last index, so the result handler stores no
						// leg distance and the next step finishes the chain.
						nowPoint++;
					} else if (nowPoint == list.size()) {
						removeLoadingProgressDialog();
						calculationTotal();
					} else {
						searchRouteResult(new LatLonPoint(list.get(nowPoint)
								.getPointAddressLat(), list.get(nowPoint)
								.getPointAddressLon()), new LatLonPoint(list.get(
                                nowPoint + 1).getPointAddressLat(), list.get(
								nowPoint + 1).getPointAddressLon()));
						// Incremented before the answer arrives, so onDriveRouteSearched stores
						// the leg's distance on its end point, which is now at index nowPoint.
						nowPoint++;
						String nowPercent = new DecimalFormat("0")
								.format((float) nowPoint / list.size() * 100);
						showLoadingProgressDialog("正在估价中..." + nowPercent + "%");
					}
				}
			});
		}
	}
	/**
	 * Cursor shared by RouteTimerTask and onDriveRouteSearched; the task changes it only inside
	 * runOnUiThread.
	 */
	int nowPoint = 0;
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// errorCode 0 with a result counts as success. Any other case shows a dialog whose button
		// closes the screen and queues no further step, so the chain stops.
		if (errorCode == 0 && result != null) {
			// The first path's length in meters becomes km rounded to two places: 12500 m gives
			// 12.5.
			distance = Float.parseFloat(new DecimalFormat("0.00")
					.format(result.getPaths().get(0).getDistance() / 1000));
			if (nowPoint!=list.size()) {
				list.get(nowPoint).setDistance(String.valueOf(distance));
			}
			// Duration in seconds cut to whole minutes: 1830 s gives 30.
			time = (int) result.getPaths().get(0).getDuration() / 60;
			// The next step is queued on a new timer with no delay, which posts it back to the UI
			// thread.
			Timer routeTimer = new Timer();
			routeTimer.schedule(new RouteTimerTask(), 0);
		}else {
			showInfoDialog("请返回到上个页面重新估价", "",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							EvaluateActivity.this.dismissBaseDialog();
							EvaluateActivity.this.finish();
						}
					});
			removeLoadingProgressDialog();
			removeProgressDialog();
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

	}

	/**
	 * Needs a stored user; without one it offers login with the intent tagged type "evaluate".
	 * With no network it only shows a toast. Otherwise it sends start and destination, totals, the
	 * message, the city, the per-leg JSON from setData and the first point's contact name and
	 * phone.
	 */
	private void sendOrderByBatch() {
		user = getDBHelper().getUser();
		if (user != null) {
			if (!AndyUtils.isNetworkAvailable(this)) {
				AndyUtils.showToast(getResources().getString(R.string.no_internet), EvaluateActivity.this);
			} else {
				showProgressDialog("创建订单...");
				getApi().createBatchOrder(String.valueOf(user.getId()),
						user.getSessionToken(),
						String.valueOf(type.getId()),"before_trip",startPlace,
						String.valueOf(startLat),
						String.valueOf(startLng),
						destPlace,
						String.valueOf(destLat),
						String.valueOf(destLng),
						String.valueOf(distance), String.valueOf(otherFee),
						String.valueOf(distanceCost), String.valueOf(totalCost),
						etEvaluateMessage.getText().toString(),
						getPreferenceHelper().getLocationCityName(),
						batchOrders,
						list.get(0).getTripPointUserName(),
						list.get(0).getTripPointUserPhone(), new CreateOrderCallBack());
			}
		} else {
			showOKCancelDialog("您未登录，去登录?", "", "确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent loginIntent = new Intent(
									EvaluateActivity.this, LoginActivity.class);
							loginIntent.putExtra("isSignin", true);
							loginIntent.putExtra("type","evaluate");
							startActivity(loginIntent);
							dismissBaseDialog();
						}
					});
		}
	}

	/**
	 * Single-order variant with pay mode "before_trip"; unlike the batch call it sends no leg
	 * list, and its login intent carries no type.
	 */
	private void sendRequestWithPayBeforeTrip() {
		user = getDBHelper().getUser();
		if (user != null) {
			if (!AndyUtils.isNetworkAvailable(this)) {
				AndyUtils.showToast(getResources().getString(R.string.no_internet), EvaluateActivity.this);
			} else {
				showProgressDialog("创建订单...");
				getApi().createOrder(String.valueOf(user.getId()),
						user.getSessionToken(),
						String.valueOf(type.getId()),"before_trip",startPlace,
						String.valueOf(startLat),
						String.valueOf(startLng),
						destPlace,
						String.valueOf(destLat),
						String.valueOf(destLng),
						String.valueOf(distance), String.valueOf(otherFee),
						String.valueOf(distanceCost), String.valueOf(totalCost),
						etEvaluateMessage.getText().toString(),
						getPreferenceHelper().getLocationCityName(),
						new CreateOrderCallBack());
			}
		} else {
			showOKCancelDialog("您未登录，去登录?", "", "确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent loginIntent = new Intent(
									EvaluateActivity.this, LoginActivity.class);
							loginIntent.putExtra("isSignin", true);
							startActivity(loginIntent);
							dismissBaseDialog();
						}
					});
		}
	}

	/**
	 * Like the before-trip request with mode "after_trip", except distance and distanceCost go out
	 * formatted to two decimals, 12.5 as "12.50".
	 */
	private void sendRequestWithPayAfterTrip() {
		user = getDBHelper().getUser();
		if (user != null) {
			if (!AndyUtils.isNetworkAvailable(this)) {
				AndyUtils.showToast(getResources().getString(R.string.no_internet), EvaluateActivity.this);
			} else {
				showProgressDialog("创建订单...");
				getApi().createOrder(String.valueOf(user.getId()),
						user.getSessionToken(),
						String.valueOf(type.getId()),"after_trip",startPlace,
						String.valueOf(startLat),
						String.valueOf(startLng),
						destPlace,
						String.valueOf(destLat),
						String.valueOf(destLng),
						new DecimalFormat("0.00").format(distance),
						String.valueOf(otherFee),
						new DecimalFormat("0.00").format(distanceCost),
						String.valueOf(totalCost),
						etEvaluateMessage.getText().toString(),
						getPreferenceHelper().getLocationCityName(),
						new CreateOrderCallBack());
			}
		} else {
			showOKCancelDialog("您未登录，去登录?", "", "确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent loginIntent = new Intent(
									EvaluateActivity.this, LoginActivity.class);
							loginIntent.putExtra("isSignin", true);
							startActivity(loginIntent);
							dismissBaseDialog();
						}
					});
		}
	}

	/**
	 * Handles responses of the order-creating calls; each path removes the progress dialog first.
	 */
	class CreateOrderCallBack extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			removeProgressDialog();
			long saveOrderId;
			try {
				// A negative id means the order could not be saved locally: the user goes to the
				// main map and every other activity is popped. Otherwise the wait screen opens for
				// the stored walk order with CLEAR_TOP. A JSONException while saving is only
				// printed and this screen stays open.
				saveOrderId = getParseHelper().saveWalkOrder(response,
						String.valueOf(totalCost));
				if (saveOrderId < 0) {
					AndyUtils.showToast("订单缓存失败,请前往订单管理查看", EvaluateActivity.this);
					Intent intent = new Intent();
					intent.setClass(EvaluateActivity.this, MainMapActivity.class);
					startActivity(intent);
					ActivityStack.getInstance().popAllActivityExceptOne(
							MainMapActivity.class);
				} else {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("orderId", getDBHelper().getWalkOrder()
							.getId());
					intent.putExtra("className", "evaluateActivity");
					intent.setClass(EvaluateActivity.this,
							WaitOrderActivity.class);
					startActivity(intent);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		@Override
		public void onError(int statusCode, JSONObject errorResponse) {
			super.onError(statusCode, errorResponse);
			removeProgressDialog();
			AndyUtils.showToast(getResources().getString(R.string.no_walker), EvaluateActivity.this);
		}

		@Override
		public void onFailure(Throwable e) {
			super.onFailure(e);
			removeProgressDialog();
			AndyUtils.showToast(getResources().getString(R.string.no_walker), EvaluateActivity.this);
		}
	}

	/**
	 * 当listview被放在scrollview中时，listview只显示相应条目，将listview放入linearlayout中，再放在scrollview中，
	 * 以实现以上效果
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure, so the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus the dividers between them: 3 rows of 100 px with 2 px dividers give 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Turns n points into n-1 legs, each from point i to point i+1 with sequence i+1, the receiver
	 * of point i+1 and the leg distance stored there by onDriveRouteSearched. An empty or
	 * one-point list gives "[]"; a JSONException leaves the result null.
	 */
	public String list2JSON(List<UserTripPoint> list) {
		String jsonStr = null;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray();
			for (int i = 0; i < list.size() - 1; i++) {
				JSONObject jObj = new JSONObject();
				jObj.put("sequence", i + 1);
				jObj.put("starting_latitude", list.get(i).getPointAddressLat());
				jObj.put("starting_longitude", list.get(i).getPointAddressLon());
				jObj.put("starting_address", list.get(i).getTripPointName());
				jObj.put("destination_latitude", list.get(i + 1)
						.getPointAddressLat());
				jObj.put("destination_longitude", list.get(i + 1)
						.getPointAddressLon());
				jObj.put("destination_address", list.get(i + 1)
						.getTripPointName());
				jObj.put("receiver_name", list.get(i + 1).getTripPointUserName());
				jObj.put("receiver_phone", list.get(i + 1)
						.getTripPointUserPhone());
				jObj.put("distance", list.get(i + 1).getDistance());
				jObj.put("remark", "");
				jsonArray.put(jObj);
			}
			jsonStr = jsonArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * The overlay locks the message field and the send and back controls; the lock is applied only
	 * on first show, and later calls just change the text. onResume reads its visibility to tell
	 * whether a chain is running.
	 */
	public void showLoadingProgressDialog(String detail) {
		if (layoutLoading.getVisibility() == View.GONE) {
			layoutLoading.setVisibility(View.VISIBLE);
			etEvaluateMessage.setFocusable(false);
			etEvaluateMessage.setFocusableInTouchMode(false);
			btnSend.setClickable(false);
			layoutBack.setClickable(false);
		}
		tvDetail.setText(detail);
	}

	/**
	 * Undoes the lock only while the overlay shows, so extra calls do nothing.
	 */
	public void removeLoadingProgressDialog() {
		if (layoutLoading.getVisibility() == View.VISIBLE) {
			layoutLoading.setVisibility(View.GONE);
			etEvaluateMessage.setFocusable(true);
			etEvaluateMessage.setFocusableInTouchMode(true);
			btnSend.setClickable(true);
			layoutBack.setClickable(true);
		}
	}

}
