/*
 * Keeps an AMap location request running for as long as the service lives. It screens each fix,
 * stores accepted ones in the UserLocation singleton and in preferences, and then publishes them.
 * onCreate starts the request, takes a wake lock and builds the stop receiver. onStartCommand
 * registers that receiver, so onCreate must run first. The service stops on a sticky
 * StopServiceEvent or on the local broadcast INTENT_ACTION_STOP_LOCATION, and onDestroy undoes
 * each registration and releases the wake lock.
 */
package cn.cyritra.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.event.EventLocation;
import cn.cyritra.app.event.StopServiceEvent;
import cn.cyritra.app.retrofit.PreferenceHelper;
import cn.cyritra.app.utils.LogHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import de.greenrobot.event.EventBus;

/**
 * Started service that requests AMap fixes and republishes accepted ones as sticky EventLocation
 * events and as the local broadcast INTENT_ACTION_UPDATE_DATA. A partial wake lock keeps it working while the screen is off.
 */
public class LocationService extends Service implements
		AMapLocationListener {

	private LocationManagerProxy locationManagerProxy;
	private static String TAG = "LocationService";

	/**
	 * mLastSpeed and isFirstTime hold the state of the speed filter in onLocationChanged across
	 * fixes.
	 */
	private float mLastSpeed = 0.0f;
	private double latitude;
	private double longitude;

	private String city;

	private String adCode;

	private String cityName;

	private String district;
	private boolean isFirstTime = true;
	private PowerManager.WakeLock wakeLock = null;

	public PreferenceHelper getPreferenceHelper() {
		return ((BmkpApplication) getApplication()).getPreferenceHelper();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Sticky registration means a StopServiceEvent posted before this service was created is
		// delivered at once, so the service stops immediately.
		EventBus.getDefault().registerSticky(this);
		locationManagerProxy = LocationManagerProxy.getInstance(this);
		locationManagerProxy.requestLocationData("lbs",
				15000, 50, this);
		 PowerManager pm = (PowerManager)getSystemService(Service.POWER_SERVICE);    
	     wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LocationService.class.getName()); 
	     // The lock is held from creation until onDestroy releases it, so the device CPU stays
	     // awake between fixes.
	     wakeLock.acquire(); 
	     // The receiver must exist before onStartCommand registers it, otherwise the registration
	     // would get a null receiver.
	     cmdReceiver = new CommandReceiver();
	}

	public void onEventMainThread(StopServiceEvent  event) {
		stopSelf();
		// Removing the sticky event keeps a later restart of the service from being stopped
		// straight away by the same old event.
		EventBus.getDefault().removeStickyEvent(StopServiceEvent.class);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (locationManagerProxy != null) {
			// Updates are removed before the proxy is destroyed so no further fix reaches this
			// listener after teardown.
			locationManagerProxy.removeUpdates(this);
			locationManagerProxy.destory();
		}
		locationManagerProxy = null;
		
		if ( wakeLock != null ) {
			wakeLock.release();
			wakeLock = null;
		}
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cmdReceiver);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("INTENT_ACTION_STOP_LOCATION");
		// Registration happens on every start command, and onDestroy unregisters the receiver
		// once.
		LocalBroadcastManager.getInstance(this).registerReceiver(cmdReceiver, intentFilter);

		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then restarts location updates.
		return START_STICKY;
	}

	/**
	 * Only the AMapLocation overload acts on fixes; this plain Location callback is ignored.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A fix is used only when it is non-null and its AMap error code is 0. Anything else goes
		// to the logging branch.
		if (aMapLocation != null
				&& aMapLocation.getAMapException().getErrorCode() == 0) {
			StringBuilder msg = new StringBuilder();
			msg.append("Provider: ")
					.append(aMapLocation.getProvider().toString())
					.append(" 精度:")
					.append(aMapLocation.getAccuracy())
					.append(" 纬度:")
					.append(aMapLocation.getLatitude())
					.append(" 经度:")
					.append(aMapLocation.getLongitude()).append(" 地址:")
					.append(aMapLocation.getAddress()).append(" 速度:")
					.append(aMapLocation.getSpeed());

			LogHelper.info(TAG, msg.toString());
			
			
			// These fields are overwritten before validation, so even a rejected fix replaces the
			// last stored values.
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();

			city = aMapLocation.getCityCode();
			cityName = aMapLocation.getCity();
			adCode = aMapLocation.getAdCode();
			district = aMapLocation.getDistrict();
			
			// A non-empty message means the fix is dropped: it is logged and neither stored nor
			// published.
			String validate = locationValidate(latitude, longitude, adCode, city);
			if(!TextUtils.isEmpty(validate)){
				LogHelper.info(TAG, validate);
				return;
			}
			boolean changedValidate = false;
			// The first good fix is always published. After that a fix is published when its speed
			// differs from the last one or the last speed was above 0. Only repeated zero speeds
			// are dropped: last 0 and new 0 is dropped, while last 3.2 and new 3.2 is published.
			if (isFirstTime) {
				mLastSpeed = aMapLocation.getSpeed();
				changedValidate = true;
				isFirstTime = false;
			} else {
				float f = Math.abs(mLastSpeed
						- aMapLocation.getSpeed());
				if (f > 0) {

					mLastSpeed = aMapLocation.getSpeed();
					changedValidate = true;
				} else {
					if (mLastSpeed > 0) {
						mLastSpeed = aMapLocation.getSpeed();
						changedValidate = true;
					} else {
						changedValidate = false;
					}
				}
			}

			if (changedValidate) {
				// Coordinates go to the shared UserLocation and to preferences as strings, so
				// other code can read the last fix without subscribing.
				UserLocation.getInstance().setLatitude(latitude);
				UserLocation.getInstance().setLongitude(longitude);
				UserLocation.getInstance().setCityName(cityName);
				UserLocation.getInstance().setCity(city);
				UserLocation.getInstance().setAdcode(adCode);
				getPreferenceHelper().putUserLat(String.valueOf(latitude));
				getPreferenceHelper().putUserLng(String.valueOf(longitude));
				
				// 发布定位信息
				EventLocation eventLocation = new EventLocation();
				
				eventLocation.setLatitude(latitude);
				eventLocation.setLongitude(longitude);
				eventLocation.setAdCode(adCode);
				eventLocation.setDistrict(district);
				eventLocation.setCityCode(city);
				eventLocation.setCityName(cityName);
				
				// Posting as sticky lets subscribers that register later still receive the most
				// recent fix.
				EventBus.getDefault().postSticky(eventLocation);

				// The older screens (UberMapFragment, RequestFragment) take the fix as a local broadcast.
				Intent update = new Intent("INTENT_ACTION_UPDATE_DATA");
				update.putExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE", latitude);
				update.putExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE", longitude);
				update.putExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_CITYCODE", city);
				update.putExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_CITYNAME", cityName);
				LocalBroadcastManager.getInstance(this).sendBroadcast(update);
			}
			
		} else {
			// Failures are only logged. The stored location and the speed filter state are left
			// unchanged.
			LogHelper.info("locationservice", aMapLocation == null ? "null" : "not null");
			if (aMapLocation != null) {
				LogHelper.info("locationservice", "errorcode" + aMapLocation.getAMapException().getErrorCode());
				LogHelper.info("locationservice", "errormessage" + aMapLocation.getAMapException().getErrorMessage());
			}

			LogHelper.info("locationservice", "request error");

		}
	}

	private String locationValidate(double latitude, double longitude,
			String adCode, String city) {
		String res = "";
		// An exact 0 for either coordinate counts as missing. If both checks fail, the city
		// message replaces the GPS one.
		if(latitude == 0 || longitude == 0){
			res = "GPS point is null";
		}
		if(TextUtils.isEmpty(adCode)|| TextUtils.isEmpty(city)){
			res = "city information is null";
		}
		return res;
	}

	@Override
	public void onStatusChanged(String statuProvider, int Status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String strProvider) {
	}

	/**
	 * Description: Location provider disable
	 */
	@Override
	public void onProviderDisabled(String strProvider) {
	}
	
	  CommandReceiver cmdReceiver; 
	
	private class CommandReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("INTENT_ACTION_STOP_LOCATION".equals(action)) {
				// stopSelf leads to onDestroy, which removes updates and releases the wake lock.
				stopSelf();
			} 
		}
	};
}
