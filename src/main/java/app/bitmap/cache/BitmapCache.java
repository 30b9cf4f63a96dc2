/*
 * An LRU cache of bitmaps keyed by string. Each entry is weighed as row bytes times height, so the
 * size limit counts bytes; the cache also keeps the image cache it was given.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, Bitmap> {

    public final ImageCache imageCache;

    public BitmapCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        this.imageCache = imageCache;
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        // For example, a 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so at height 50 it
        // counts as 20000 toward maxSize.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
