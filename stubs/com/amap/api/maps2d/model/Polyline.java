// Stand-in for the AMap 2D map SDK: a polyline on the in-memory map.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<LatLng>(options.points);
    }

    public List<LatLng> getPoints() { return new ArrayList<LatLng>(points); }
    public void remove() { owner.remove(this); }
}
