/*
 * Process-wide static cache of Bitmaps keyed by string. addBitmap replaces any earlier entry with
 * the same key, getBitmap returns null for an unknown key, and destroy swaps in an empty map.
 */
package cn.cyritra.app.models;

import android.graphics.Bitmap;

import java.util.HashMap;

public class VehicleBitmap {

    private static HashMap<String, Bitmap> map = new HashMap<String, Bitmap>();

    public static Bitmap getBitmap(String key) {
        return map.get(key);
    }

    public static void addBitmap(String key, Bitmap bitmap) {
        map.put(key, bitmap);
    }

    public static void destroy() {
        map = null;
        map = new HashMap<String, Bitmap>();
    }
}
