// Stand-in for the Umeng update SDK: every check answers UpdateStatus.No to the listener, on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static volatile UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {}
    public static void setDeltaUpdate(boolean delta) {}
    public static void setUpdateListener(UmengUpdateListener l) { listener = l; }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UmengUpdateListener l = listener;
            if (l != null) l.onUpdateReturned(UpdateStatus.No, null);
        });
    }

    public static void forceUpdate(Context context) { update(context); }
}
