// Stand-in for the AMap search SDK (old API): one geocoded place.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceRegistry;

public class GeocodeAddress {
    private final PlaceRegistry.Place place;

    GeocodeAddress(PlaceRegistry.Place place) { this.place = place; }

    public LatLonPoint getLatLonPoint() { return new LatLonPoint(place.lat, place.lng); }
    public String getAdcode() { return place.adCode; }
}
