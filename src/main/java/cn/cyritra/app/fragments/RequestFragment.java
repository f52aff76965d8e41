/*
 * Request screen that lists vehicle types fetched from the server and shows the current city. The
 * list request is sent once in onPostCreate, after the base class has bound the views, and its
 * response reaches ExtAsyncTaskCompleteListener under service code 25, which fills the adapter.
 * City updates arrive as local broadcasts and are received only between onResume and onPause.
 * Picking a type saves it to preferences as JSON and opens TripActivity with it.
 */
package cn.cyritra.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.cyritra.app.R;
import cn.cyritra.app.activity.ChooseCityActivity;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.adapter.VehicalTypeAdapter;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.VehicalType;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.LogHelper;
import cn.cyritra.app.utils.PreferenceHelper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

public class RequestFragment extends BaseFragment {

    private static final String TAG = "RequestFragment";

    /**
     * Separate from BaseFragment's field of the same name; this one is assigned in onCreate and
     * used by the receiver and the click handler.
     */
    PreferenceHelper preferenceHelper;

    @Bind(R.id.vehical_type_list)
    public ListView vehicalTypeList;
    @Bind(R.id.city)
    public TextView tvCity;

    private VehicalTypeAdapter vehicalTypeAdapter;
    private ExtAsyncTaskCompleteListener taskCompleteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.warn(TAG, "onCreate");
        preferenceHelper = new PreferenceHelper(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.warn(TAG, "onCreateView");
        // Inflated without a parent view; the base class binds views to this root later.
        return View.inflate(getActivity(), R.layout.fragment_request, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.warn(TAG, "onResume");
        // Registered on each resume and removed in onPause, so city updates are handled only while
        // the fragment is in front.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_ACTION_UPDATE_DATA");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver, intentFilter);
    }

    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.info(TAG, "locationReceiver");
            if ("INTENT_ACTION_UPDATE_DATA".equals(intent.getAction())) {
                String cityCode = intent.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_CITYCODE");
                String cityName = intent.getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_CITYNAME");
                // Empty or missing extras are each skipped on their own, so a broadcast can update
                // only the stored city code or only the label.
                if(!TextUtils.isEmpty(cityCode)){
                    preferenceHelper.putLocationCityCode(cityCode);
                }
                if(!TextUtils.isEmpty(cityName)){
                    tvCity.setText(cityName);
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.warn(TAG, "onPause");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set up here because the base class has already bound vehicalTypeList by this point.
        vehicalTypeAdapter = new VehicalTypeAdapter(getActivity());
        vehicalTypeList.setAdapter(vehicalTypeAdapter);
        taskCompleteListener = new ExtAsyncTaskCompleteListener();
        loadCarTypeInfo();
    }

    private void loadCarTypeInfo() {
        User user = dbHelper.getUser();
        if (user != null) {
            // Request parameters are the target url plus the owner id and session token from the
            // stored user.
            HashMap<String, String> mapdetails = new HashMap<String, String>();
            mapdetails.put("url", "https://203.0.113.10:8087/owner/walker-types");
            mapdetails.put("owner_id", String.valueOf(user.getUserId()));
            mapdetails.put("token", user.getSessionToken());
            // The 25 passed here is the service code that onTaskCompleted switches on to parse the
            // vehicle types.
            new HttpRequester(
                    getActivity(),
                    mapdetails,
                    25, false, taskCompleteListener);
        } else {
            // Without a stored user, no request is sent and only a toast is shown.
            AndyUtils.showToast("获取当前用户信息失败", getActivity());
        }
    }

    @OnItemClick(R.id.vehical_type_list)
    public void onVehicalClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen type is kept in preferences as JSON and also sent as an intent extra;
        // putExtra accepts it only because VehicalType is Serializable or Parcelable.
        VehicalType vehicalType = vehicalTypeAdapter.getItem(position);
        preferenceHelper.putVehicalTypeBuffer(JSON.toJSONString(vehicalType));
        Intent intent = new Intent(getActivity(), TripActivity.class);
        intent.putExtra("vehical_type", vehicalType);
        startActivity(intent);
    }

    @OnClick(R.id.city_layout)
    public void onCityLayoutClick(View view) {
        Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
        startActivity(intent);
    }

    private class ExtAsyncTaskCompleteListener implements AsyncTaskCompleteListener {
        @Override
        public void onTaskCompleted(String response, int serviceCode) {
            LogHelper.warn(TAG, "serviceCode:" + serviceCode + " response:" + response);
            // Codes other than 25 are ignored; for 25 the parsed list is handed to the adapter
            // with setData and the list is redrawn.
            switch (serviceCode) {
                case 25:
                    List<VehicalType> vehicalTypes = new ParseContent(getActivity()).getVehicleTypes(response);
                    vehicalTypeAdapter.setData(vehicalTypes);
                    vehicalTypeAdapter.notifyDataSetChanged();
            }
        }
    }
}
