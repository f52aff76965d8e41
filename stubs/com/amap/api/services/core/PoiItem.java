// Stand-in for the AMap search SDK (old API): one place found by a POI search.
package com.amap.api.services.core;

public class PoiItem {
    private final PlaceRegistry.Place place;

    PoiItem(PlaceRegistry.Place place) { this.place = place; }

    public String getTitle() { return place.name; }
    public LatLonPoint getLatLonPoint() { return new LatLonPoint(place.lat, place.lng); }
    public String getCityName() { return place.city; }
    public String getProvinceName() { return place.province; }
}
