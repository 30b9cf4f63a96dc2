/*
 * Maps image URLs to files in a cache directory chosen once at construction: a subfolder of the
 * given directory when external storage is mounted, otherwise the app's internal cache directory.
 * getFile only builds the path; it neither creates nor checks the file.
 */
package app.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 该类的主要功能就是负责处理图片的本地缓存
 */
public class DiskCache {
	
	// 缓存路径
	public File mCacheDir;
	
	public DiskCache(Context context, File cacheDir, String uniqueName) {
		// With no external storage mounted, uniqueName is ignored and files go straight into
		// context.getCacheDir().
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			mCacheDir = new File(cacheDir, uniqueName);
		} else {
			mCacheDir = context.getCacheDir();
		}
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
	}
	
	public File getFile(String url) {
		
		// url是下载图片地址(网络地址)，可缓存到sd卡上
		
		File f = null;
		
		try {
			// 因url中包含了"/"等字符，用URLEncoder转码作为文件名
			
			String strURIEncoado = URLEncoder.encode(url, "utf-8");
			
			f = new File(mCacheDir, strURIEncoado);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return f;
	}
}
