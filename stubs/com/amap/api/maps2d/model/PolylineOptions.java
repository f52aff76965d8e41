// Stand-in for the AMap 2D map SDK: what a new polyline looks like.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }
    public PolylineOptions width(float width) { return this; }
    public PolylineOptions color(int color) { return this; }
}
