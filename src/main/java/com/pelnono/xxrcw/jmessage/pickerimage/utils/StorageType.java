/*
 * Names each kind of stored app file and gives the subfolder name that goes with it.
 */
package com.pelnono.xxrcw.jmessage.pickerimage.utils;

/**
 * 应用文件的存放类别，各有一个子目录（在应用数据目录下）
 */
public enum StorageType {
    TYPE_TEMP("temp/"),
    TYPE_IMAGE("image/"),
    TYPE_THUMB_IMAGE("thumb/"),
    TYPE_VIDEO("video/"),
    TYPE_FILE("file/");

    /**
     * A relative folder name ending in "/", so a file name can be appended directly.
     */
    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
