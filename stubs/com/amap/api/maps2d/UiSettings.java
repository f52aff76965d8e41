// Stand-in for the AMap 2D map SDK: map UI switches (no UI is drawn, so they only record).
package com.amap.api.maps2d;

public class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {}
    public void setMyLocationButtonEnabled(boolean enabled) {}
    public void setScaleControlsEnabled(boolean enabled) {}
    public void setScrollGesturesEnabled(boolean enabled) {}
    public void setZoomControlsEnabled(boolean enabled) {}
    public void setZoomGesturesEnabled(boolean enabled) {}
}
