/*
 * Carries one accepted location fix as plain fields: the coordinates as doubles and the area and
 * city codes and names as text, each null until its setter runs. Nothing is checked or derived,
 * and readers get back exactly what was set.
 */
package cn.cyritra.app.event;

/** A location fix that LocationService accepted. */
public class EventLocation {

	/**
	 * Degrees as passed to setLatitude; 0.0 until set, which cannot be told apart from a real
	 * zero.
	 */
	private double latitude;
	private double longitude;
	private String adCode;
	private String district;
	private String cityCode;
	private String cityName;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
