// Stand-in for the AMap search SDK (old API): a reverse-geocoding query.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) { this.point = point; this.radius = radius; }

    public LatLonPoint getPoint() { return point; }
    /** In metres. */
    public float getRadius() { return radius; }
}
