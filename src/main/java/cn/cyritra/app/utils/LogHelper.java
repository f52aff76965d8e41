/*
 * Wrappers over android.util.Log that tag each message with the class's simple name or a given
 * tag; a null message is logged as the text "null".
 */
package cn.cyritra.app.utils;

import android.util.Log;

public class LogHelper {

	public static void e(Class<?> cls, String msg) {
		Log.e(cls.getSimpleName(), String.valueOf(msg));
	}

	public static void info(Class<?> cls, String msg) {
		info(cls.getSimpleName(), msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(Class<?> cls, String msg) {
		warn(cls.getSimpleName(), msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
