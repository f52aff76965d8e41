// Stand-in for the AMap search SDK (old API, 0 = success): geocoding over PlaceRegistry, answered on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.PlaceRegistry;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The lookup runs at once on the calling thread and only the answer is posted, while the
        // SDK searches in the background.
        final PlaceRegistry.Place p = PlaceRegistry.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude(),
                query.getRadius());
        post(() -> {
            if (listener == null) return;
            if (p == null) listener.onRegeocodeSearched(null, 1); // no place within the radius: nothing to answer from
            else listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(p)), 0);
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(PlaceRegistry.geocode(query.getLocationName(), query.getCity()));
        post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, 0);
        });
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
