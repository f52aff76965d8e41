// Stand-in for the AMap search SDK (old API, 0 = success): input tips over PlaceRegistry, answered on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceRegistry;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) { this.listener = listener; }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.isEmpty()) throw new AMapException("empty keyword");
        final List<Tip> tips = new ArrayList<Tip>();
        // Tips are only the registered places whose name or street contains the keyword, not the
        // SDK's own place data.
        for (PlaceRegistry.Place p : PlaceRegistry.search(keyword, city)) tips.add(new Tip(p));
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 0));
    }
}
