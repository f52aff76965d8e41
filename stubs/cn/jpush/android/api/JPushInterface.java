// Stand-in for the JPush SDK (old API): setAlias remembers the alias and answers 0 on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    private static volatile String alias;

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.gotResult(0, alias, null);
        });
    }

    public static String getAlias() { return alias; }
    public static void onResume(Context context) {}
    public static void onPause(Context context) {}
}
