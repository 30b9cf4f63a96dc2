/*
 * Holds the image picker's settings in one shared object created the first time getInstance is
 * called. Every caller reads and writes the same instance, so a setting stays in force for later
 * picker sessions until it is changed again. The setters check nothing, and no image loader is set
 * until setImageLoader is called.
 */
package com.pelnono.xxrcw.jmessage.utils.imagepicker;

import com.pelnono.xxrcw.jmessage.utils.imagepicker.loader.ImageLoader;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.view.CropImageView;

/**
 * 选图设置（单例）：图片加载器、是否多选、是否显示拍照、是否裁剪、最多选几张、裁剪框的形状与大小、裁剪后保存的尺寸。
 * 选图界面返回时resultCode为RESULT_CODE_ITEMS，所选图片（ImageItem列表）在EXTRA_RESULT_ITEMS中
 */
public class ImagePicker {

    /**
     * The result code the picking screen returns its selected items with, read by the caller in
     * onActivityResult.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static ImagePicker instance;

    /**
     * Null until setImageLoader is called.
     */
    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    /**
     * The maximum number of images that can be picked, 9 unless changed.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Width and height of the crop frame, both 280 by default.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    /**
     * Size of the saved cropped image, both 800 by default.
     */
    private int outPutX = 800;
    private int outPutY = 800;

    private ImagePicker() {
    }

    /**
     * synchronized makes threads calling this at the same time get the same instance.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
