/*
 * Defines how the picker screens draw a local image path into an ImageView at a requested size,
 * and how they clear cached images.
 */
package com.pelnono.xxrcw.jmessage.utils.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 选图界面加载本地图片所用的加载器
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
