/*
 * Decides where chat images, files and temporary files are stored and builds paths inside those
 * folders. init must run before getWritePath or getRootPath give anything but null. It uses the
 * given root if there is one, otherwise the app's external files folder, or the internal files
 * folder when external storage is not available.
 */
package com.pelnono.xxrcw.jmessage.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 聊天中图片、文件、临时文件的存储目录。init时确定根目录（未指定时为应用的外部文件目录，取不到时用内部文件目录）并建好各子目录
 */
public class PickerUtils {

    public static final String DIR_IMAGE = "image";
    public static final String DIR_FILE = "file";
    public static final String DIR_TEMP = "temp";

    /**
     * Set only by init and shared by every caller.
     */
    private static String rootPath;

    public static void init(Context context, String root) {
        File dir;
        if (!TextUtils.isEmpty(root)) {
            dir = new File(root);
        } else {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        // Stored even if the folder does not exist; only the three subfolders are created below.
        rootPath = dir.getAbsolutePath();
        for (String sub : new String[]{DIR_IMAGE, DIR_FILE, DIR_TEMP}) {
            File subDir = new File(dir, sub);
            if (!subDir.exists()) {
                // The result of mkdirs is not checked, so a folder that could not be created shows
                // up only when a file is later written.
                subDir.mkdirs();
            }
        }
    }

    public static String getRootPath() {
        return rootPath;
    }

    /**
     * 某类目录下的文件路径，如 getWritePath("a.jpg", DIR_TEMP)；init之前返回null
     */
    public static String getWritePath(String fileName, String dirName) {
        if (rootPath == null) {
            return null;
        }
        // Joins the parts with the platform separator: with root "/data/x", getWritePath("a.jpg",
        // DIR_TEMP) gives "/data/x/temp/a.jpg".
        return rootPath + File.separator + dirName + File.separator + fileName;
    }
}
