/*
 * Holds one picked local image's file metadata. Two items are equal when their paths match
 * ignoring letter case, so sets and lists of them treat the same path as one image.
 */
package com.pelnono.xxrcw.jmessage.utils.imagepicker.bean;

import java.io.Serializable;

/**
 * 选中的一张图片（本地文件）；路径相同即为同一张
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        // Two null paths are equal, and a null path never equals a non-null one.
        return path == null ? other.path == null : path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        // Lower-casing the path before hashing keeps equal items, which differ only in letter
        // case, in the same hash bucket.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
