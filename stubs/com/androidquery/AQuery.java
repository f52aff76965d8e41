// Stand-in for AQuery: image loading is handed on to Universal Image Loader.
package com.androidquery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AQuery {
    private final Activity activity;
    private final View root;
    private View view;
    private View progress;

    public AQuery(Activity activity) {
        this.activity = activity;
        this.root = null;
    }

    public AQuery(View root) {
        this.activity = null;
        this.root = root;
    }

    public AQuery id(View view) {
        this.view = view;
        progress = null;
        return this;
    }

    public AQuery progress(int id) {
        progress = activity != null ? activity.findViewById(id) : root.findViewById(id);
        return this;
    }

    public AQuery image(String url) { return image(url, true, true); }

    public AQuery image(String url, boolean memCache, boolean fileCache) {
        if (!(view instanceof ImageView)) return this;
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        final View bar = progress;
        if (bar != null) bar.setVisibility(View.VISIBLE);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(memCache).cacheOnDisk(fileCache).build();
        loader.displayImage(url, (ImageView) view, options, new SimpleImageLoadingListener() {
            @Override public void onLoadingComplete(String uri, View v, Bitmap image) { hide(bar); }
            @Override public void onLoadingFailed(String uri, View v, FailReason reason) { hide(bar); }
            @Override public void onLoadingCancelled(String uri, View v) { hide(bar); }
        });
        return this;
    }

    private static void hide(View bar) {
        if (bar != null) bar.setVisibility(View.GONE);
    }
}
