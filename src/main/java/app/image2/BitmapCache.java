/*
 * Holds one process-wide in-memory Bitmap cache keyed by path, plus a single-thread executor, both
 * created eagerly through the static mInstance field.
 */
package app.image2;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache {
    public static BitmapCache mInstance = new BitmapCache();
    public ExecutorService executor;
    public android.support.v4.util.LruCache<String, Bitmap> memoryCache;
    
    public BitmapCache(){
        executor = Executors.newFixedThreadPool(1);
        // The cache is sized in kilobytes to match BitmapMemoryCache.sizeOf: a 256 MB heap limit
        // gives 262144 KB, and a quarter of that is 65536 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024);
        int cacheSire = maxMemory / 4; // 请注意 必须只能小于 maxMemory
        memoryCache = new BitmapMemoryCache(this, cacheSire);
    }

    public static BitmapCache getInstance(){
        return mInstance;
    }

    public Bitmap getBitmap(String path){
        if (path == null) return null;
        Bitmap bitmap = null;
        bitmap = memoryCache.get(path);
        return bitmap;
    }

}
