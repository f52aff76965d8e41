// Stand-in for the Umeng update SDK: a check compares the app's versionName with the latest version the update
// service is given (latestVersion, from the system property umeng.latestVersion; none: no newer version) and answers
// the listener on the main looper: UpdateStatus.Yes, with the SDK's prompt of the new version (here a toast), or No.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UmengUpdateAgent {
    /** The latest version the update service offers (a setting of this stand-in), or null. */
    public static volatile String latestVersion = System.getProperty("umeng.latestVersion");
    private static volatile UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {}
    public static void setDeltaUpdate(boolean delta) {}
    public static void setUpdateListener(UmengUpdateListener l) { listener = l; }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String latest = latestVersion, current;
            try {
                current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            boolean newer = latest != null && compare(latest, current) > 0;
            if (newer) Toast.makeText(context, "发现新版本：" + latest, Toast.LENGTH_LONG).show();
            UmengUpdateListener l = listener;
            if (l != null) l.onUpdateReturned(newer ? UpdateStatus.Yes : UpdateStatus.No, newer ? new UpdateResponse() : null);
        });
    }

    public static void forceUpdate(Context context) { update(context); }

    /** Compares dotted versions part by part as numbers: "1.10" is above "1.9", "1.0" equals "1". */
    private static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
