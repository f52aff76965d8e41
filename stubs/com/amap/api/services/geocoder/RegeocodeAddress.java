// Stand-in for the AMap search SDK (old API): the address of the registered place nearest a point, within the query's radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceRegistry;

public class RegeocodeAddress {
    private final PlaceRegistry.Place place;

    RegeocodeAddress(PlaceRegistry.Place place) { this.place = place; }

    public String getFormatAddress() { return place.formatAddress(); }
    public String getProvince() { return place.province; }
    public String getCity() { return place.city; }
    public String getDistrict() { return place.district; }
    public String getBuilding() { return place.name; }
    public StreetNumber getStreetNumber() { return new StreetNumber(place.address, place.number); }
}
