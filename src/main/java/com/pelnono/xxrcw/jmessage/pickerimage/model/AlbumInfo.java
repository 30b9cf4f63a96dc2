/*
 * Holds one album for the picker: its name, its photos, and cover data (id and paths) copied from
 * the first photo that AlbumLoader.add puts in it.
 */
package com.pelnono.xxrcw.jmessage.pickerimage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册（目录）：封面（第一张图片）、名称与其中的图片
 */
public class AlbumInfo {
    /**
     * Cover fields; AlbumLoader.add copies them from the first photo added, so they stay empty for
     * an album with no photos.
     */
    private long imageId;
    private String filePath;
    private String absolutePath;
    private String albumName;
    /**
     * Starts as an empty list, and AlbumLoader.add appends to the list that getList returns.
     */
    private List<PhotoInfo> list = new ArrayList<>();

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
