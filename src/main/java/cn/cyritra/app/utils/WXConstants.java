package cn.cyritra.app.utils;

/**
 * All three fields are static final Strings set to constants, so referencing classes inline their
 * values at compile time and must be recompiled after a change.
 */
public class WXConstants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String MCH_ID = "YOUR_MCH_ID";// 商户id

	public static final String API_KEY = "YOUR_API_KEY"; // appKey

}
