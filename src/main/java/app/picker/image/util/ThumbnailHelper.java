package app.picker.image.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 缩略图地址：图片本身的文件（file:// 地址），显示时按格子大小缩小解码
 */
public class ThumbnailHelper {

    public static String getThumbnailUri(long imageId, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (filePath.startsWith("file://")) {
            return filePath;
        }
        return "file://" + new File(filePath).getAbsolutePath();
    }

    /**
     * file:// 地址的文件路径
     */
    public static String pathOf(String uri) {
        if (uri == null) {
            return null;
        }
        // Strings without the prefix pass through unchanged, so plain paths work too.
        return uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
    }
}
