/*
 * Holds one walker type as plain fields: a long id, name and icon, plus base, distance and loading
 * prices, free loading time and loading unit, all as strings. ParseContent.getVehicleTypes fills
 * every field except pricePerUnitTime, which it leaves null. The public isSelected flag has no
 * accessor and is not filled from the server.
 */
package cn.cyritra.app.models;

import java.io.Serializable;

/**
 * A walker (vehicle) type of the older screens, passed in intent extras and saved state. Prices and
 * times are text, as the server sends them.
 */
public class VehicalType implements Serializable {

	private long id;
	private String name;
	private String icon;
	/**
	 * Text as the server sent it; parse it before any arithmetic, and expect a parse failure on
	 * null or a non-number.
	 */
	private String basePrice;
	private String pricePerUnitDistance;
	private String pricePerUnitTime;
	private String freeLoadingTime;
	private String priceLoadingTime;
	private String loadingTimeUnit;
	/**
	 * Public and not filled from any answer, so it starts false on each parsed type.
	 */
	public boolean isSelected;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}

	public String getPricePerUnitDistance() {
		return pricePerUnitDistance;
	}

	public void setPricePerUnitDistance(String pricePerUnitDistance) {
		this.pricePerUnitDistance = pricePerUnitDistance;
	}

	public String getPricePerUnitTime() {
		return pricePerUnitTime;
	}

	public void setPricePerUnitTime(String pricePerUnitTime) {
		this.pricePerUnitTime = pricePerUnitTime;
	}

	public String getFreeLoadingTime() {
		return freeLoadingTime;
	}

	public void setFreeLoadingTime(String freeLoadingTime) {
		this.freeLoadingTime = freeLoadingTime;
	}

	public String getPriceLoadingTime() {
		return priceLoadingTime;
	}

	public void setPriceLoadingTime(String priceLoadingTime) {
		this.priceLoadingTime = priceLoadingTime;
	}

	public String getLoadingTimeUnit() {
		return loadingTimeUnit;
	}

	public void setLoadingTimeUnit(String loadingTimeUnit) {
		this.loadingTimeUnit = loadingTimeUnit;
	}
}
