package cn.cyritra.app.utils;

import java.util.Locale;

public class TimeUtil {

	/**
	 * Seconds as minutes and seconds, e.g. 75 gives "01:15".
	 */
	public static String formatSecondToTimeStr2(int second) {
		return String.format(Locale.ENGLISH, "%02d:%02d", second / 60, second % 60);
	}
}
