/*
 * Adapts Volley's ImageLoader.ImageCache to a BitmapCache keyed by image URL, so both lookups and
 * stores from ImageLoader go straight to that one cache, created with MAX_SIZE as its limit.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片加载的内存缓存，最多占用10MB
 */
public class ImageCache implements ImageLoader.ImageCache {

    public static final int MAX_SIZE = 10 * 1024 * 1024;

    public final BitmapCache cache;

    public ImageCache() {
        cache = new BitmapCache(this, MAX_SIZE);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
