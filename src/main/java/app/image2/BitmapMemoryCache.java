/*
 * An LruCache of bitmaps whose capacity and entry sizes are both counted in kilobytes.
 */
package app.image2;

import android.graphics.Bitmap;

public class BitmapMemoryCache extends android.support.v4.util.LruCache<String, Bitmap>{
   private final BitmapCache owner;

    public BitmapMemoryCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // A 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so it counts as 4000*1000/1024 = 3906
        // KB; bitmaps under 1 KB count as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
