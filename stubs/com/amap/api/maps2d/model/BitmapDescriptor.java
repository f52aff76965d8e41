// Stand-in for the AMap 2D map SDK: a marker icon (nothing is drawn, so it holds nothing).
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {}
}
