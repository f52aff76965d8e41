// Stand-in for the AMap location SDK (old API): hands the fixes a test delivers to the registered listeners on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManagerProxy {
    public static final String LBS = "lbs";

    private static final List<AMapLocationListener> LISTENERS = new CopyOnWriteArrayList<AMapLocationListener>();
    private static final LocationManagerProxy INSTANCE = new LocationManagerProxy();
    private static volatile AMapLocation last;

    public static LocationManagerProxy getInstance(Context context) { return INSTANCE; }

    public static void deliver(AMapLocation location) {
        last = location;
        for (AMapLocationListener l : LISTENERS) post(l, location);
    }

    /**
     * minTime and minDistance are ignored here, so the listener gets every delivered fix until it
     * is removed; the SDK paces updates by them.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
        if (last != null) post(listener, last);
    }

    public void removeUpdates(AMapLocationListener listener) { LISTENERS.remove(listener); }

    public void destory() { LISTENERS.clear(); }

    private static void post(final AMapLocationListener l, final AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (LISTENERS.contains(l)) l.onLocationChanged(location);
        });
    }
}
