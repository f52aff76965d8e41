/*
 * Drives the map screen where a user picks a pickup point. When the AMap camera stops, a reverse
 * geocode fills the address box and a nearby-walker request runs, and its reply is drawn as
 * markers. A typed or chosen address is forward geocoded and moves the camera back. Location
 * broadcasts move the camera only while the autoLocate flag is set, and using the address box or
 * moving the map clears that flag. Tapping the pick-me-up bubble checks the location, type and
 * address, then opens a dialog that starts EvaluateActivity for a pay-before or pay-after order; a
 * successful result opens TripActivity. Lifecycle methods forward to the MapView and pair each
 * receiver registration with its unregistration: the location receiver per resume and pause, the
 * walker-status receiver per create and destroy.
 */
package cn.cyritra.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.cyritra.app.EvaluateActivity;
import cn.cyritra.app.R;
import cn.cyritra.app.activity.MainPagerActivity;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.adapter.PlacesAutoCompleteAdapter;
import cn.cyritra.app.adapter.VehicalTypeListAdapter;
import cn.cyritra.app.component.MyFontButton;
import cn.cyritra.app.interfaces.OnProgressCancelListener;
import cn.cyritra.app.models.Driver;
import cn.cyritra.app.models.EvaluationBill;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.UserOder;
import cn.cyritra.app.models.VehicalType;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.models.WalkerPoint;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.push.OrderResultMessage;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.Const;
import cn.cyritra.app.utils.ScreenUtils;
import cn.cyritra.app.utils.Location2Range;
import cn.cyritra.app.utils.LogHelper;
import cn.cyritra.app.utils.PreferenceHelper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Main map fragment: shows the map with the nearby trucks, a sliding drawer
 * with the vehicle types, the address input and the "pick me up" entry.
 */
public class UberMapFragment extends UberBaseFragment implements OnProgressCancelListener {

    private static final String TAG = "UberMapFragment";
    /**
     * Request codes passed to activity.startActivityForResult for EvaluateActivity;
     * onActivityResult treats both alike and opens the trip screen on RESULT_OK.
     */
    public static final int REQUEST_EVALUATE_BEFORE_TRIP = 1001;
    public static final int REQUEST_EVALUATE_AFTER_TRIP = 1002;
    private VehicalType defaultVehicalType;
    /**
     * Payment choice read by pickMeUp. It starts at PAY_AFTER_TRIP and is overwritten with the
     * index tapped in the getPaymentSelect dialog, whose item order matches the two constants
     * below.
     */
    private int payment = 1;
    private static final int PAY_BEFORE_TRIP = 0;
    private static final int PAY_AFTER_TRIP = 1;
    // Fields
    private static final int MAX_NEARBY_TRUCK_NUMBER = 100;
    /**
     * Static, so the count is shared by every instance of the fragment in the process; it grows by
     * one per finished camera move and is only written to the log.
     */
    private static int GET_PROVIDERS_TIMES = 1;
    /**
     * -1 means no camera stop has been seen yet; onCameraChangeFinish compares against it to tell
     * zoom gestures from pans.
     */
    private float currentZoom = -1;
    private GridView listViewType;
    private ArrayList<VehicalType> listType;
    private VehicalTypeListAdapter typeAdapter;
    private AMap map;
    private MapView mapView;
    /**
     * Markers drawn for the last nearby-walker reply; callBackUserGetProviders removes them from
     * the map before drawing the next set.
     */
    private List<Marker> nearbyTruckMarkers;
    private ImageButton btnMyLocation;
    private ImageButton btnBackToPager;
    private ImageButton btnCleanName;
    private User user;
    private Timer timer;
    private TimerRequestStatus timerRequestStatus;
    private boolean isContinueRequest;
    private MyFontButton btnSelectService;
    private SlidingDrawer drawer;
    /**
     * Index of the chosen type in the grid. -1 makes isValidate refuse a pickup, but onCreateView
     * resets it to 0, so the first type counts as chosen until another is tapped.
     */
    private int selectedPostion = -1;
    private WalkerStatusReceiver walkerReceiver;
    WalkOrder order;
    private ProgressDialog progressDialog;
    private GeocodeSearch geocoderSearch;
    private boolean isGettingVehicalType = true;
    /**
     * While true, location broadcasts recenter the camera. Focusing the address box, picking a
     * suggestion and every finished camera move set it false; the my-location button and onResume
     * set it true.
     */
    private boolean autoLocate = true;
    private LatLng myLatlng;
    private String[] paymentItems;
    private Dialog dialog;

    public AutoCompleteTextView addressInputEdit;
    /**
     * Set by a finished camera move so that the next text change, which comes from the reverse
     * geocode filling the box, does not attach the autocomplete adapter.
     */
    private boolean isMapFinished = false;

    private PlacesAutoCompleteAdapter adapter;

    /**
     * Shows the clear button only while the box has text, and re-attaches the autocomplete adapter
     * on edits that are not the programmatic fill after a camera stop.
     */
    TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
            if (s.length() == 0) {
                btnCleanName.setVisibility(View.GONE);
            } else {
                btnCleanName.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Trace: the camera stops, and onCameraChangeFinish detaches the adapter and sets
            // isMapFinished. The reverse geocode's setText then arrives here, skips the attach and
            // clears the flag, so the user's next keystroke attaches the adapter again.
            if (!isMapFinished) {
                // The adapter is created lazily on the first edit, so the focus listener's history
                // call does nothing before then.
                if (adapter == null) {
                    adapter = new PlacesAutoCompleteAdapter(
                            activity, R.layout.autocomplete_list_text);
                }
                if (addressInputEdit.getAdapter() == null) {
                    addressInputEdit.setAdapter(adapter);
                }
            }
            isMapFinished = false;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public static UberMapFragment newInstance() {
        return new UberMapFragment();
    }

    /**
     * Binds the views and the map. mapView.onCreate must receive the saved state before
     * setUpMapIfNeeded asks the MapView for its AMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        LogHelper.warn(TAG, "onCreateView");
        selectedPostion = 0;
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        view.findViewById(R.id.markerBubblePickMeUp).setOnClickListener(this);
        listViewType = (GridView) view.findViewById(R.id.gvTypes);
        btnMyLocation = (ImageButton) view.findViewById(R.id.btnMyLocation);
        btnBackToPager = (ImageButton) view.findViewById(R.id.btnBackToPager);
        btnSelectService = (MyFontButton) view
                .findViewById(R.id.btnSelectService);
        btnSelectService.setOnClickListener(this);
        btnBackToPager.setOnClickListener(this);

        addressInputEdit = (AutoCompleteTextView) view
                .findViewById(R.id.etEnterSouce);
        btnCleanName = (ImageButton) view.findViewById(R.id.btnCleanName);
        drawer = (SlidingDrawer) view.findViewById(R.id.drawer);

        // The watcher is attached before any programmatic setText, so reverse-geocode fills also
        // pass through it.
        addressInputEdit.addTextChangedListener(addressWatcher);

        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        setUpMapIfNeeded();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.warn(TAG, "onCreate");
        // Saved state restores only the vehicle type list that onSaveInstanceState stored under
        // car_type.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // defaultVehicalType stays null when no arguments are given, as with newInstance, and that
        // null is passed on to the nearby request and to EvaluateActivity.
        if (getArguments() != null) {
            defaultVehicalType = (VehicalType) getArguments().getSerializable(
                    "vehical_type");
        }
        // The capacity is only an initial size; the list grows past it if more markers are drawn.
        nearbyTruckMarkers = new ArrayList<Marker>(MAX_NEARBY_TRUCK_NUMBER);
        IntentFilter mStatusIntentFilter = new IntentFilter();
        mStatusIntentFilter.addAction("walker_status");
        walkerReceiver = new WalkerStatusReceiver();
        // Registered here and unregistered in onDestroy, so walker status broadcasts are still
        // heard while the fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                walkerReceiver, mStatusIntentFilter);

        // Item order fixes what the payment dialog's index means: 0 is pay before, 1 is pay after.
        paymentItems = new String[] {
                getString(R.string.text_pay_before_trip),
                getString(R.string.text_pay_after_trip)
        };
        // A null user makes markTrucksOfSomeType send nothing.
        user = dbHelper.getUser();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Unchecked cast; the bundle value must be the ArrayList written under the same key.
        listType = (ArrayList<VehicalType>) savedInstanceState
                .getSerializable("car_type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogHelper.warn(TAG, "onActivityCreated");

        // One GeocodeSearch serves both directions, and ExtOnGeocodeSearchListener receives both
        // address-to-point and point-to-address results.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(new ExtOnGeocodeSearchListener());

        addressInputEdit.setTextColor(getResources().getColor(R.color.white));
        addressInputEdit.setVisibility(View.VISIBLE);
        addressInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当键盘动作为"搜索"时
                boolean result = false;
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so the view keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager immr = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 当InputMethodManager为开启使用状态才会收起或关闭 INPUT METHOD
                    if(immr.isActive() || immr != null) {
                        immr.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    // Geocoding is asynchronous; the camera moves later, in onGeocodeSearched.
                    animateCameraToAddress(v.getText().toString());
                    result = true;
                }
                return result;
            }
        });

        addressInputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Gaining focus stops location broadcasts from pulling the camera away while the
                // user types, and shows the stored history in the suggestions.
                if (focus) {
                    setAutoLocate(false);
                    String h = preferenceHelper.getSearchHistory();
                    if (adapter != null) {
                        adapter.showSearchHistory(h);
                    }
                }
            }
        });

        addressInputEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                    long l) {
                setAutoLocate(false);
                // A picked suggestion takes the same geocode path as a typed search, so it also
                // enters the search history.
                String selectedDestPlace = adapter.getItem(i);
                animateCameraToAddress(selectedDestPlace);
            }
        });
        listType = new ArrayList<VehicalType>();
        // The grid adapter and this fragment share the same ArrayList, so changes to its items
        // show after notifyDataSetChanged.
        typeAdapter = new VehicalTypeListAdapter(activity, listType);
        listViewType.setAdapter(typeAdapter);
        listViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                    long l) {
                // Single selection: clears every flag, marks the tapped item and keeps its index
                // for isValidate.
                for (int j = 0; j < listType.size(); j++) {
                    listType.get(j).isSelected = false;
                }
                listType.get(i).isSelected = true;
                selectedPostion = i;
                typeAdapter.notifyDataSetChanged();
            }
        });

        btnCleanName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with length 0, which hides this button
                // again.
                addressInputEdit.setText("");
            }
        });
    }

    /**
     * Keeps a semicolon-separated list of up to five recent addresses in preferences, newest
     * first.
     */
    void addSearchHistory(String address) {
        String h = preferenceHelper.getSearchHistory();
        // Empty addresses are ignored. So is any address already found as a substring of the
        // stored history: "Park" is skipped when "Park Road;" is stored.
        if ((TextUtils.isEmpty(address)) || (!TextUtils.isEmpty(h) && h.contains(address))) {
            return;
        }

        if (h == null) {
            h = "";
        }
        StringBuilder sb = new StringBuilder(h);
        // Newest first. With stored "A;B;C;D;E;" and address "F", the text becomes "F;A;B;C;D;E;"
        // and splits into six entries; only the first five are kept, giving "F;A;B;C;D;".
        sb.insert(0, address + ";");
        String[] adds = sb.toString().split(";");
        // At most five entries survive; with an empty or null history the result is just "F;".
        int bound = 5;
        if (adds.length <= 5) {
            bound = adds.length;
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < bound; i++) {
            kept.append(adds[i]).append(";");
        }
        preferenceHelper.putSearchHistory(kept.toString());
    }

    /*
    * Animate camera to the specified address.
    */
    private void animateCameraToAddress(String address) {
        // History is recorded before the lookup, so an address the geocoder cannot resolve is
        // still stored.
        addSearchHistory(address);
        // The second argument limits the query to a city; the result arrives in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(address, "027");
        geocoderSearch.getFromLocationNameAsyn(query);

    }

    /**
     * Sets up the map once, if it has not been instantiated yet.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the
        // map.
        if (map == null) {

            // Runs once per AMap. onDestroy clears map, so a rebuilt view binds its own instance.
            map = mapView.getMap();
            // The built-in location layer stays on, but its button is hidden; btnMyLocation takes
            // its place and also turns autoLocate back on.
            map.setMyLocationEnabled(true);

            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            btnMyLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAutoLocate(true);
                    showProgressDialog();
                    // Zero in either coordinate is treated as no fix, and the camera is left where
                    // it is.
                    if (UserLocation.getInstance().getLatitude() != 0
                            && UserLocation.getInstance().getLongitude() != 0) {
                        myLatlng = new LatLng(
                                UserLocation.getInstance().getLatitude(),
                                UserLocation.getInstance().getLongitude());
                        animateCameraToMarker(myLatlng);

                    }

                }
            });
            // Setting on Camera move listener event for the map
            map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition camPos) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition camPos) {
                    // Detaching the adapter and setting isMapFinished keeps the coming
                    // reverse-geocode setText from popping up suggestions.
                    addressInputEdit.setAdapter(null);
                    isMapFinished = true;
                    GET_PROVIDERS_TIMES++;
                    setAutoLocate(false);
                    dissmissProgressDialog();
                    // Only a pan at an unchanged zoom refreshes the address and the markers.
                    // Example: the first stop at zoom 17 records 17 and goes on; a pinch to 16
                    // records 16 and returns; a later pan at 16 goes on.
                    if (currentZoom == -1) {
                        currentZoom = camPos.zoom;
                    } else if (camPos.zoom != currentZoom) {
                        currentZoom = camPos.zoom;
                        return;
                    }
                    LogHelper.info(TAG, "mark truckers "
                            + String.valueOf(GET_PROVIDERS_TIMES));
                    // The camera centre becomes the pickup point, then its address and the walkers
                    // around it are requested.
                    myLatlng = camPos.target;
                    getAddressFromLocation(camPos.target);

                    markTrucksOfSomeType(camPos.target, camPos.zoom,
                            defaultVehicalType);
                }
            });
        }
    }

    private void markTrucksOfSomeType(LatLng target, float zoom,
            VehicalType selectedType) {
        if (user != null) {
            // Any custom progress dialog is removed first. The request uses service code 26, which
            // onTaskCompleted routes to callBackUserGetProviders.
            AndyUtils.removeCustomProgressDialog();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.1:8087/owner/nearby-walkers");
            map.put("owner_id", String.valueOf(user.getUserId()));
            map.put("token", String.valueOf(user.getSessionToken()));
            map.put("latitude", String.valueOf(target.latitude));
            map.put("longitude", String.valueOf(target.longitude));
            // A map opened with no walker type (newInstance) asks for the walkers of every type.
            if (selectedType != null)
                map.put("type", String.valueOf(selectedType.getId()));
            new HttpRequester(activity, map, 26,
                    UberMapFragment.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.warn(TAG, "onResume");
        // Tells the host activity which fragment is current.
        activity.currentFragment = Const.FRAGMENT_MAP;

        // The MapView needs each lifecycle call forwarded for its map to keep drawing.
        mapView.onResume();

        addressInputEdit.setVisibility(View.VISIBLE);

        startCheckingStatusUpdate();

        // Listen for location updates
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_ACTION_UPDATE_DATA");
        // Paired with unregisterReceiver in onPause, so location updates reach only a resumed
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                locationReceiver, intentFilter);

        // A known fix is used first. Without one, the last myLatlng, for example a geocode result,
        // is where the camera goes.
        if (UserLocation.getInstance().getLatitude() != 0
                && UserLocation.getInstance().getLongitude() != 0) {
            myLatlng = new LatLng(UserLocation.getInstance().getLatitude(),
                    UserLocation.getInstance().getLongitude());

        }

        if (myLatlng != null) {
            showProgressDialog();
            animateCameraToMarker(myLatlng);
        }

        // Re-enabled after the move so later location broadcasts keep following the user. The
        // spinner shown here is dismissed by the next finished camera move.
        setAutoLocate(true);
        showProgressDialog();
// restore session
        if (getActivity().getIntent().getExtras() != null) {
            // create_time comes from the launching Intent and marks when a pending order was
            // created.
            String createTime = getActivity().getIntent().getExtras().getString("create_time");
            if(createTime!=null){
                // TimeZone.setDefault changes the default for the whole process, not just this
                // parse, so this parse and later date code use GMT+8.
                TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
                try {
                    Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(createTime));
                    Calendar calendar = Calendar.getInstance();
                    long nowTime = calendar.getTimeInMillis();
                    // Example: an order created 60 seconds ago gives passSecond 60, and
                    // EvaluateActivity is resumed with 120 seconds left. Above 180 seconds the
                    // stored order is dropped instead.
                    int passSecond = (int)((nowTime - date.getTime())/1000);
                    if(passSecond > 180){
                        dbHelper.cleanWrongOrder();
                    }else{
                        WalkOrder order = dbHelper.getOrder();
                        if(order != null){
                            int payment = order.getPaymentMode();
                            //跳转到evaluate活动
                            Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                            intent.putExtra("vehical_type", defaultVehicalType);
                            intent.putExtra("my_latlng", myLatlng);
                            intent.putExtra("my_address", order.getOrderStartAddress());
                            intent.putExtra("my_dest", order.getOrderEndAddress());
                            intent.putExtra("resume", true);
                            intent.putExtra("passSecond", 180-passSecond);
                            // Payment mode 1 maps to the pay-before extras and request code; any
                            // other value maps to pay-after.
                            if(payment==1){
                                intent.putExtra("is_user_trip", "0");
                                intent.putExtra("payment", "before");
                                activity.startActivityForResult(intent,
                                        REQUEST_EVALUATE_BEFORE_TRIP,
                                        Const.FRAGMENT_MAP);
                            }else{
                                intent.putExtra("payment", "after");
                                activity.startActivityForResult(intent,
                                        REQUEST_EVALUATE_AFTER_TRIP,
                                        Const.FRAGMENT_MAP);
                            }
                        }
                    }
                } catch (ParseException e) {
                    // An unparsable create_time only prints the stack trace; no order is resumed
                    // or cleaned.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.warn(TAG, "onPause");
        // Mirrors onResume: stops status checks, drops the location receiver and pauses the
        // MapView.
        stopCheckingStatusUpdate();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                locationReceiver);
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state so that mapView.onCreate can restore it.
        mapView.onSaveInstanceState(outState);
        if (listType != null)
            outState.putSerializable("car_type", listType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
        // Clearing map lets setUpMapIfNeeded bind a new AMap if the view is created again.
        map = null;
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(walkerReceiver);
        addressInputEdit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBackToPager:
            startActivity(new Intent(getActivity(), MainPagerActivity.class));
            getActivity().finish();
        break;
        case R.id.btnSelectService:
            // Opening the drawer also locks it so it cannot be dragged shut; only this button
            // closes and unlocks it.
            if (drawer.isOpened()) {
            drawer.animateClose();
            drawer.unlock();
        } else {
            drawer.animateOpen();
            drawer.lock();
        }

        break;

        case R.id.markerBubblePickMeUp:
        // isValidate shows a toast naming the first missing piece, and the dialog is not opened.
        if (!isValidate())
            break;
        // The dialog is built once and reused; later taps only show it again.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(getActivity(),
                            R.layout.check_trip_dialog_layout, null);
            ButterKnife.bind(this,view);
            // Width is 80% of the screen, for example 864 px on a 1080 px wide screen; height
            // wraps the content.
            ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams((int)(ScreenUtils.getScreenWidth(getActivity())*0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, lp);
            Button btnBefore = (Button) view.findViewById(R.id.before);
            Button btnAfter = (Button) view.findViewById(R.id.after);
            btnBefore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button starts its flow and then closes the dialog.
                    pickMeUpWithPayBeforeTrip();
                    dialog.dismiss();
                }
            });
            btnAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickMeUpWithPayAfterTrip();
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            dialog.show();
        }
        break;
        default:
        break;
        }
    }


    private void getAddressFromLocation(LatLng latlng) {
        // Reverse geocodes the point with radius 200 in AMap coordinates; the address is written
        // to the box in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(latlng.latitude, latlng.longitude), 200,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    String temp1 = "";
    /**
     * Fixed coordinate lists filled by vllInit. processAllPoints passes every entry through
     * processPoints, so a coordinate repeated in several lists yields several points.
     */
    List<LatLng> vllT = new ArrayList<>();
    List<LatLng> vll1 = new ArrayList<>();
    List<LatLng> vll2 = new ArrayList<>();
    List<LatLng> vll3 = new ArrayList<>();
    List<LatLng> vll4 = new ArrayList<>();
    List<LatLng> vll5 = new ArrayList<>();
    List<LatLng> vll6 = new ArrayList<>();
    List<LatLng> vll7 = new ArrayList<>();
    List<LatLng> vll8 = new ArrayList<>();
    /**
     * Appends on each call, so a second call doubles every list.
     */
    public void vllInit(){
        vll1.add(new LatLng(30.529396,114.342177));
        vll1.add(new LatLng(30.529388,114.34217));
        vll1.add(new LatLng(30.528661,114.34362));
        vll1.add(new LatLng(30.527601,114.343223));
        vll1.add(new LatLng(30.52823,114.343452));
        vll1.add(new LatLng(30.528671,114.343734));

        vll2.add(new LatLng(30.529414,114.342219));
        vll2.add(new LatLng(30.529411,114.342216));
        vll2.add(new LatLng(30.54257,114.334533));
        vll2.add(new LatLng(30.546154,114.336807));
        vll2.add(new LatLng(30.565778,114.351829));
        vll2.add(new LatLng(30.562747,114.352729));
        vll2.add(new LatLng(30.560529,114.350845));
        vll2.add(new LatLng(30.560569,114.353713));
        vll2.add(new LatLng(30.572837,114.358398));

        vll3.add(new LatLng(30.479681,114.384147));
        vll3.add(new LatLng(30.478837,114.384674));
        vll3.add(new LatLng(30.477796,114.384445));
        vll3.add(new LatLng(30.477165,114.383377));
        vll3.add(new LatLng(30.476306,114.384101));
        vll3.add(new LatLng(30.478597,114.384681));

        vll4.add(new LatLng(30.529414,114.342219));
        vll4.add(new LatLng(30.529411,114.342216));
        vll4.add(new LatLng(30.54257,114.334533));
        vll4.add(new LatLng(30.546154,114.336807));
        vll4.add(new LatLng(30.549886,114.338996));
        vll4.add(new LatLng(30.551919,114.340667));
        vll4.add(new LatLng(30.550884,114.340415));
        vll4.add(new LatLng(30.478837,114.384674));
        vll4.add(new LatLng(30.477796,114.384445));
        vll4.add(new LatLng(30.477165,114.383377));
        vll4.add(new LatLng(30.476306,114.384101));
        vll4.add(new LatLng(30.478597,114.384681));

        vll5.add(new LatLng(30.529414,114.342219));
        vll5.add(new LatLng(30.529411,114.342216));
        vll5.add(new LatLng(30.54257,114.334533));
        vll5.add(new LatLng(30.546154,114.336807));
        vll5.add(new LatLng(30.549886,114.338996));
        vll5.add(new LatLng(30.551919,114.340667));
        vll5.add(new LatLng(30.550884,114.340415));
        vll5.add(new LatLng(30.479681,114.384147));
        vll5.add(new LatLng(30.478837,114.384674));
        vll5.add(new LatLng(30.477796,114.384445));
        vll5.add(new LatLng(30.477165,114.383377));
        vll5.add(new LatLng(30.476306,114.384101));
        vll5.add(new LatLng(30.478597,114.384681));

        vll6.add(new LatLng(30.529414,114.342219));
        vll6.add(new LatLng(30.529411,114.342216));
        vll6.add(new LatLng(30.54257,114.334533));
        vll6.add(new LatLng(30.546154,114.336807));
        vll6.add(new LatLng(30.549886,114.338996));
        vll6.add(new LatLng(30.551919,114.340667));
        vll6.add(new LatLng(30.478837,114.384674));
        vll6.add(new LatLng(30.477796,114.384445));
        vll6.add(new LatLng(30.477165,114.383377));
        vll6.add(new LatLng(30.476306,114.384101));
        vll6.add(new LatLng(30.478597,114.384681));

        vll7.add(new LatLng(30.529414,114.342219));
        vll7.add(new LatLng(30.529411,114.342216));
        vll7.add(new LatLng(30.54257,114.334533));
        vll7.add(new LatLng(30.546154,114.336807));
        vll7.add(new LatLng(30.549886,114.338996));
        vll7.add(new LatLng(30.551919,114.340667));
        vll7.add(new LatLng(30.572837,114.358398));
        vll7.add(new LatLng(30.479681,114.384147));
        vll7.add(new LatLng(30.478837,114.384674));
        vll7.add(new LatLng(30.477796,114.384445));
        vll7.add(new LatLng(30.477165,114.383377));
        vll7.add(new LatLng(30.476306,114.384101));
        vll7.add(new LatLng(30.478597,114.384681));

        vll8.add(new LatLng(30.529371, 114.342206));
        vll8.add(new LatLng(30.529365, 114.342201));
        vll8.add(new LatLng(30.479818, 114.274047));
        vll8.add(new LatLng(30.490468, 114.282463));
        vll8.add(new LatLng(30.445343, 114.26976));
        vll8.add(new LatLng(30.513395, 114.205902));
        vll8.add(new LatLng(30.511177, 114.17311));
        vll8.add(new LatLng(30.485588, 114.163154));
        vll8.add(new LatLng(30.502746, 114.154914));
        vll8.add(new LatLng(30.529381, 114.34221));

    }
    /**
     * Adds to the given list, and returns that same list, one point for each listed coordinate
     * close enough to myLatlng.
     */
    public List<WalkerPoint> processAllPoints(List<WalkerPoint> points){
        for (int i =0;i<vll1.size();i++){
            processPoints(vll1.get(i),points);
        }
        for (int i =0;i<vll2.size();i++){
            processPoints(vll2.get(i),points);
        }
        for (int i =0;i<vll3.size();i++){
            processPoints(vll3.get(i),points);
        }

        for (int i =0;i<vll4.size();i++){
            processPoints(vll4.get(i),points);
        }
        for (int i =0;i<vll5.size();i++){
            processPoints(vll5.get(i),points);
        }
        for (int i =0;i<vll6.size();i++){
            processPoints(vll6.get(i),points);
        }
        for (int i =0;i<vll7.size();i++){
            processPoints(vll7.get(i),points);
        }
        for (int i =0;i<vll8.size();i++){
            processPoints(vll8.get(i),points);
        }


        return points;
    }
    public List<WalkerPoint> processPoints(LatLng ll, List<WalkerPoint> points){
        WalkerPoint nP;
        // only keep points near the current position, with a random vehicle title
        if (Location2Range.GetDistance(ll.longitude, ll.latitude, myLatlng.longitude, myLatlng.latitude)<10000) {
            nP = new WalkerPoint();
            nP.lat = ll.latitude;
            nP.lon = ll.longitude;
            // nextInt(10) gives 0 to 9. Values 0 to 3 choose the first title (4 in 10), 4 to 5 and
            // 6 to 7 the next two (2 in 10 each), 8 the fourth and 9 the last (1 in 10 each).
            int type = new Random().nextInt(10);
            if(type>=0&&type<4){
                nP.title = "微面斑马";
            }else if(type>=4&&type<6){
                nP.title = "中面斑马";
            }else if(type>=6&&type<8){
                nP.title = "货车斑马";
            }else if(type>=8&&type<9){
                nP.title = "两轮斑马";
            }else{
                nP.title = "冷链斑马";
            }
            points.add(nP);
        }
        return points;
    }

    /**
     * Zooms to level 17. Toggling focusability makes the input drop any focus it holds before the
     * move; focusability is restored right after.
     */
    private void animateCameraToMarker(LatLng latLng) {
        if (latLng != null) {
            addressInputEdit.setFocusable(false);
            addressInputEdit.setFocusableInTouchMode(false);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17);
            map.animateCamera(cameraUpdate);
            addressInputEdit.setFocusable(true);
            addressInputEdit.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onProgressCancel() {
        stopCheckingStatusUpdate();
        cancelRequest();
    }

    @Override
    protected boolean isValidate() {
        String msg = null;
        if (myLatlng == null) {
            msg = getString(R.string.text_location_not_found);
        } else if (selectedPostion == -1) {
            msg = getString(R.string.text_select_type);
        } else if (TextUtils.isEmpty(addressInputEdit.getText()
                .toString())
                || addressInputEdit.getText().toString()
                .equalsIgnoreCase("Waiting for Address")) {
            msg = getString(R.string.text_waiting_for_address);
        }

        if (msg == null) {
            return true;
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void pickMeUp() {
        // Index 0 and any unknown value go to pay-before.
        switch (payment) {
        case PAY_BEFORE_TRIP:
            pickMeUpWithPayBeforeTrip();
            break;
        case PAY_AFTER_TRIP:
            pickMeUpWithPayAfterTrip();
            break;
        default:
            pickMeUpWithPayBeforeTrip();
            break;
        }
    }

    private void pickMeUpWithPayAfterTrip() {
        UserOder.setCount(0);
        EvaluationBill bill = new EvaluationBill();
        bill.setStartPlace(addressInputEdit.getText().toString());
        Intent intent = new Intent(getActivity(), EvaluateActivity.class);
        intent.putExtra("vehical_type", defaultVehicalType);
        intent.putExtra("my_latlng", myLatlng);
        intent.putExtra("my_address", addressInputEdit.getText()
                .toString());
        intent.putExtra("payment", "after");
        intent.putExtra("resume", false);
        // The destination is sent as the literal text "null", not as a missing extra; the resumed
        // flow in onResume sends the stored destination instead.
        intent.putExtra("my_dest", "null");
        activity.startActivityForResult(intent, REQUEST_EVALUATE_AFTER_TRIP,
                Const.FRAGMENT_MAP);
    }

    private void pickMeUpWithPayBeforeTrip() {
        EvaluationBill bill = new EvaluationBill();
        bill.setStartPlace(addressInputEdit.getText().toString());
        Intent intent = new Intent(getActivity(), EvaluateActivity.class);
        intent.putExtra("vehical_type", defaultVehicalType);
        intent.putExtra("my_latlng", myLatlng);
        intent.putExtra("my_address", addressInputEdit.getText()
                .toString());
        intent.putExtra("payment", "before");
        intent.putExtra("is_user_trip", "0");
        intent.putExtra("resume", false);
        intent.putExtra("my_dest", "null");
        activity.startActivityForResult(intent, REQUEST_EVALUATE_BEFORE_TRIP,
                Const.FRAGMENT_MAP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the trip screen only on RESULT_OK; any other result leaves
        // the user on the map.
        switch (requestCode) {
        case REQUEST_EVALUATE_BEFORE_TRIP:
            if (resultCode == Activity.RESULT_OK) {
                goTripFragment(null);
            }
            break;
        case REQUEST_EVALUATE_AFTER_TRIP:
            if (resultCode == Activity.RESULT_OK) {
                goTripFragment(null);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Needs user and myLatlng to be set and a bill that carries a vehicle type. With no network
     * only a toast is shown. The reply comes back with service code 8, which onTaskCompleted
     * passes to the base class only.
     */
    private void sendRequestWithPayBeforeTrip(EvaluationBill evaluationBill) {
        if (!AndyUtils.isNetworkAvailable(activity)) {
            AndyUtils.showToast(
                    getResources().getString(R.string.no_internet),
                    activity);
        } else {
            AndyUtils.removeCustomProgressDialog();
            AndyUtils.showCustomProgressDialog(activity,
                    getString(R.string.text_creating_request), true, null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.1:8087/owner/order-created");
            map.put("token", user.getSessionToken());
            map.put("owner_id", String.valueOf(user.getUserId()));
            map.put("latitude", String.valueOf(myLatlng.latitude));
            map.put("longitude", String.valueOf(myLatlng.longitude));
            map.put("type",
                    String.valueOf(evaluationBill.getVehicalType().getId()));
            map.put("distance", "1");
            map.put("payment", "before_trip");
            map.put("start_place", evaluationBill.getStartPlace());
            map.put("dest_place", evaluationBill.getDestPlace());
            // This later distance entry replaces the "1" put above, since a HashMap keeps one
            // value per key.
            map.put("distance", String.valueOf(evaluationBill.getDistance()));
            map.put("distance_price",
                    String.valueOf(evaluationBill.getTotalDistancePrice()));
            map.put("other_fee", String.valueOf(evaluationBill.getOtherFee()));
            map.put("total_price",
                    String.valueOf(evaluationBill.getTotalPrice()));
            map.put("message", String.valueOf(evaluationBill.getMessage()));

            new HttpRequester(activity, map,
                    8, UberMapFragment.this);
        }
    }

    /**
     * Same body as the pay-before request but without distance price or total price, and with
     * distance left at "1".
     */
    private void sendRequestWithPayAfterTrip(EvaluationBill evaluationBill) {
        if (!AndyUtils.isNetworkAvailable(activity)) {
            AndyUtils.showToast(
                    getResources().getString(R.string.no_internet),
                    activity);
        } else {
            AndyUtils.removeCustomProgressDialog();
            AndyUtils.showCustomProgressDialog(activity,
                    getString(R.string.text_creating_request), true, null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.1:8087/owner/order-created");
            map.put("owner_id", String.valueOf(user.getUserId()));
            map.put("token", user.getSessionToken());
            map.put("latitude", String.valueOf(myLatlng.latitude));
            map.put("longitude", String.valueOf(myLatlng.longitude));
            map.put("type",
                    String.valueOf(evaluationBill.getVehicalType().getId()));
            map.put("distance", "1");

            map.put("payment", "after_trip");
            map.put("start_place", evaluationBill.getStartPlace());
            map.put("dest_place", evaluationBill.getDestPlace());
            map.put("other_fee", String.valueOf(evaluationBill.getOtherFee()));
            map.put("message", String.valueOf(evaluationBill.getMessage()));

            new HttpRequester(activity, map,
                    8, UberMapFragment.this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        super.onTaskCompleted(response, serviceCode);
        LogHelper.info(TAG, "response:" + response + " serviceCode:"
                + String.valueOf(serviceCode));
        // Every code reaches the base class first; only service code 26 is also handled here.
        switch (serviceCode) {
        case 26:
            callBackUserGetProviders(response);
            break;
        default:

            break;
        }
    }

    private void callBackUserGetProviders(String response) {
        // A failed reply or a destroyed map leaves the current markers in place and only logs the
        // response.
        if (parseContent.isSuccess(response) && map != null) {
            for (Iterator<Marker> iterator = nearbyTruckMarkers.iterator(); iterator
                    .hasNext();) {
                Marker nearbyTruckMarker = iterator.next();
                nearbyTruckMarker.remove();
            }
            nearbyTruckMarkers.clear();
            List<WalkerPoint> points = new ArrayList<WalkerPoint>(MAX_NEARBY_TRUCK_NUMBER);
            // The parsed walkers are extended by processRandomPoints before drawing. With 3 parsed
            // points, up to 21 more are added, for up to 24 markers.
            points = parseContent.parseProviders(response, points);
            processRandomPoints(points);
            for (WalkerPoint p : points) {
                // Anchor 0.5, 0.5 centres the icon on the position.
                Marker truck = map.addMarker(new MarkerOptions()
                        .anchor(0.5F, 0.5F)
                        .position(new LatLng(p.lat, p.lon))
                        .title(p.title)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.pin_driver)));
                nearbyTruckMarkers.add(truck);
            }
        } else {
            LogHelper.warn(TAG, response);
        }
    }

    /**
     * Adds 0 to 7 extra points for each input point, each shifted north and east by a random
     * fraction of base; a latR of 0.5 moves latitude by about 0.000135. New points go to a
     * separate list that is appended after the loop, since adding to points while iterating it
     * would throw ConcurrentModificationException.
     */
    private void processRandomPoints(List<WalkerPoint> points) {
        List<WalkerPoint> newpoints = new ArrayList<WalkerPoint>(MAX_NEARBY_TRUCK_NUMBER);
        for (WalkerPoint p : points) {
            int num = new Random().nextInt(8);
            for (int j = 0; j < num; j++) {
                WalkerPoint nP = new WalkerPoint();
                double latR = new Random().nextDouble();
                double lngR = new Random().nextDouble();
                double base = 0.0002702702702702703;
                nP.lat = p.lat + latR * base;
                nP.lon = p.lon + lngR * base;
                int type = new Random().nextInt(10);
                if(type>=0&&type<4){
                    nP.title = "微面斑马";
                }else if(type>=4&&type<6){
                    nP.title = "中面斑马";
                }else if(type>=6&&type<8){
                    nP.title = "货车斑马";
                }else if(type>=8&&type<9){
                    nP.title = "两轮斑马";
                }else{
                    nP.title = "冷链斑马";
                }
                newpoints.add(nP);
            }
        }
        points.addAll(newpoints);
    }

    /*
     * Moves the user on to the trip screen of the order the estimate made: TripActivity opens it
     * by its id.
     */
    private void goTripFragment(Driver driver) {
        // Clears any progress dialog and stops status checks, then leaves. Finishing the host
        // activity means Back does not return to the map. dbHelper must hold an order.
        AndyUtils.removeCustomProgressDialog();
        stopCheckingStatusUpdate();
        startActivity(new Intent(activity, TripActivity.class).putExtra("orderId", (long) dbHelper.getOrder().getOrderId()));
        activity.finish();
    }

    private void getRequestStatus(String requestId) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The token goes in the query string, while the logged URL leaves it out. The request uses
        // service code 9 with the extra true flag.
        map.put("url", "https://203.0.113.1:8087/owner/getrequest"
                + "?id="
                + new PreferenceHelper(activity).getUserId()
                + "&token="
                + new PreferenceHelper(activity).getSessionToken()
                + "&request_id=" + requestId);
        LogHelper.info("GET REQUEST STATUS", "https://203.0.113.1:8087/owner/getrequest"
                + "?id="
                + new PreferenceHelper(activity).getUserId()
                + "&request_id=" + requestId);
        new HttpRequester(activity, map, 9,
                true, UberMapFragment.this);
    }

    /**
     * Stops status checking as soon as a broadcast carries a non-empty walker_status_extra.
     */
    class WalkerStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("walker_status")) {
                String response = intent.getStringExtra("walker_status_extra");
                if (!TextUtils.isEmpty(response)) {
                    stopCheckingStatusUpdate();
                }
            }
        }
    }

    private void startCheckingStatusUpdate() {
        LogHelper.warn(TAG, "startCheckingStatusUpdate");
        // Only logs, then resets isContinueRequest to false through stopCheckingStatusUpdate.
        stopCheckingStatusUpdate();
    }

    private void stopCheckingStatusUpdate() {
        LogHelper.warn(TAG, "stopCheckingStatusUpdate");
        isContinueRequest = false;
    }

    private class TimerRequestStatus extends TimerTask {

        @Override
        public void run() {
            if (isContinueRequest) {
            }
        }
    }

    private void cancelRequest() {
        // Sends nothing when offline or when no order is stored. Otherwise shows a progress dialog
        // and posts the order id with service code 13.
        if (!AndyUtils.isNetworkAvailable(activity)) {
            AndyUtils.showToast(
                    getResources().getString(R.string.no_internet),
                    activity);
        } else {
            WalkOrder order = dbHelper.getOrder();
            if (order != null) {
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showCustomProgressDialog(activity, "取消请求...", true,
                        null);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("url",
                        "https://203.0.113.1:8087/owner/order-cancelled");
                map.put("owner_id", String.valueOf(user.getUserId()));
                map.put("token", user.getSessionToken());
                map.put("order_id", String.valueOf(order.getOrderId()));

                new HttpRequester(activity, map,
                        13, UberMapFragment.this);
            }
        }

    }

    private void removeThisFragment() {
        try {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state. Any exception, such as from a null activity, is printed and
            // ignored.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .remove(UberMapFragment.this).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVehicalTypes() {
        // Sets isGettingVehicalType and requests the type list with service code 16.
        isGettingVehicalType = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", "https://203.0.113.1:8087/owner/walker-types");
        LogHelper.info("BMKP", "url");
        new HttpRequester(activity, map,
                16, true, UberMapFragment.this);
    }

    private void showProgressDialog() {
        // One ProgressDialog is created and reused; each call resets its style and message and
        // shows it. It is cancelable and is dismissed by the next finished camera move.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getResources().getString(R.string.text_trip_sousuo));
        progressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private LocationReceiver locationReceiver = new LocationReceiver();

    /**
     * Receives location fixes from the local broadcast, moves the camera while autoLocate allows,
     * and stores the city code in preferences.
     */
    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.info(TAG, "locationReceiver");
            if ("INTENT_ACTION_UPDATE_DATA".equals(intent
                    .getAction())) {
                double latitude = intent.getDoubleExtra(
                        "INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE",
                        0);
                double longitude = intent
                        .getDoubleExtra(
                                "INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE",
                                0);
                String cityCode =
                    intent.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_CITYCODE");
                String cityName =
                    intent.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_CITYNAME");
                // Zero in either coordinate is treated as no fix, and the whole update is ignored,
                // city code included.
                if (latitude != 0 && longitude != 0) {

                    // The camera follows only while autoLocate is true, so a pin the user placed
                    // is not overwritten.
                    if (map != null && autoLocate) {
                        myLatlng = new LatLng(latitude, longitude);
                        animateCameraToMarker(myLatlng);
                    }
                    if (!TextUtils.isEmpty(cityCode)) {
                        preferenceHelper.putLocationCityCode(cityCode);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onReceiveOrderResult(OrderResultMessage orderResultMessage) {
    }

    private void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    /**
     * Builds a single-choice dialog over paymentItems; tapping an item records the choice, starts
     * the pickup and closes the dialog.
     */
    private DialogFragment getPaymentSelect() {
        return new DialogFragment() {
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                return new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.text_select_payment)
                        .setSingleChoiceItems(paymentItems, -1,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                            int i) {
                                        // The tapped index, 0 or 1, becomes payment before
                                        // pickMeUp reads it.
                                        payment = i;
                                        pickMeUp();
                                        dismiss();
                                    }
                                }

                        ).create();

            }
        };
    }

    private class ExtOnGeocodeSearchListener implements
            GeocodeSearch.OnGeocodeSearchListener {

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult,
                int resultCode) {
            LogHelper.warn(TAG, "onRegeocodeSearched");
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                StringBuilder sb = new StringBuilder();
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                // split treats the city name as a regular expression and keeps the text after its
                // first match. "P Province C City Z Road" with city "C City" becomes " Z Road";
                // with no match the whole formatted address is used.
                if(regeocodeAddress.getFormatAddress().split(regeocodeAddress.getCity()).length > 1){
                    sb.append(regeocodeAddress.getFormatAddress().split(regeocodeAddress.getCity())[1]);
                }else
                    sb.append(regeocodeAddress.getFormatAddress());
                addressInputEdit.setText(sb.toString());
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
            LogHelper.warn(TAG, "onGeocodeSearched");
            // Only resultCode 0 is handled, and the first returned address is used.
            if (resultCode == 0) {
                if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                        && geocodeResult.getGeocodeAddressList().size() > 0) {
                    GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                    myLatlng = new LatLng(address.getLatLonPoint().getLatitude(),
                            address.getLatLonPoint().getLongitude());
                    // The spinner is dismissed by the camera-change finish that this move
                    // triggers.
                    showProgressDialog();
                    animateCameraToMarker(myLatlng);
                }
            }
        }
    }

}
