/*
 * Stores the password, the located city code and name, and the user coordinates as strings in the
 * private "bmkp" SharedPreferences file. Each put opens an editor and commits synchronously,
 * ignoring commit's result, and each getter reads back with a default when the key is absent.
 */
package cn.cyritra.app.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private Context context;
    private SharedPreferences share;
    private final String PASSWORD = "password";
    private final String LOCATION_CITY_CODE = "location_city_code";
    private final String LOCATION_CITY_NAME = "location_city_name";
    private final String USER_LAT = "userLat";
    private final String USER_LNG = "userLng";


    public PreferenceHelper(Context context) {
        share = context.getSharedPreferences("bmkp", Context.MODE_PRIVATE);
        this.context = context;
    }


    public void putPassword(String str) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString(PASSWORD, str);
        edit.commit();
    }

    /**
     * Null when no password has been saved.
     */
    public String getPassword() {
        return share.getString(PASSWORD, null);
    }


    public void putLocationCityCode(String str){
        SharedPreferences.Editor edit = share.edit();
        edit.putString(LOCATION_CITY_CODE, str);
        edit.commit();
    }

    public String getLocationCityCode(){
        return share.getString(LOCATION_CITY_CODE, "");
    }

    public void putLocationCityName(String str){
        SharedPreferences.Editor edit = share.edit();
        edit.putString(LOCATION_CITY_NAME, str);
        edit.commit();
    }

    public String getLocationCityName(){
        return share.getString(LOCATION_CITY_NAME, "");
    }


    public String getUserLat() {
        return share.getString(USER_LAT, "");
    }

    public void putUserLat(String str) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString(USER_LAT, str);
        edit.commit();
    }

    /**
     * Defaults to null, while getUserLat and the city getters default to an empty string, so
     * callers handle both.
     */
    public String getUserLng() {
        return share.getString(USER_LNG, null);
    } 
    
    public void putUserLng(String str) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString(USER_LNG, str);
        edit.commit();
    } 

    /**
     * Removes every key in this preferences file, including the password, not just the location
     * values.
     */
    public void clear() {
        SharedPreferences.Editor edit = share.edit();
        edit.clear();
        edit.commit();
    }
}
