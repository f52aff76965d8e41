// Stand-in for the JPush SDK (old API): setAlias answers 0 (alias set) on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.gotResult(0, alias, null);
        });
    }

    public static void onResume(Context context) {}
    public static void onPause(Context context) {}
}
