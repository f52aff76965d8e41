/*
 * Holds the estimate for one trip as plain fields that the estimate screens fill and read; no
 * value is computed here, so totals must be set explicitly and are not kept consistent with their
 * parts. Distance and prices are floats, the extra fee an int.
 */
package cn.cyritra.app.models;

/**
 * The estimate of one trip on the older map and estimate screens: places, distance (km), prices (yuan)
 * and the chosen walker type.
 */
public class EvaluationBill {
    private String startPlace;
    private String destPlace;
    private float distance;
    /**
     * Has a setter but no getter, as do latitude and longitude, so these values cannot be read
     * back through this class.
     */
    private float distancePrice;
    private int otherFee;
    private String message;
    /**
     * Set independently of distancePrice, otherFee and totalDistancePrice; nothing here adds them
     * up.
     */
    private float totalPrice;
    private float totalDistancePrice;
    private double latitude;
    private double longitude;
    /**
     * Keeps the whole chosen type, including its prices as text.
     */
    private VehicalType vehicalType;

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getDestPlace() {
        return destPlace;
    }

    public void setDestPlace(String destPlace) {
        this.destPlace = destPlace;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDistancePrice(float distancePrice) {
        this.distancePrice = distancePrice;
    }

    public int getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(int otherFee) {
        this.otherFee = otherFee;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getTotalDistancePrice() {
        return totalDistancePrice;
    }

    public void setTotalDistancePrice(float totalDistancePrice) {
        this.totalDistancePrice = totalDistancePrice;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public VehicalType getVehicalType() {
        return vehicalType;
    }

    public void setVehicalType(VehicalType vehicalType) {
        this.vehicalType = vehicalType;
    }
}
