/*
 * Wraps the app's private SharedPreferences file, named by Const.PREF_NAME, with typed accessors
 * for credentials, tokens, the current order, three price tiers and cached lookups. Each put
 * method opens its own editor and calls commit(), which writes synchronously on the calling
 * thread, so every call is persisted on its own rather than batched. Getters return a fixed
 * fallback when a key is absent: mostly null, but sometimes a sentinel such as -1, "" or "manual".
 * clearRequestData and Logout reuse the put methods, and Logout also deletes rows through
 * DBHelper, which is why the Context is retained.
 */
package cn.cyritra.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.cyritra.app.db.DBHelper;

import com.amap.api.maps2d.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PreferenceHelper {
	private static final String TAG = "PreferenceHelper";
	private SharedPreferences app_prefs;
	/**
	 * Used only by Logout to construct DBHelper instances; all preference access goes through
	 * app_prefs.
	 */
	private Context context;
	/**
	 * These strings are the persisted key names, so renaming one orphans values already saved
	 * under the old name. Several differ from their constant's name; for example Last_Distance
	 * maps to "lastDistance".
	 */
	private final String Base_Price = "base_price";
	private final String Price_Per_Unit_Distance = "price_per_unit_distance";
	private final String Price_Per_Unit_Time = "price_per_unit_time";
	private final String USER_ID = "user_id";
	private final String EMAIL = "email";
	private final String PASSWORD = "password";
	private final String DEVICE_TOKEN = "device_token";
	private final String SESSION_TOKEN = "session_token";
	/**
	 * The order id is stored under the request_id key; there is no separate order-named key.
	 */
	private final String REQUEST_ID = "request_id";
	private final String REQUEST_TIME = "request_time";
	private final String REQUEST_LATITUDE = "request_latitude";
	private final String REQUEST_LONGITUDE = "request_longitude";
	private final String LOGIN_BY = "login_by";
	private final String SOCIAL_ID = "social_id";
	private final String Last_Distance = "lastDistance";
	private final String last_Time = "lastTime";
	private final String VEHICAL_TYPE_BUFFER = "vehical_type_buffer";
	private final String JPUSH_USER_ID = "jpush_user_id";
	private final String WALKER_STATE = "walker_state";
	private final String SEARCH_HISTORY = "search_history";
	private final String User_Phone = "phone";
	private final String Location_City_Code = "location_city_code";

	public PreferenceHelper(Context context) {
		// MODE_PRIVATE limits the file to this app. Every helper built with the same context opens
		// the same named file, so a value committed through one instance is read by the others.
		this.app_prefs = context.getSharedPreferences(Const.PREF_NAME,
				Context.MODE_PRIVATE);
		this.context = context;

	}

	/*************************************************************
	 * property get/set
	 */

	/** last search locations history */
	public void putSearchHistory(String searchhistory) {
		Editor edit = app_prefs.edit();
		edit.putString(SEARCH_HISTORY, searchhistory);
		edit.commit();
	}

	/* get last search locations history */
	public String getSearchHistory() {
		return app_prefs.getString(SEARCH_HISTORY, null);
	}
	
	public void putLocationCityCode(String code) {
		Editor edit = app_prefs.edit();
		edit.putString(Location_City_Code, code);
		edit.commit();
	}

	public String getLocationCityCode() {
		// Unlike most getters, this falls back to an empty string, so callers see "" rather than
		// null before any code is stored.
		return app_prefs.getString(Location_City_Code, "");
	}

	/** walker state */
	public void putWalkerState(int stateCode) {
		Editor edit = app_prefs.edit();
		edit.putInt(WALKER_STATE, stateCode);
		edit.commit();
	}

	/* get walker state */
	public int getWalkerState() {
		// Falls back to 1001 when no state has been written, so storing 1001 reads the same as
		// never storing a state.
		return app_prefs.getInt(WALKER_STATE, 1001);
	}

	/** store last request distance */
	public void putLastDistance(String lastDistance) {
		Editor edit = app_prefs.edit();
		edit.putString(Last_Distance, lastDistance);
		edit.commit();
	}

	/* get last request distance */
	public String getLastDistance() {
		return app_prefs.getString(Last_Distance, null);
	}

	/** store last request time */
	public void putLastTime(String lastTime) {
		Editor edit = app_prefs.edit();
		edit.putString(last_Time, lastTime);
		edit.commit();
	}

	/* get last request time */
	public String getLastTime() {
		return app_prefs.getString(last_Time, null);
	}

	/** User ID */
	public void putUserId(String userId) {
		Editor edit = app_prefs.edit();
		edit.putString(USER_ID, userId);
		edit.commit();
	}

	/** Email */
	public void putEmail(String email) {
		Editor edit = app_prefs.edit();
		edit.putString(EMAIL, email);
		edit.commit();
	}

	/* get Email */
	public String getEmail() {
		return app_prefs.getString(EMAIL, null);
	}

	/** JPush User ID */
	public String getJPushUserId() {
		return app_prefs.getString(JPUSH_USER_ID, null);
	}

	public void putJPushUserId(String buffer) {
		Editor edit = app_prefs.edit();
		edit.putString(JPUSH_USER_ID, buffer);
		edit.commit();
	}

	/** Vehical */
	public void putVehicalTypeBuffer(String buffer) {
		Editor edit = app_prefs.edit();
		edit.putString(VEHICAL_TYPE_BUFFER, buffer);
		edit.commit();
	}

	public String getVehicalTypeBuffer() {
		// The fallback is the text of an empty JSON object rather than null.
		return app_prefs.getString(VEHICAL_TYPE_BUFFER, "{}");
	}

	/** Password */
	public void putPassword(String passwrod) {
		Editor edit = app_prefs.edit();
		edit.putString(PASSWORD, passwrod);
		edit.commit();
	}

	/* get Password */
	public String getPassword() {
		return app_prefs.getString(PASSWORD, null);
	}

	/** Social Id */
	public void putSocialId(String social_id) {
		Editor edit = app_prefs.edit();
		edit.putString(SOCIAL_ID, social_id);
		edit.commit();
	}

	/* get Social Id */
	public String getSocialId() {
		return app_prefs.getString(SOCIAL_ID, null);
	}

	/* get User ID */
	public String getUserId() {
		return app_prefs.getString(USER_ID, null);
	}

	/** Device Token */
	public void putDeviceToken(String uuid) {
		Editor edit = app_prefs.edit();
		edit.putString(DEVICE_TOKEN, uuid);
		edit.commit();
	}

	/* get device token */
	public String getDeviceToken() {
		return app_prefs.getString(DEVICE_TOKEN, null);
	}

	/** Session Token */
	public void putSessionToken(String token) {
		Editor edit = app_prefs.edit();
		edit.putString(SESSION_TOKEN, token);
		edit.commit();
	}

	/* get Session Token */
	public String getSessionToken() {
		return app_prefs.getString(SESSION_TOKEN, null);
	}

	/** Orderd Id */
	public void putOrderId(int order_id) {
		Editor edit = app_prefs.edit();
		edit.putInt(REQUEST_ID, order_id);
		edit.commit();
	}

	/* get Order Id */
	public int getOrderId() {
		// -1 is the no-order sentinel. clearRequestData writes it explicitly, so a cleared order
		// and one never stored both read as -1.
		return app_prefs.getInt(REQUEST_ID, -1);
	}

	/** LoginBy */
	public void putLoginBy(String loginBy) {
		Editor edit = app_prefs.edit();
		edit.putString(LOGIN_BY, loginBy);
		edit.commit();
	}

	/* get login mode */
	public String getLoginBy() {
		// Falls back to "manual", the same value Logout writes, so a logged-out install and a
		// fresh one report the same login mode.
		return app_prefs.getString(LOGIN_BY, "manual");
	}

	/** store last request time */
	public void putRequestTime(long requestTime) {
		// SimpleDateFormat uses the device's default time zone, so the logged text is local time;
		// only the raw millisecond value is stored. Clearing stores -1, which formats as one
		// millisecond before the Unix epoch in local time.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		LogHelper.warn(TAG, "putRequestTime: " + requestTime + " "
				+ dateFormat.format(new Date(requestTime)));
		Editor edit = app_prefs.edit();
		edit.putLong(REQUEST_TIME, requestTime);
		edit.commit();
	}

	/* get last request time */
	public long getRequestTime() {
		// Returns -1 when unset, matching what clearRequestData stores.
		return app_prefs.getLong(REQUEST_TIME, -1);
	}

	/** store request location */
	public void putRequestLocation(LatLng latLang) {
		// latLang must be non-null. Coordinates are saved as decimal strings via String.valueOf,
		// since the editor has no double type; for example 39.9 becomes "39.9", and
		// getRequestLocation parses it back.
		Editor edit = app_prefs.edit();
		edit.putString(REQUEST_LATITUDE, String.valueOf(latLang.latitude));
		edit.putString(REQUEST_LONGITUDE, String.valueOf(latLang.longitude));
		edit.commit();
	}

	/* get request location */
	public LatLng getRequestLocation() {

		// Starts from (0,0). Missing keys fall back to "0.0", which also yields (0,0), and if
		// either stored string fails to parse, the NumberFormatException is caught and (0,0) is
		// returned. That is the same point clearRequestData stores, so a cleared location and an
		// unparsable one look alike to callers.
		LatLng latLng = new LatLng(0, 0);
		try {
			latLng = new LatLng(Double.parseDouble(app_prefs.getString(
					REQUEST_LATITUDE, "0.0")), Double.parseDouble(app_prefs
					.getString(REQUEST_LONGITUDE, "0.0")));
		} catch (NumberFormatException e) {
			latLng = new LatLng(0, 0);
		}

		return latLng;
	}

	/** clear Request Data */
	public void clearRequestData() {
		// Three independent commits: each field is reset and persisted on its own, using the same
		// sentinels the getters return when unset.
		putOrderId(-1);
		putRequestTime(-1);
		putRequestLocation(new LatLng(0, 0));
	}

	/** clear login, request and stored user data */
	public void Logout() {
		clearRequestData();
		// Passing null to putString removes the key, so later getters return their fallback.
		// Email, phone, device token, prices and search history are not touched; only the entries
		// listed here are reset.
		putUserId(null);
		putSessionToken(null);
		putSocialId(null);
		putLoginBy("manual");
		putJPushUserId(null);
		putPassword(null);
		// Database cleanup runs after the preference writes; each line builds a fresh DBHelper to
		// delete the stored user, then locations, then walk orders.
		new DBHelper(this.context).deleteUser();
		new DBHelper(this.context).deleteAllLocations();
		new DBHelper(this.context).deleteAllWalkOrders();
	}

	
	/**
	 * Tier 1 uses the bare key and tiers 2 and 3 append a digit, so getBasePrice2 reads
	 * "base_price2". Prices are stored and returned as strings and never parsed here.
	 */
	public void putBasePrice1(String baseprice) {
		Editor edit = app_prefs.edit();
		edit.putString(Base_Price, baseprice);
		edit.commit();
	}

	public String getBasePrice1() {
		return app_prefs.getString(Base_Price, null);
	}

	public void putPricePerUnitDistance1(String priceperunitdistance) {
		Editor edit = app_prefs.edit();
		edit.putString(Price_Per_Unit_Distance, priceperunitdistance);
		edit.commit();
	}

	public String getPricePerUnitDistance1() {
		return app_prefs.getString(Price_Per_Unit_Distance, null);

	}
	public void putPricePerUnitTime1(String priceperunittime) {
		Editor edit = app_prefs.edit();
		edit.putString(Price_Per_Unit_Time, priceperunittime);
		edit.commit();
	}

	public String getPricePerUnitTime1() {
		return app_prefs.getString(Price_Per_Unit_Time, null);

	}
	public void putBasePrice2(String baseprice) {
		Editor edit = app_prefs.edit();
		edit.putString(Base_Price + "2", baseprice);
		edit.commit();
	}

	public String getBasePrice2() {
		return app_prefs.getString(Base_Price + "2", null);
	}

	public void putPricePerUnitDistance2(String priceperunitdistance) {
		Editor edit = app_prefs.edit();
		edit.putString(Price_Per_Unit_Distance + "2", priceperunitdistance);
		edit.commit();
	}

	public String getPricePerUnitDistance2() {
		return app_prefs.getString(Price_Per_Unit_Distance + "2", null);
	}
	public void putPricePerUnitTime2(String priceperunittime) {
		Editor edit = app_prefs.edit();
		edit.putString(Price_Per_Unit_Time + "2", priceperunittime);
		edit.commit();
	}

	public String getPricePerUnitTime2() {
		return app_prefs.getString(Price_Per_Unit_Time + "2", null);
	}
	public void putBasePrice3(String baseprice) {
		Editor edit = app_prefs.edit();
		edit.putString(Base_Price + "3", baseprice);
		edit.commit();
	}

	public String getBasePrice3() {
		return app_prefs.getString(Base_Price + "3", null);
	}

	public void putPricePerUnitDistance3(String priceperunitdistance) {
		Editor edit = app_prefs.edit();
		edit.putString(Price_Per_Unit_Distance + "3", priceperunitdistance);
		edit.commit();
	}

	public String getPricePerUnitDistance3() {
		return app_prefs.getString(Price_Per_Unit_Distance + "3", null);
	}
	public void putPricePerUnitTime3(String priceperunittime) {
		Editor edit = app_prefs.edit();
		edit.putString(Price_Per_Unit_Time + "3", priceperunittime);
		edit.commit();
	}

	public String getPricePerUnitTime3() {
		return app_prefs.getString(Price_Per_Unit_Time + "3", null);
	}
	
	public void putPhone(String phone) {
		Editor edit = app_prefs.edit();
		edit.putString(User_Phone, phone);
		edit.commit();
	}

	public String getPhone() {
		return app_prefs.getString(User_Phone, null);
	}
	
	/** clear All Data */
	public void clear() {
		// Removes every key in this preference file, including the device token and the entries
		// Logout keeps. Unlike Logout, it leaves the DBHelper tables untouched.
		Editor edit = app_prefs.edit();
		edit.clear();
		edit.commit();
	}
	
}
