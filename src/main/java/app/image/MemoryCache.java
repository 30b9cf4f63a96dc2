/*
 * Holds at most 30 bitmaps by URL under soft references. Eviction follows insertion order, and
 * putting an existing key again does not move it.
 */
package app.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 该类的主要功能就是负责处理图片的内存缓存
 */
public class MemoryCache {
	
	// 缓存的Bitmap实例
	public HashMap<String, SoftReference<Bitmap>> cache = new LinkedHashMap<String, SoftReference<Bitmap>>() {
		public static final long serialVersionUID = 1L;
		
		@Override
		public boolean removeEldestEntry(
				Map.Entry<String, SoftReference<Bitmap>> eldest) {
			// 当Map中Entry的个数大于30时，就开始移除多余的缓存
			return size() > 30;
		}
	};

	// 获取缓存中的Bitmap
	public Bitmap get(String url) {
		if (!cache.containsKey(url)) {
			return null;
		}
		SoftReference<Bitmap> b = cache.get(url);
		// The garbage collector may clear a soft reference under memory pressure, so this can
		// return null even though the key is present.
		return b.get();
	}

	// 将Bitmap实例放入内存缓存
	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}
}
