package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

	/**
	 * 从文件解析图片，失败时返回null
	 *
	 * @param file 缓存图片的文件，里面装的是图片数据！
	 * @return
	 */
	public static Bitmap decodeFile(File file) {
		// Any failure, including a null or missing file, produces null instead of an exception.
		FileInputStream in = null;
		try {
            in = new FileInputStream(file);
            return BitmapFactory.decodeStream(in,
                                              null, null);

        } catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @param urlpath 网络图片地址
	 * @param file 存放从网络获取图片数据的文件
	 * @return
	 */
	public static Bitmap downloadBitmap(String urlpath, File file) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream out = null;
		try {
			URL url = new URL(urlpath);

			//打开连接
			conn = (HttpURLConnection) url.openConnection();

			// 30*1000 ms gives 30 seconds, applied to both the connect and the read.
			conn.setConnectTimeout(30*1000);

			conn.setReadTimeout(30*1000);
			//自动跟随重定向
			conn.setInstanceFollowRedirects(true);

			is = conn.getInputStream();

			// The response goes into the cache file first and is then decoded from that file, so
			// the disk copy is already there for the next loadBitmap.
			out = new FileOutputStream(file);
			//把输入流写入文件
			copyStream(is, out);
			//从文件解析图片
			bitmap = decodeFile(file);

		} catch (Exception e) {
			e.printStackTrace();
            bitmap = null;
			if (out != null) {
				file.delete();
			}
		} finally {
			// Close errors are printed and ignored; they do not change the returned bitmap.
			try {
				if (out != null) {
					out.close();
				}
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * @param input 输入流
	 * @param output 输出流
	 */	
	public static void copyStream(InputStream input, OutputStream output) {
		// Copies in 1024-byte chunks until read returns -1. Errors are printed and rethrown as an
		// unchecked exception, so the caller can tell a truncated copy from a complete one.
		byte[] buffer = new byte[1024];
		int bytesRead;
		try {
			while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
				output.write(buffer, 0, bytesRead);

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} 

	}

}
