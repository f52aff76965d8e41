/*
 * Holds one track point: the order it belongs to, its coordinates as doubles, and the distance and
 * time as text. Values are stored and returned unchanged.
 */
package cn.cyritra.app.models;

/**
 * One point of a walker's track, as db.DBAdapter stores it in walk_locations.
 */
public class WalkLocation {
    private int orderId;
    private double latitude;
    private double longitude;
    /**
     * Kept as a string, so it must be parsed before any arithmetic.
     */
    private String distance;
    private String time;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
