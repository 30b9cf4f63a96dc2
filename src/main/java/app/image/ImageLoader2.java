/*
 * Loads bitmaps into ImageViews through two cache levels. displayImage records the URL as the
 * view's latest request and returns a memory-cached bitmap if there is one. Otherwise it queues an
 * ImageLoadTask on a five-thread pool. The task reads the disk-cache file or downloads into it,
 * stores the result in memory, then posts a BitmapDisplayTask to the UI thread of the view's
 * Activity. The imageViews map is checked before loading and again before display, so a view
 * rebound to another URL meanwhile is left alone. loadTasks holds pending tasks so a URL is queued
 * once at a time.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {
	
	public MemoryCache memoryCache;
	public DiskCache diskCache;
	
	/**
	 * Weak keys let views that are no longer referenced elsewhere be collected. The map is
	 * synchronized because pool threads read it while callers write it.
	 */
	public Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	
	public ExecutorService executor;
	
	// 任务队列（避免重复添加同一个任务）
	public List<ImageLoadTask> loadTasks = new ArrayList<ImageLoadTask>();
	
	// 线程池线程数量
	private static final int THREAD_POOL_SIZE = 5;
	
	public ImageLoader2(Context context, MemoryCache memoryCache,
			DiskCache diskCache) {
		this.memoryCache = memoryCache;
		this.diskCache = diskCache;
		executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	}
	
	public Bitmap displayImage(ImageView imageView, String url) {
		
		imageViews.put(imageView, url);
		
		Bitmap bitmap = memoryCache.get(url);
		
		if (bitmap == null) {
			// On a cache hit no task runs and the view is not touched here; the caller gets the
			// bitmap back and must set it itself.
			submitTask(url, imageView);
		}
		
		return bitmap;
	}
	
	class BitmapDisplayTask implements Runnable {
		
		public Bitmap bitmap;
		public ImageView imageView;
		public String url;
		
		public BitmapDisplayTask(Bitmap bitmap, ImageView imageView, String url) {
			
			this.bitmap = bitmap;
			this.imageView = imageView;
			this.url = url;
		}
		
		@Override
		public void run() {
			
			// Checked again on the UI thread, because displayImage may have bound the view to
			// another URL between posting and running.
			if (isViewReused(imageView, url)) {
				return;
			}
			
			if (this.bitmap != null) {
				imageView.setImageBitmap(this.bitmap);
			}
		}
		
	}
	
	class ImageLoadTask implements Runnable {
		
		public String url;
		public ImageView imageView;
		
		public ImageLoadTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}
		
		public String getUrl() {
			return url;
		}
		
		@Override
		public void run() {
			if (isViewReused(imageView, url)) {
				removeTask(this);
				return;
			}
			Bitmap bitmap = loadBitmap(url);
			// A null bitmap is stored as an empty soft reference, so a later get returns null and
			// displayImage queues the URL again.
			memoryCache.put(url, bitmap);
			if (!isViewReused(imageView, url)) {
				BitmapDisplayTask bitmapDisplayTask = new BitmapDisplayTask(
						bitmap, imageView, url);
				// Requires the view's context to be an Activity; any other context makes this cast
				// throw.
				Activity a = (Activity) imageView.getContext();
				a.runOnUiThread(bitmapDisplayTask);
			}
			// Removed only after posting the display, so the same URL can be queued again
			// afterwards.
			removeTask(this);
		}
	}
	
	public final boolean isTaskPending(String url) {
		
		if (url == null) {
			return false;
		}
		
		synchronized (loadTasks) {
			final int size = loadTasks.size();
			
			for (int i = 0; i < size; i++) {
				ImageLoadTask image = loadTasks.get(i);
				if (image != null) {
					if (image.getUrl().equals(url)) {
						return true;
					}
				}
			}
			return false;
		}
	}
	
	public final void submitTask(String url, ImageView imageView) {
		
		// 判断是否有相同的任务在执行
		if (isTaskPending(url)) {
			return;
		}
		
		ImageLoadTask loadTask = new ImageLoadTask(url, imageView);
		
		synchronized (loadTasks) {
			loadTasks.add(loadTask);
		}
		
		executor.execute(loadTask);
	}
	
	public final Bitmap loadBitmap(String urlString) {
		
		String url = urlString;
		
		// Disk comes first: decodeFile yields null when the file is missing or not an image, and
		// only then is the URL downloaded into that same file.
		File cacheFile = diskCache.getFile(url);
		
		Bitmap bitmap = ImageUtils.decodeFile(cacheFile);
		
		if (bitmap != null) {
			
			return bitmap;
		} else {
			
			return ImageUtils.downloadBitmap(url, cacheFile);
		}
	}
	
	public final boolean isViewReused(ImageView imageView, String url) {
		
		String tag = imageViews.get(imageView);
		
		// A view counts as reused when it has no entry or a newer URL. For example, a view bound
		// to "a" and then to "b" makes a task for "a" stop or skip display.
		return tag == null || !tag.equals(url);
	}
	
	public final void removeTask(ImageLoadTask task) {
		synchronized (loadTasks) {
			loadTasks.remove(task);
		}
	}
}
