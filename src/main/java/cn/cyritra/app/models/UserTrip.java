/*
 * Holds one saved route: an id and name, then for each end an address, a latitude and longitude,
 * and a city. Every field is a primitive or a String, so the object serializes whole for the trip
 * extra. No accessor checks or converts anything; a field never set keeps its default of 0, 0.0 or
 * null.
 */
package cn.cyritra.app.models;

import java.io.Serializable;

/**
 * A saved route (start and destination) of the older screens; passed as the "trip" extra.
 */
public class UserTrip implements Serializable {
    /**
     * Int id of the route; 0 until set.
     */
    private int trip_id;
    private String trip_name;
    private String s_address;
    private String d_address;
    /**
     * Coordinates of the s_address end as doubles; the d_ fields below hold the same for
     * d_address.
     */
    private double s_address_lat;
    private double s_address_lon;
    private double d_address_lat;
    private double d_address_lon;
    /**
     * City text for each end, set separately from the address, so nothing here keeps the two in
     * agreement.
     */
    private String s_city;
    private String d_city;

    public int getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(int trip_id) {
        this.trip_id = trip_id;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public String getS_address() {
        return s_address;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

    public String getD_address() {
        return d_address;
    }

    public void setD_address(String d_address) {
        this.d_address = d_address;
    }

    public double getS_address_lat() {
        return s_address_lat;
    }

    public void setS_address_lat(double s_address_lat) {
        this.s_address_lat = s_address_lat;
    }

    public double getS_address_lon() {
        return s_address_lon;
    }

    public void setS_address_lon(double s_address_lon) {
        this.s_address_lon = s_address_lon;
    }

    public double getD_address_lat() {
        return d_address_lat;
    }

    public void setD_address_lat(double d_address_lat) {
        this.d_address_lat = d_address_lat;
    }

    public double getD_address_lon() {
        return d_address_lon;
    }

    public void setD_address_lon(double d_address_lon) {
        this.d_address_lon = d_address_lon;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public String getD_city() {
        return d_city;
    }

    public void setD_city(String d_city) {
        this.d_city = d_city;
    }
}
