/*
 * Deletes a file or, recursively, a directory with everything under it.
 */
package app.camera.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 删除文件；是目录时连同其中内容一起删除
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Only the top-level result is returned; a child that could not be deleted leaves its
        // directory non-empty, so that directory's delete fails too.
        return file.delete();
    }
}
