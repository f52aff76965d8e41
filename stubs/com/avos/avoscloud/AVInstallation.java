// Stand-in for the AVOS (LeanCloud) push SDK: this device's installation; it only remembers what was put and saved.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AVInstallation {
    private static final AVInstallation CURRENT = new AVInstallation();

    private final String installationId = UUID.randomUUID().toString();
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final Map<String, Object> saved = new HashMap<String, Object>();

    public static AVInstallation getCurrentInstallation() { return CURRENT; }

    public String getInstallationId() { return installationId; }

    public synchronized void put(String key, Object value) { values.put(key, value); }

    public synchronized Object getSaved(String key) { return saved.get(key); }

    public synchronized void saveInBackground() {
        saved.clear();
        saved.putAll(values);
    }

    public void saveInBackground(final SaveCallback callback) {
        saveInBackground();
        new Handler(Looper.getMainLooper()).post(() -> callback.done(null));
    }
}
