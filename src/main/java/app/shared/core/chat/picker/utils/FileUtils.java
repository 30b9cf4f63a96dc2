/*
 * Builds absolute file paths under the app data directory and creates the category subdirectory on
 * demand; it never creates the file itself.
 */
package app.shared.core.chat.picker.utils;

import com.pelnono.xxrcw.application.JGApplication;
import com.pelnono.xxrcw.jmessage.pickerimage.utils.StorageType;

import java.io.File;

/**
 * 应用文件的路径：应用数据目录（JGApplication.dataPath，未设置时用系统临时目录）下各类别的子目录
 */
public class FileUtils {

    public static String getTempFilePath(String name, StorageType type) {
        String root = JGApplication.dataPath != null ? JGApplication.dataPath : System.getProperty("java.io.tmpdir");
        File dir = new File(root, type.getStoragePath());
        if (!dir.isDirectory()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
