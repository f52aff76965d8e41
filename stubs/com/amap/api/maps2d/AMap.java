// Stand-in for the AMap 2D map SDK: keeps markers, polylines and the camera in memory.
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener cameraListener;
    private CameraPosition camera;

    public UiSettings getUiSettings() { return uiSettings; }
    /**
     * Ignored here, while the SDK shows its my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {}
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }
    public CameraPosition getCameraPosition() { return camera; }
    public List<Marker> getMarkers() { return new ArrayList<Marker>(markers); }
    public List<Polyline> getPolylines() { return new ArrayList<Polyline>(polylines); }

    /**
     * The camera takes the target at once, before any listener call, and the listener then gets
     * one change and one finish, unlike the SDK's animated move.
     */
    public void animateCamera(CameraUpdate update) {
        final CameraPosition to = update.position;
        camera = to;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(to);
                cameraListener.onCameraChangeFinish(to);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, markers);
        markers.add(m);
        return m;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options, polylines);
        polylines.add(p);
        return p;
    }
}
