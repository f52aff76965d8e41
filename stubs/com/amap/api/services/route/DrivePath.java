// Stand-in for the AMap search SDK (old API): a drive path, distance in metres and duration in seconds.
package com.amap.api.services.route;

public class DrivePath {
    private float distance;
    private long duration;

    DrivePath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public float getTollDistance() { return 0; }
}
