// Stand-in for the AMap location SDK (old API): a fix with its place names, as tests make and deliver it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city, cityCode, adCode, district, address;
    private final AMapLocException error;

    public AMapLocation(double latitude, double longitude, String city, String cityCode, String adCode,
                        String district, String address) {
        super(LocationManagerProxy.LBS);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.district = district;
        this.address = address;
        // Every fix built here reports error code 0, while the SDK's fixes can carry a failure
        // code.
        error = new AMapLocException(0, "success");
    }

    public AMapLocException getAMapException() { return error; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }
}
