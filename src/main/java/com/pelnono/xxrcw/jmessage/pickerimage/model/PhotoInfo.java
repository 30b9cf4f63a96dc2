/*
 * Describes one image file found on the device. It is Serializable so lists of it can travel
 * between activities in Intent extras.
 */
package com.pelnono.xxrcw.jmessage.pickerimage.model;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class PhotoInfo implements Serializable {
    /**
     * Fixed so that serialized PhotoInfo objects keep the same class version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The MediaStore id, or 0 when the file was found only by scanning folders.
     */
    private long imageId;
    private String filePath;
    /**
     * The preview activity compares photos by this path, so it must be set for every photo that
     * can be selected.
     */
    private String absolutePath;
    private long size;
    private boolean choose;

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    /**
     * 图片地址（file:// 加绝对路径）
     */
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
