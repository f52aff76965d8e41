package cn.cyritra.app.utils;

public class Const {

	/** The preferences file of both PreferenceHelpers, so they share their keys. */
	public static final String PREF_NAME = "bmkp";

	public static final String FRAGMENT_MAP = "map_fragment";
	public static final String FRAGMENT_SIGNIN = "signin_fragment";
	public static final String FRAGMENT_REGISTER = "register_fragment";

	/**
	 * Points a fixed server address of the code at the server that the system property
	 * "cyritra.server" names (for example http://127.0.0.1:18080): its scheme, host and port replace
	 * those of the address. Without the property the address stays as it is.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("cyritra.server");
		return server == null || url == null ? url : url.replaceFirst("^https?://[^/]+", server);
	}
}
