/*
 * Builds the parameter map for a phone login, carrying the endpoint under the "url" key alongside
 * the form fields, and hands it to HttpRequester.
 */
package cn.cyritra.app.parse;

import android.app.Activity;

import java.util.HashMap;

public class RestfulServer {
	public static void loginByPhone(Activity activity,
			AsyncTaskCompleteListener callback, String phone, String pwd) {
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("url", "https://203.0.113.10:8087/owner/login");
		dataMap.put("phone", phone);
		dataMap.put("password", pwd);
		dataMap.put("device_type", "android");

		new HttpRequester(activity, dataMap, 2, callback);
	}
}
