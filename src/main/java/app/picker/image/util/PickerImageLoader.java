/*
 * Loads picker thumbnails. display shows a default image at once, decodes the file downsampled on
 * a two-thread pool, stores the bitmap in a shared memory cache and posts it back to the main
 * thread. There ImageTarget drops the result if the row now shows another path. decode does a size
 * probe followed by a sampled decode and can also be called on its own.
 */
package app.picker.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选图页面的缩略图加载：后台按格子大小缩小解码，结果缓存，回到主线程显示；解码失败时显示默认图
 */
public class PickerImageLoader {
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Capacity is 16 MiB counted in bitmap bytes rather than entries, because sizeOf returns
     * getByteCount.
     */
    public static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static void display(final String uri, final ImageTarget target, final int defaultRes) {
        final String path = ThumbnailHelper.pathOf(uri);
        if (path == null) {
            target.setResource(defaultRes);
            return;
        }
        final int size = target.getSize();
        // Putting the size in the key caches the same image at different cell sizes as separate
        // entries.
        final String key = path + "#" + size;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            target.setBitmap(cached);
            return;
        }
        // The default image is shown while loading, so a recycled row never keeps its previous
        // image.
        target.setResource(defaultRes);
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = decode(path, size);
            if (bitmap != null) {
                CACHE.put(key, bitmap);
            }
            MAIN.post(() -> {
                if (bitmap != null) {
                    target.setBitmap(bitmap);
                } else {
                    // A failed decode restores the default image rather than leaving the view as
                    // it was.
                    target.setResource(defaultRes);
                }
            });
        });
    }

    /**
     * 按不小于 size 的最小2的幂缩小解码
     */
    public static Bitmap decode(String path, int size) {
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved dimensions stay at least size. For example,
        // 4000x3000 with size 270 stops at 8 (500x375), since 16 would give 250. A size of 0 or
        // less keeps sample 1.
        while (size > 0 && options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file can't be decoded, and display turns that into the default
        // image.
        return BitmapFactory.decodeFile(path, options);
    }
}
