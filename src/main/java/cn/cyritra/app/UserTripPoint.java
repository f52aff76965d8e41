/*
 * Holds one trip point as plain data: text fields for names, a contact phone, a city and a
 * distance, plus a latitude/longitude pair kept as primitive doubles. UserTripPointDao builds
 * instances through the nine-argument constructor when it reads rows. It also refills existing
 * objects through the setters, reads the fields through the getters when binding a write, and
 * writes the generated row id into the id field after an insert.
 */
package cn.cyritra.app;

public class UserTripPoint implements java.io.Serializable {

    /**
     * Null until the object is stored. A null id at insert time leaves the choice of key to
     * SQLite, and UserTripPointDao.updateKeyAfterInsert then copies the resulting row id in here.
     */
    private Long id;
    private String tripPointName;
    private String tripPointNickName;
    private String tripPointUserName;
    private String tripPointUserPhone;
    private String city;
    /**
     * Primitive, so an unset coordinate is 0.0 rather than null, which matches the NOT NULL
     * columns the DAO creates for both coordinates.
     */
    private double pointAddressLat;
    private double pointAddressLon;
    /**
     * Kept as text, so no unit or numeric format is enforced here.
     */
    private String distance;

    public UserTripPoint() {
    }

    /**
     * Leaves every other reference field null and both coordinates at 0.0.
     */
    public UserTripPoint(Long id) {
        this.id = id;
    }

    public UserTripPoint(Long id, String tripPointName, String tripPointNickName, String tripPointUserName, String tripPointUserPhone, String city, double pointAddressLat, double pointAddressLon, String distance) {
        this.id = id;
        this.tripPointName = tripPointName;
        this.tripPointNickName = tripPointNickName;
        this.tripPointUserName = tripPointUserName;
        this.tripPointUserPhone = tripPointUserPhone;
        this.city = city;
        this.pointAddressLat = pointAddressLat;
        this.pointAddressLon = pointAddressLon;
        this.distance = distance;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTripPointName() {
        return tripPointName;
    }

    public void setTripPointName(String tripPointName) {
        this.tripPointName = tripPointName;
    }

    public String getTripPointNickName() {
        return tripPointNickName;
    }

    public void setTripPointNickName(String tripPointNickName) {
        this.tripPointNickName = tripPointNickName;
    }

    public String getTripPointUserName() {
        return tripPointUserName;
    }

    public void setTripPointUserName(String tripPointUserName) {
        this.tripPointUserName = tripPointUserName;
    }

    public String getTripPointUserPhone() {
        return tripPointUserPhone;
    }

    public void setTripPointUserPhone(String tripPointUserPhone) {
        this.tripPointUserPhone = tripPointUserPhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getPointAddressLat() {
        return pointAddressLat;
    }

    public void setPointAddressLat(double pointAddressLat) {
        this.pointAddressLat = pointAddressLat;
    }

    public double getPointAddressLon() {
        return pointAddressLon;
    }

    public void setPointAddressLon(double pointAddressLon) {
        this.pointAddressLon = pointAddressLon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

}
