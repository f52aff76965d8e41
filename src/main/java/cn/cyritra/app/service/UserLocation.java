/*
 * Process-wide holder for the user's position, region codes, city name, pay status and login flag,
 * created lazily and shared through getInstance. Fields keep their fixed starting values until a
 * setter replaces them, and the setters themselves are not synchronized.
 */
package cn.cyritra.app.service;

public class UserLocation {

	private static volatile UserLocation uniqueInstance = null;
	/**
	 * Coordinates stay at 0.0 until setLatitude and setLongitude are called.
	 */
	private double mLatitude = 0.0d;
	private double mLongitude = 0.0d;
	private String mAdcode = "4201";
	private String mDistrict = null;
	private String mCity = "027";
	private String mCityName = "武汉";
	private int mPayStatus = 0;
	private boolean mLogin = false;

	/**
	 * Double-checked locking on the volatile field yields a single instance even when several
	 * threads call this at the same time.
	 */
	public static UserLocation getInstance() {
		if(uniqueInstance == null) {
			synchronized (UserLocation.class) {
				if(uniqueInstance == null) {
					uniqueInstance = new UserLocation();
				}
			}
		}
		return uniqueInstance;
	}

	public int getPayStatus() {
		return mPayStatus;
	}

	public void setPayStatus(int payStatus) {
		mPayStatus = payStatus;
	}

	public boolean isLogin() {
		return mLogin;
	}

	public void setLogin(boolean login) {
		mLogin = login;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	public String getCityName() {
		return mCityName;
	}

	public void setCityName(String mCityName) {
		this.mCityName = mCityName;
	}

	public String getAdcode() {
		return mAdcode;
	}

	public void setAdcode(String mAdcode) {
		this.mAdcode = mAdcode;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public void setDistrict(String mDistrict) {
		this.mDistrict = mDistrict;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}
}
