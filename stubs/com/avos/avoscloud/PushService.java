// Stand-in for the AVOS (LeanCloud) push SDK and its push service: remembers this device's subscriptions; a push
// request from the app's server (standin.server.OwnerServer.pushService) reaches the device when it is subscribed to
// one of the request's channels and its saved installation matches the request's where, and is broadcast as the SDK does.
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import standin.server.OwnerServer;

public class PushService {
    private static final Set<String> CHANNELS = ConcurrentHashMap.newKeySet();
    private static volatile Context device;

    static {
        OwnerServer.pushService = PushService::send;
    }

    public static void setDefaultPushCallback(Context context, Class<?> activity) {}
    public static void subscribe(Context context, String channel, Class<?> activity) {
        device = context.getApplicationContext();
        CHANNELS.add(channel);
    }
    public static void unsubscribe(Context context, String channel) { CHANNELS.remove(channel); }

    /** The push service's side: {"channels":[...],"where":{key:value,...},"data":{...}}, from any thread. */
    private static void send(String request) {
        Context context = device;
        try {
            JSONObject push = new JSONObject(request), where = push.getJSONObject("where"), data = push.getJSONObject("data");
            for (Iterator<String> keys = where.keys(); keys.hasNext();) {
                String key = keys.next();
                Object saved = AVInstallation.getCurrentInstallation().getSaved(key);
                if (saved == null || !where.getString(key).equals(String.valueOf(saved))) return;
            }
            String action = data.optString("action");
            if (context == null || action.isEmpty()) return; // without an action the SDK shows a notification; nothing to show here
            JSONArray channels = push.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                if (CHANNELS.contains(channels.getString(i))) {
                    Intent intent = new Intent(action).setPackage(context.getPackageName())
                            .putExtra("com.avos.avoscloud.Channel", channels.getString(i))
                            .putExtra("com.avos.avoscloud.Data", data.toString());
                    new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(intent));
                    return;
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("push request is not JSON: " + request, e);
        }
    }
}
