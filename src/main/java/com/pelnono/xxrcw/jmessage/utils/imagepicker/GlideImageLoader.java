/*
 * Implements the picker's ImageLoader with Glide: displayImage loads the local file at the given
 * path into the view, and clearMemoryCache does nothing.
 */
package com.pelnono.xxrcw.jmessage.utils.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 用Glide加载本地图片文件
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide.with(activity) ties the request to the activity's lifecycle, and override asks
        // Glide to load the image at width by height rather than at full size.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
