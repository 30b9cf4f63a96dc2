package com.media.picker.select;

import android.app.Activity;

import com.pelnono.xxrcw.jmessage.pickerimage.PickImageActivity;

/**
 * 从相册选图：打开本应用的选图页面（PickImageActivity），所选图片的路径在结果的 "select_result" 中
 */
public class ImagePicker {

    public static void selectImages(Activity activity, int requestCode, boolean single, int maxCount) {
        PickImageActivity.start(activity, requestCode, PickImageActivity.FROM_LOCAL, null, !single, single ? 1 : maxCount,
                false, false, 0, 0);
    }
}
