// Stand-in for the AVOS (LeanCloud) push SDK: remembers subscriptions; deliver() broadcasts a push as the SDK does.
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService {
    private static final Set<String> CHANNELS = ConcurrentHashMap.newKeySet();

    public static void setDefaultPushCallback(Context context, Class<?> activity) {}
    public static void subscribe(Context context, String channel, Class<?> activity) { CHANNELS.add(channel); }
    public static void unsubscribe(Context context, String channel) { CHANNELS.remove(channel); }
    public static boolean isSubscribed(String channel) { return CHANNELS.contains(channel); }

    public static void deliver(Context context, String channel, String data) {
        String action;
        try {
            action = new JSONObject(data).optString("action");
        } catch (JSONException e) {
            throw new IllegalArgumentException("push data is not JSON: " + data, e);
        }
        if (action.isEmpty()) return; // without an action the SDK shows a notification; nothing to show here
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra("com.avos.avoscloud.Channel", channel);
        intent.putExtra("com.avos.avoscloud.Data", data);
        context.sendBroadcast(intent);
    }
}
