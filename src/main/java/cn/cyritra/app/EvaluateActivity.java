/*
 * Collects a start and destination address and an optional extra fee, prices a driving trip and
 * creates an order on the server, then waits for the order's result. Confirming the bill posts a
 * message to a background HandlerThread (ComputeHandler), which geocodes both addresses through
 * AMap and plans a driving route. Each geocode blocks on a mutex until the geocode listener
 * answers or five seconds pass, and results travel back to the main thread through UIHandler. On
 * the pay-before path the price is shown in EvaluationDialogFragment and sent when the user
 * confirms it; on the pay-after path the order is sent at once without a price. The create-order
 * response starts a countdown that ends when an "order_status" broadcast or an EventOrder arrives,
 * and an accepted order finishes the activity with RESULT_OK.
 */
package cn.cyritra.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import cn.cyritra.app.adapter.PlacesAutoCompleteAdapter;
import cn.cyritra.app.adapter.ShowUserTripAdapter;
import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.event.EventOrder;
import cn.cyritra.app.interfaces.OnCutdownCancelListener;
import cn.cyritra.app.models.EvaluationBill;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.UserTrip;
import cn.cyritra.app.models.VehicalType;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.ScreenUtils;
import cn.cyritra.app.utils.LogHelper;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the four fee labels and the saved-trip row, and as the callback
 * that HttpRequester reports each server response to.
 */
public class EvaluateActivity extends ActionBarBaseActivitiy implements View.OnClickListener,
        AsyncTaskCompleteListener {
    private static final String TAG = "EvaluateActivity";
    /**
     * Message codes: 1 and 3 are handled by ComputeHandler, and 2, 4 and 5 by UIHandler.
     * COMPUTE_LOCAL is not a message code but the mode flag that getLocationFromAddress checks,
     * and it holds the same value 5.
     */
    public static final int COMPUTE_DRIVER_BEFORE_ROUTE = 1;
    public static final int COMPUTE_BEFORE_FINISH = 2;
    public static final int COMPUTE_DRIVER_AFTER_ROUTE = 3;
    public static final int COMPUTE_AFTER_FINISH = 4;
    public static final int COMPUTE_AFTER_ORDER_RESULT = 5;
    public static final int COMPUTE_ALL = 6;
    public static final int COMPUTE_LOCAL = 5;
    /**
     * Milliseconds a caller waits for a geocode callback; once this passes, the caller reads
     * whatever the decoder fields hold at that moment.
     */
    private static final long GEODECODER_TIMEOUT = 5000;

    /**
     * Outcome of one compute run. It is written on the compute thread before the finish message is
     * posted and read by onFinishCompute on the main thread, which turns each failure into a
     * toast.
     */
    private enum ComputeResult {
        SUCCESS,
        FAIL_NO_ROUTE,
        START_ERROR,
        DEST_ERROR,
    }

    /**
     * The string "before" selects the pay-before flow in onConfirmBillClick; any other value, null
     * included, selects the pay-after flow.
     */
    private String payment;
    /**
     * Start coordinate taken from the intent. The compute methods overwrite it with the geocoded
     * start address when that lookup succeeds, and it is sent as the order's latitude and
     * longitude.
     */
    private LatLng myLatlng;
    private User user;
    private VehicalType vehicalType;

    private PlacesAutoCompleteAdapter startPlaceAdapter;
    private PlacesAutoCompleteAdapter destPlaceAdapter;
    private EvaluationDialogFragment evaluationDialogFragment;

    private GeocodeSearch geocoderSearch;
    private LatLng startLatlng;
    private LatLng destLatlng;
    /**
     * Results of the latest geocode callback, written by ExtOnGeocodeSearchListener while it holds
     * the matching mutex. Callers set decoderLatLonPoint and decoderAdcode back to null between
     * queries so that an earlier answer is not read as the answer to a later query.
     */
    private String decoderAddress;
    private LatLonPoint decoderLatLonPoint;
    private String decoderAdcode;

    /**
     * totalPrice is in yuan. sumDistance is the full route length in km rounded to one decimal,
     * and computingDistance is the part of it that is charged after the free allowance. otherFee
     * is the yuan amount that checkedFee selects.
     */
    private float totalPrice;
    private float computingDistance;
    private float sumDistance;
    private int otherFee;

    /**
     * Runs on the "compute" HandlerThread, so the blocking geocode waits and the synchronous route
     * search never stall the UI.
     */
    private ComputeHandler computeHandler;
    private UIHandler uiHandler;
    /**
     * Starts as FAIL_NO_ROUTE, so a finish message handled before any successful run shows the
     * no-route toast.
     */
    private ComputeResult computeResult = ComputeResult.FAIL_NO_ROUTE;

    /**
     * There is a separate monitor for reverse geocoding (address) and for forward geocoding
     * (location), so each waiter is woken only by its own kind of callback.
     */
    private Object getAddressMutex = new Object();
    private Object getLocationMutex = new Object();
    /**
     * First path of the last successful pay-before route search; its distance has been converted
     * to km and its duration divided by 60.
     */
    private DrivePath drivePath;
    /**
     * Index of the selected extra-fee label, from 1 to 4, which afterTrip and
     * computeDriveBeforeRoute map to 0, 20, 50 or 80 yuan. The default of 1 means no extra fee.
     */
    private int checkedFee = 1;
    private WalkerStatusReceiver walkerReceiver;
    private TextView other_fee_0;
    private TextView other_fee_20;
    private TextView other_fee_50;
    private TextView other_fee_80;
    /**
     * Saved-trip chooser. It is kept in a field so that the list's item listener can dismiss it.
     */
    private Dialog dialog;

    /**
     * Non-static inner fragment, so it reads the activity's price fields and input views directly.
     * It switches between a progress state and a result state, and its confirm button sends the
     * pay-before order.
     */
    public class EvaluationDialogFragment extends DialogFragment {
        Dialog dialog;
        @Bind(R.id.progress)
        LinearLayout progress;
        @Bind(R.id.result_layout)
        LinearLayout resultLayout;
        @Bind(R.id.distance)
        TextView distance;
        @Bind(R.id.start_price)
        TextView basePrice;
        @Bind(R.id.other_fee)
        TextView otherFee;
        @Bind(R.id.total_price)
        TextView totalPrice;
        @Bind(R.id.confirm_layout)
        LinearLayout confirmLayout;
        @Bind(R.id.txt_show)
        TextView showMessage;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // ButterKnife binds the fragment's view fields only here. DialogFragment.show commits
            // a fragment transaction that runs later, so showComputing, called right after show,
            // can find these fields still null; that is why it checks them.
            dialog = new Dialog(EvaluateActivity.this, R.style.Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(EvaluateActivity.this, R.layout.evalate_dialog_layout, null);
            ButterKnife.bind(this, view);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    (int) (ScreenUtils.getScreenWidth(EvaluateActivity.this) * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, lp);
            return dialog;
        }

        /**
         * Shows sumDistance, the full route length, while the price was computed from
         * computingDistance. With a 12.3 km route and a 5 km allowance, the dialog shows "12.3公里"
         * even though 7.3 km is charged. It assumes the views are already bound, which holds once
         * computing has finished.
         */
        public void showResult() {
            progress.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            Float.parseFloat(decimalFormat.format(computingDistance));
            distance.setText(String.valueOf(sumDistance) + "公里");
            basePrice.setText(vehicalType.getBasePrice() + "元");
            otherFee.setText(String.valueOf(EvaluateActivity.this.otherFee) + "元");
            totalPrice.setText(String.valueOf(EvaluateActivity.this.totalPrice) + "元");
        }

        public void showComputing() {
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
                showMessage.setText("计算中...");
            }
            if (resultLayout != null) {
                resultLayout.setVisibility(View.GONE);
            }
            if (confirmLayout != null) {
                confirmLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the same layout as showComputing with a different progress message, and the same
         * null checks.
         */
        public void showSubmitOrder() {
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
                showMessage.setText("订单保存中...");
            }
            if (resultLayout != null) {
                resultLayout.setVisibility(View.GONE);
            }
            if (confirmLayout != null) {
                confirmLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Reachable only from the result state, which onFinishCompute shows after
         * computeDriveBeforeRoute succeeded, so drivePath and the price fields hold that run's
         * values. The distance charge is the chargeable distance times the unit price, for example
         * 7.3 km × 2.5 = 18.25.
         */
        @OnClick(R.id.confirm)
        public void onConfirmClick(View v) {
            EvaluationBill evaluationBill = new EvaluationBill();
            evaluationBill.setStartPlace(startPlace.getText().toString());
            evaluationBill.setDestPlace(destPlace.getText().toString());
            evaluationBill.setDistance(drivePath.getDistance());
            evaluationBill.setDistancePrice(Float.parseFloat(vehicalType.getPricePerUnitDistance()));
            evaluationBill.setOtherFee(EvaluateActivity.this.otherFee);
            evaluationBill.setMessage(message.getText().toString());
            evaluationBill.setTotalPrice(EvaluateActivity.this.totalPrice);
            evaluationBill.setTotalDistancePrice(computingDistance
                    * Float.parseFloat(vehicalType.getPricePerUnitDistance()));
            // myLatlng at this point is the geocoded start address when that lookup succeeded,
            // otherwise the coordinate from the intent.
            evaluationBill.setLatitude(myLatlng.latitude);
            evaluationBill.setLongitude(myLatlng.longitude);
            evaluationBill.setVehicalType(vehicalType);
            sendRequestWithPayBeforeTrip(evaluationBill);
        }

        @OnClick(R.id.cancel)
        public void onCancelClick(View v) {
            evaluationDialogFragment.dismiss();
        }
    }

    @Bind(R.id.start_place)
    public AutoCompleteTextView startPlace;
    @Bind(R.id.dest_place)
    public AutoCompleteTextView destPlace;
    @Bind(R.id.message_to_driver)
    public EditText message;

    protected DBHelper dbHelper;
    protected ParseContent parseContent;

    /**
     * Sets up the input views, reads the trip parameters from the intent, starts the compute
     * thread, registers for order results, and restores a pending order when the activity is
     * relaunched with "resume".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        evaluationDialogFragment = new EvaluationDialogFragment();
        // The start field cannot be typed into. It is filled from the intent address, from reverse
        // geocoding of myLatlng, or from a saved trip.
        startPlace.setEnabled(false);
        // Only the destination field gets suggestions, and checkLocalArea later requires the
        // destination text to be found in this adapter.
        destPlaceAdapter = new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_list_text);
        destPlace.setAdapter(destPlaceAdapter);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new ExtOnGeocodeSearchListener());

        vehicalType = (VehicalType) getIntent().getSerializableExtra("vehical_type");
        myLatlng = getIntent().getParcelableExtra("my_latlng");
        String myAddress = getIntent().getStringExtra("my_address");
        payment = getIntent().getStringExtra("payment");
        if (!TextUtils.isEmpty(myAddress)) {
            startPlace.setText(myAddress);
        } else if (myLatlng != null) {
            // The geocoder answers on this (the main) thread, so its answer is waited for on another.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Returns the address of the last reverse-geocode callback, which is an empty
                    // string when that answer had no address.
                    final String address = getAddressFromLocation(myLatlng);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startPlace.setText(address);
                        }
                    });
                }
            }).start();
        }

        // Set when the activity is relaunched while an order is still pending; it is handled at
        // the end of onCreate, after the receivers are registered.
        isResume = getIntent().getBooleanExtra("resume", false);

        HandlerThread handlerThread = new HandlerThread("compute");
        // The thread must be started before its looper is requested; getLooper blocks until the
        // looper exists.
        handlerThread.start();
        computeHandler = new ComputeHandler(handlerThread.getLooper());
        // Created on the main thread with no looper argument, so its messages are handled on the
        // main thread.
        uiHandler = new UIHandler();

        getActionBar().setTitle("发货详情");

        other_fee_0 = (TextView) findViewById(R.id.other_fee_0);
        other_fee_20 = (TextView) findViewById(R.id.other_fee_20);
        other_fee_50 = (TextView) findViewById(R.id.other_fee_50);
        other_fee_80 = (TextView) findViewById(R.id.other_fee_80);

        other_fee_0.setOnClickListener(this);
        other_fee_20.setOnClickListener(this);
        other_fee_50.setOnClickListener(this);
        other_fee_80.setOnClickListener(this);
        findViewById(R.id.layoutUserTrip).setOnClickListener(this);
        dbHelper = new DBHelper(this);
        user = dbHelper.getUser();
        parseContent = new ParseContent(this);
        // Both actions go to the same receiver, which is unregistered in onDestroy together with
        // the EventBus subscription.
        IntentFilter filter = new IntentFilter();
        filter.addAction("walker_status");
        filter.addAction("order_status");
        walkerReceiver = new WalkerStatusReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(walkerReceiver, filter);
        EventBus.getDefault().register(this);

        // Resuming restores the destination text and reopens the countdown dialog with the
        // remaining seconds from "passSecond", or 180 when that extra is missing. Cancelling the
        // countdown sends the cancel-order request.
        if (isResume) {
            String dest = getIntent().getStringExtra("my_dest");
            destPlace.setText(dest);
            int passSecond = getIntent().getIntExtra("passSecond", 180);
            AndyUtils.showCustomProgressDialogByCutdown(this, "发送请求...", false,
                    new OnCutdownCancelListener() {
                        @Override
                        public void onProgressCancel() {
                            AndyUtils.removeCutdownProgressDialog();
                            cancelRequest();
                        }
                    }, passSecond);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops order results from reaching the receiver after the activity is
        // gone.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(walkerReceiver);
        EventBus.getDefault().unregister(this);
        AndyUtils.removeCustomProgressDialog();
    }

    /**
     * Checks that both address fields are non-empty, opens the evaluation dialog in its computing
     * state, and hands the work to the compute thread. The two payment branches differ only in the
     * message code they post. Each call to show uses a new random tag.
     */
    @OnClick(R.id.confirm_bill)
    public void onConfirmBillClick(View v) {
        if (TextUtils.isEmpty(startPlace.getText().toString())) {
            Toast.makeText(this, R.string.text_input_start_place, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(destPlace.getText().toString())) {
            Toast.makeText(this, R.string.text_input_dest_place, Toast.LENGTH_LONG).show();
        } else {
            if ("before".equals(payment)) { // 付款在发货前
                evaluationDialogFragment.show(getSupportFragmentManager(),
                        String.valueOf(Math.random()));
                evaluationDialogFragment.showComputing();
                computeHandler.sendEmptyMessage(COMPUTE_DRIVER_BEFORE_ROUTE);
            } else {  // 付款在发货后
                evaluationDialogFragment.show(getSupportFragmentManager(),
                        String.valueOf(Math.random()));
                evaluationDialogFragment.showComputing();
                computeHandler.sendEmptyMessage(COMPUTE_DRIVER_AFTER_ROUTE);
            }
        }
    }

    /**
     * Leaves without creating an order and returns RESULT_CANCELED to the caller.
     */
    @OnClick(R.id.cancel_bill)
    public void onCancelBillClick(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    /**
     * Sends an asynchronous forward-geocode query and blocks for up to five seconds on
     * getLocationMutex. Then it builds a LatLng from decoderLatLonPoint, or returns null when that
     * field is null. The listener writes the point only on success, so callers clear the field
     * before each query; otherwise a failed or timed-out query would return the previous point.
     * When type is COMPUTE_LOCAL the query carries the city argument "027", and otherwise it
     * carries none. The callback arrives on the main thread, so this method must run on another
     * thread.
     */
    private LatLng getLocationFromAddress(String place, int type) {
        GeocodeQuery query;
        if (type == COMPUTE_LOCAL) {
            query = new GeocodeQuery(place, "027");
        } else {
            query = new GeocodeQuery(place, null);
        }
        geocoderSearch.getFromLocationNameAsyn(query);
        synchronized (getLocationMutex) {
            try {
                getLocationMutex.wait(GEODECODER_TIMEOUT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return decoderLatLonPoint != null ? new LatLng(decoderLatLonPoint.getLatitude(),
                decoderLatLonPoint.getLongitude()) : null;
    }

    /**
     * Reverse geocodes within a 200 m radius using AMap coordinates and waits up to five seconds
     * on getAddressMutex. The listener resets decoderAddress to an empty string on every callback,
     * so a callback with no address gives an empty string. If the wait times out before any
     * callback, the value of the previous lookup is returned (null at first).
     */
    private String getAddressFromLocation(LatLng latlng) {
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        synchronized (getAddressMutex) {
            try {
                getAddressMutex.wait(GEODECODER_TIMEOUT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return decoderAddress;
    }

    /**
     * Runs on the main thread. A success switches the dialog to the price view, and every failure
     * shows a toast and closes the dialog so the user can edit the addresses.
     */
    private void onFinishCompute() {
        switch (computeResult) {
            case SUCCESS:
                evaluationDialogFragment.showResult();
                break;
            case FAIL_NO_ROUTE:
                Toast.makeText(EvaluateActivity.this, R.string.text_error_route,
                        Toast.LENGTH_SHORT).show();
                evaluationDialogFragment.dismiss();
                break;
            case START_ERROR:
            case DEST_ERROR:
                Toast.makeText(EvaluateActivity.this, R.string.text_input_address_error,
                        Toast.LENGTH_SHORT).show();
                evaluationDialogFragment.dismiss();
                break;
        }
    }

    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent from the pay-before computation, and also from checkLocalArea on either
                // path when the destination is rejected.
                case COMPUTE_BEFORE_FINISH:
                    onFinishCompute();
                    break;
                // On the pay-after path a found route leads straight to sending the order, with no
                // price shown.
                case COMPUTE_AFTER_FINISH:
                    if (computeResult == ComputeResult.SUCCESS) {
                        afterTrip();
                    } else {
                        onFinishCompute();
                    }
                    break;
                // Posted by WalkerStatusReceiver once the order is accepted.
                case COMPUTE_AFTER_ORDER_RESULT:
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Builds the pay-after order. It carries no distance or price, only the addresses, the
     * message, the start coordinate, the vehicle type and the extra fee that checkedFee selects.
     */
    private void afterTrip() {
        EvaluationBill evaluationBill = new EvaluationBill();
        evaluationBill.setStartPlace(startPlace.getText().toString());
        evaluationBill.setDestPlace(destPlace.getText().toString());
        evaluationBill.setMessage(message.getText().toString());
        evaluationBill.setLatitude(myLatlng.latitude);
        evaluationBill.setLongitude(myLatlng.longitude);
        evaluationBill.setVehicalType(vehicalType);
        switch (checkedFee) {
            case 1:
                this.otherFee = 0;
                break;
            case 2:
                this.otherFee = 20;
                break;
            case 3:
                this.otherFee = 50;
                break;
            case 4:
                this.otherFee = 80;
                break;
        }
        evaluationBill.setOtherFee(otherFee);
        sendRequestWithPayAfterTrip(evaluationBill);
    }

    /**
     * Does nothing when no user is stored. Without a network it shows a toast and leaves the
     * evaluation dialog open. Otherwise it replaces any progress dialog and posts the order as
     * create-order request 8.
     */
    private void sendRequestWithPayBeforeTrip(EvaluationBill evaluationBill) {
        if (user != null) {
            if (!AndyUtils.isNetworkAvailable(this)) {
                AndyUtils.showToast(
                        getResources().getString(R.string.no_internet), this);
            } else {
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showCustomProgressDialog(this,
                        getString(R.string.text_creating_request), true, null);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("url", "https://203.0.113.10:8087/owner/order-created");
                map.put("token", user.getSessionToken());
                map.put("owner_id", String.valueOf(user.getUserId()));
                map.put("latitude", String.valueOf(myLatlng.latitude));
                map.put("longitude", String.valueOf(myLatlng.longitude));
                map.put("type", String.valueOf(evaluationBill.getVehicalType().getId()));
                // HashMap.put replaces the value for a key, so the "distance" entry put later in
                // this method is the one that is sent.
                map.put("distance", "1");
                map.put("payment", "before_trip");
                map.put("start_place", evaluationBill.getStartPlace());
                map.put("dest_place", evaluationBill.getDestPlace());
                map.put("distance", String.valueOf(evaluationBill.getDistance()));
                map.put("distance_price", String.valueOf(evaluationBill.
                        getTotalDistancePrice()));
                map.put("other_fee", String.valueOf(evaluationBill.getOtherFee()));
                map.put("total_price", String.valueOf(evaluationBill.getTotalPrice()));
                map.put("message", String.valueOf(evaluationBill.getMessage()));

                // service code 8: create order
                new HttpRequester(this, map, 8, EvaluateActivity.this);
            }
        }
    }

    /**
     * Same create-order request as the pay-before flow, but without price fields, so the
     * "distance" entry sent is the constant "1".
     */
    private void sendRequestWithPayAfterTrip(EvaluationBill evaluationBill) {
        if (user != null) {
            if (!AndyUtils.isNetworkAvailable(this)) {
                AndyUtils.showToast(
                        getResources().getString(R.string.no_internet), this);
            } else {
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showCustomProgressDialog(this,
                        getString(R.string.text_creating_request), true, null);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("url", "https://203.0.113.10:8087/owner/order-created");
                map.put("owner_id", String.valueOf(user.getUserId()));
                map.put("token", user.getSessionToken());
                map.put("latitude", String.valueOf(myLatlng.latitude));
                map.put("longitude", String.valueOf(myLatlng.longitude));
                map.put("type", String.valueOf(evaluationBill.getVehicalType().getId()));
                map.put("distance", "1");
                map.put("payment", "after_trip");
                map.put("start_place", evaluationBill.getStartPlace());
                map.put("dest_place", evaluationBill.getDestPlace());
                map.put("other_fee", String.valueOf(evaluationBill.getOtherFee()));
                map.put("message", String.valueOf(evaluationBill.getMessage()));

                new HttpRequester(this, map, 8, EvaluateActivity.this);
            }
        }
    }

    /**
     * Works like a radio group: the clicked label is highlighted, the label of the previous
     * checkedFee is set back to unchecked, and checkedFee records the new index. Clicking the
     * label that is already selected only highlights it again. The fee amount is not applied until
     * a computation or afterTrip reads checkedFee.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.other_fee_0:
                other_fee_0.setBackgroundColor(getResources().getColor(R.color.checked_label));
                if (checkedFee == 2) {
                    other_fee_20.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 3) {
                    other_fee_50.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 4) {
                    other_fee_80.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                checkedFee = 1;
                break;
            case R.id.other_fee_20:
                other_fee_20.setBackgroundColor(getResources().getColor(R.color.checked_label));
                if (checkedFee == 1) {
                    other_fee_0.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 3) {
                    other_fee_50.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 4) {
                    other_fee_80.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                checkedFee = 2;
                break;
            case R.id.other_fee_50:
                other_fee_50.setBackgroundColor(getResources().getColor(R.color.checked_label));
                if (checkedFee == 1) {
                    other_fee_0.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 2) {
                    other_fee_20.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 4) {
                    other_fee_80.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                checkedFee = 3;
                break;
            case R.id.other_fee_80:
                other_fee_80.setBackgroundColor(getResources().getColor(R.color.checked_label));
                if (checkedFee == 1) {
                    other_fee_0.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 2) {
                    other_fee_20.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                if (checkedFee == 3) {
                    other_fee_50.setBackgroundColor(getResources().getColor(R.color.unchecked_label));
                }
                checkedFee = 4;
                break;
            case R.id.layoutUserTrip:
                DBHelper help = new DBHelper(this);
                // Reads the saved trips from the local database; when the list is empty the user
                // gets a toast and no dialog opens.
                final List<UserTrip> list = help.getAllTrip();
                if (list.size() == 0) {
                    AndyUtils.showToast("您还没添加过常用路线，无法选择", this);
                    return;
                }
                dialog = new Dialog(this, R.style.Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View views = View.inflate(this, R.layout.user_trip_dialog_layout, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        (int) (ScreenUtils.getScreenWidth(this) * 0.8),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(views, lp);
                ListView listView = (ListView) views.findViewById(R.id.listViewUserTrip);
                ShowUserTripAdapter adapter = new ShowUserTripAdapter(this,
                        R.layout.show_usertrip_item, list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Fills both address fields from the chosen trip; this is the only way the
                        // user can choose the disabled start field directly.
                        UserTrip trip = list.get(i);
                        startPlace.setText(trip.getS_address());
                        destPlace.setText(trip.getD_address());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }


    // --------------------------------service------------------------

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Handles the create-order (8) and cancel-order (13) responses that HttpRequester reports
        // to this activity.
        super.onTaskCompleted(response, serviceCode);
        LogHelper.info(TAG, "response:" + response + " serviceCode:" + String.valueOf(serviceCode));
        switch (serviceCode) {
            case 8: // create order
                // On success the order is saved locally, so cancelRequest can find its id later. A
                // negative id from saveOrder only shows a toast; the 180-second countdown for the
                // walker's answer starts anyway.
                if (parseContent.isSuccess(response)) {
                    AndyUtils.removeCustomProgressDialog();
                    EvaluateActivity.this.evaluationDialogFragment.dismiss();
                    long orderId = parseContent.saveOrder(response);
                    if (orderId < 0) {
                        AndyUtils.showToast("订单缓存失败", this);
                    }
                    AndyUtils.showCustomProgressDialogByCutdown(this, "发送请求...", false,
                            new OnCutdownCancelListener() {
                                @Override
                                public void onProgressCancel() {
                                    AndyUtils.removeCutdownProgressDialog();
                                    cancelRequest();
                                }
                            }, 180);
                } else {
                    AndyUtils.showToast(getResources().getString(R.string.no_walker), this);
                    AndyUtils.removeCustomProgressDialog();
                    EvaluateActivity.this.evaluationDialogFragment.dismiss();
                }
                break;

            case 13: // cancel order
                // A successful cancel deletes every stored walk order. Whatever the result, both
                // dialogs are closed.
                if (parseContent.isSuccess(response)) {
                    dbHelper.deleteAllWalkOrders();
                } else {
                    AndyUtils.showToast("订单取消失败", this);
                }
                AndyUtils.removeCustomProgressDialog();
                EvaluateActivity.this.evaluationDialogFragment.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Sends cancel-order request 13 for the order stored by saveOrder. When no order is stored, or
     * there is no network, no request is sent and the current dialogs stay as they are.
     */
    private void cancelRequest() {
        if (!AndyUtils.isNetworkAvailable(this)) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), this);
        } else {
            WalkOrder order = dbHelper.getOrder();
            if (order != null) {
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showCustomProgressDialog(this, "取消请求...", true, null);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("url", "https://203.0.113.10:8087/owner/order-cancelled");
                map.put("owner_id", String.valueOf(user.getUserId()));
                map.put("token", user.getSessionToken());
                map.put("order_id", String.valueOf(order.getOrderId()));
                new HttpRequester(this, map, 13, EvaluateActivity.this);
            }
        }
    }

    private boolean isResume = false;

    // ---------------------------geocoder--------------------------
    private class ExtOnGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
        /**
         * Builds the address from the district, then the street and number, or the district a
         * second time when there is no street number, then the building. For example, district
         * "A", street "B", number "12" and building "C" give "AB12C". notifyAll runs whether or
         * not an address came back, so the waiting thread wakes without waiting out the timeout.
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            synchronized (getAddressMutex) {
                decoderAddress = "";
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    StringBuilder builder = new StringBuilder();
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    builder.append(regeocodeAddress.getDistrict());
                    if (regeocodeAddress.getStreetNumber() != null) {
                        builder.append(regeocodeAddress.getStreetNumber().getStreet()).append(
                                regeocodeAddress.getStreetNumber().getNumber());
                    } else {
                        builder.append(regeocodeAddress.getDistrict());
                    }
                    builder.append(regeocodeAddress.getBuilding());
                    decoderAddress = builder.toString();
                }
                getAddressMutex.notifyAll();
            }
        }

        /**
         * Takes only the first match, and only when the result code is 0 and the list is
         * non-empty. In any other case the decoder fields are left as they were, but the waiter is
         * still woken.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            LogHelper.warn(TAG, "onGeocodeSearched");
            synchronized (getLocationMutex) {
                if (i == 0 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                    GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                    decoderLatLonPoint = geocodeAddress.getLatLonPoint();
                    decoderAdcode = geocodeAddress.getAdcode();
                }
                getLocationMutex.notifyAll();
            }
        }
    }

    // -----------------------------handler threads-----------------------------
    private class ComputeHandler extends Handler {

        public ComputeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPUTE_DRIVER_BEFORE_ROUTE:
                    if (checkLocalArea()) {
                        computeDriveBeforeRoute();
                    }
                    break;

                case COMPUTE_DRIVER_AFTER_ROUTE:
                    if (checkLocalArea()) {
                        computeDriveAfterRoute();
                    }
                    break;
            }
        }

        /**
         * Accepts the destination only if the adapter finds its text and the first four characters
         * of its geocoded adcode equal those of the user's current adcode. For example, "420106"
         * and "420111" both give "4201" and pass. An empty user adcode gives "", which equals
         * neither a prefix nor null, so the destination is rejected. A failed geocode leaves
         * tempAdcode null, which is also rejected. The decoder fields are cleared afterwards so
         * the route computation starts fresh.
         */
        private boolean checkLocalArea() {
            boolean pass = false;
            String destPlaceString = destPlace.getText().toString();
            if (destPlaceAdapter.getPosition(destPlaceString) == -1) {
                computeResult = ComputeResult.DEST_ERROR;
                uiHandler.sendEmptyMessage(COMPUTE_BEFORE_FINISH);
            } else {
                String adCode = UserLocation.getInstance().getAdcode();
                String userAdcode = "";
                if (!TextUtils.isEmpty(adCode)) {
                    userAdcode = adCode.substring(0, 4);
                }
                String tempAdcode = null;
                LatLng destLatLng = getLocationFromAddress(destPlaceString, COMPUTE_LOCAL);
                if (destLatLng != null) {
                    tempAdcode = decoderAdcode.substring(0, 4);
                }
                decoderLatLonPoint = null;
                decoderAdcode = null;
                if (!userAdcode.equals(tempAdcode)) {
                    computeResult = ComputeResult.DEST_ERROR;
                    uiHandler.sendEmptyMessage(COMPUTE_BEFORE_FINISH);
                } else {
                    pass = true;
                }
            }
            return pass;
        }

        /**
         * Geocodes the start address and the destination one after the other, then searches a
         * driving route between them and prices it. When the start lookup fails, the intent's
         * myLatlng is used instead; when it succeeds, myLatlng is replaced so the order carries
         * the typed start. If either point or the route is missing, the result is FAIL_NO_ROUTE.
         */
        private void computeDriveBeforeRoute() {
            String startPlaceString = startPlace.getText().toString();
            String destPlaceString = destPlace.getText().toString();

            LatLng startLatLng = getLocationFromAddress(startPlaceString, COMPUTE_LOCAL);
            if (startLatLng == null) {
                startLatLng = myLatlng;
            } else {
                myLatlng = startLatLng;
            }
            decoderLatLonPoint = null;
            LatLng destLatLng = getLocationFromAddress(destPlaceString, COMPUTE_LOCAL);
            if (startLatLng != null && destLatLng != null) {
                decoderLatLonPoint = null;
                DriveRouteResult driveRouteResult = searchRouteResult(new LatLonPoint(
                                startLatLng.latitude, startLatLng.longitude),
                        new LatLonPoint(destLatLng.latitude, destLatLng.longitude));
                if (driveRouteResult != null && driveRouteResult.getPaths() != null &&
                        driveRouteResult.getPaths().size() != 0) {
                    EvaluateActivity.this.drivePath = driveRouteResult.getPaths().get(0);
                    // The route distance is divided by 1000 to get km, and the later steps treat
                    // it as km.
                    drivePath.setDistance(drivePath.getDistance() / 1000);
                    DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                    // Locale.ENGLISH keeps '.' as the decimal separator, so Float.parseFloat can
                    // read the formatted text. For example, 12345 m becomes 12.345 km, then
                    // "12.3", then 12.3.
                    computingDistance = Float.parseFloat(decimalFormat.format(drivePath.getDistance()));
                    sumDistance = computingDistance;
                    // Vehicle type 5 has a 2 km free allowance and other types have 5 km. Routes
                    // shorter than the allowance are charged 0 km, so 12.3 km becomes 7.3 km
                    // charged for other types and 10.3 km for type 5.
                    if (vehicalType.getId() == 5) {
                        computingDistance = computingDistance > 2 ? (computingDistance - 2) : 0.0f;
                    } else {
                        computingDistance = computingDistance > 5 ? (computingDistance - 5) : 0.0f;
                    }
                    drivePath.setDuration(drivePath.getDuration() / 60);
                    LogHelper.warn(TAG, "drive path getTollDistance:" + drivePath.getTollDistance() +
                            " getDistance:" + drivePath.getDistance() + " getDuration:" +
                            drivePath.getDuration());
                    switch (checkedFee) {
                        case 1:
                            EvaluateActivity.this.otherFee = 0;
                            break;
                        case 2:
                            EvaluateActivity.this.otherFee = 20;
                            break;
                        case 3:
                            EvaluateActivity.this.otherFee = 50;
                            break;
                        case 4:
                            EvaluateActivity.this.otherFee = 80;
                            break;
                    }
                    // Total price = base price + charged km × unit price + extra fee. For example,
                    // base 30, 7.3 km at 2.5 and a fee of 20 give 30 + 18.25 + 20 = 68.25.
                    totalPrice = Float.parseFloat(vehicalType.getBasePrice()) +
                            computingDistance *
                                    Float.parseFloat(vehicalType.getPricePerUnitDistance()) + otherFee;
                    computeResult = ComputeResult.SUCCESS;
                    uiHandler.sendEmptyMessage(COMPUTE_BEFORE_FINISH);
                } else {
                    computeResult = ComputeResult.FAIL_NO_ROUTE;
                    uiHandler.sendEmptyMessage(COMPUTE_BEFORE_FINISH);
                }
            } else {
                computeResult = ComputeResult.FAIL_NO_ROUTE;
                uiHandler.sendEmptyMessage(COMPUTE_BEFORE_FINISH);
            }
        }

        /**
         * Same geocoding and route search as the pay-before case. Whether a route exists is the
         * only thing that decides the result; nothing is priced here.
         */
        private void computeDriveAfterRoute() {
            String startPlaceString = startPlace.getText().toString();
            String destPlaceString = destPlace.getText().toString();

            LatLng startLatLng = getLocationFromAddress(startPlaceString, COMPUTE_LOCAL);
            if (startLatLng == null) {
                startLatLng = myLatlng;
            } else {
                myLatlng = startLatLng;
            }
            decoderLatLonPoint = null;
            LatLng destLatLng = getLocationFromAddress(destPlaceString, COMPUTE_LOCAL);
            if (startLatLng != null && destLatLng != null) {
                decoderLatLonPoint = null;
                DriveRouteResult driveRouteResult = searchRouteResult(new LatLonPoint(
                                startLatLng.latitude, startLatLng.longitude),
                        new LatLonPoint(destLatLng.latitude, destLatLng.longitude));
                if (driveRouteResult != null && driveRouteResult.getPaths() != null &&
                        driveRouteResult.getPaths().size() != 0) {
                    computeResult = ComputeResult.SUCCESS;
                    uiHandler.sendEmptyMessage(COMPUTE_AFTER_FINISH);
                } else {
                    computeResult = ComputeResult.FAIL_NO_ROUTE;
                    uiHandler.sendEmptyMessage(COMPUTE_AFTER_FINISH);
                }
            } else {
                computeResult = ComputeResult.FAIL_NO_ROUTE;
                uiHandler.sendEmptyMessage(COMPUTE_AFTER_FINISH);
            }
        }

        /**
         * Calls calculateDriveRoute synchronously on the compute thread with mode 0. An
         * AMapException makes it return null, which the callers treat as FAIL_NO_ROUTE.
         */
        public DriveRouteResult searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            DriveRouteResult driveRouteResult = null;
            RouteSearch mRouteSearch = new RouteSearch(EvaluateActivity.this);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            try {
                driveRouteResult = mRouteSearch.calculateDriveRoute(query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            return driveRouteResult;
        }
    }

    /**
     * The push receiver (service.PushMessageReceiver) posts a walker's answer to the order as an
     * EventOrder: it goes on as the "order_status" broadcast.
     */
    public void onEventMainThread(EventOrder event) {
        // Calls onReceive directly instead of sending a broadcast, so the event is handled at once
        // on the main thread by the same code as a real broadcast. Events with any other message
        // are ignored.
        if ("order_status".equals(event.getMessage())) {
            walkerReceiver.onReceive(this, new Intent("order_status").putExtra("order_status_extra", event.isAccepted()));
        }
    }

    /**
     * A "walker_status" intent is only logged. For "order_status" the countdown dialog is closed;
     * an accepted order shows a redirect progress dialog and posts COMPUTE_AFTER_ORDER_RESULT,
     * while a rejected order only removes the progress dialog and leaves the activity open. A
     * missing extra counts as rejected.
     */
    class WalkerStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("walker_status")) {
                String status = intent.getStringExtra("walker_status_extra");
                LogHelper.warn(TAG, "WalkerStatusReceiver:" + status);
                if (TextUtils.isEmpty(status)) return;
            }
            if (intent.getAction().equals("order_status")) {
                boolean result = intent.getBooleanExtra("order_status_extra", false);
                LogHelper.warn(TAG, "receive order result, accepted:" + result);
                AndyUtils.removeCutdownProgressDialog();
                if (result) {
                    AndyUtils.removeCustomProgressDialog();
                    AndyUtils.showCustomProgressDialog(EvaluateActivity.this,
                            "页面跳转中...", true, null);
                    uiHandler.sendEmptyMessage(COMPUTE_AFTER_ORDER_RESULT);
                } else {
                    AndyUtils.removeCustomProgressDialog();
                }
            }
        }
    }
}
