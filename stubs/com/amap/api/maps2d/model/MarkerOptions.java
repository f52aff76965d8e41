// Stand-in for the AMap 2D map SDK: what a new marker looks like.
package com.amap.api.maps2d.model;

public final class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions anchor(float u, float v) { return this; }
}
