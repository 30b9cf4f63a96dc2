/*
 * Callback fired by the preview image on a single tap.
 */
package app.picker.image.view;

/**
 * 预览图片上的单击（预览页面用它显示或收起标题栏与底栏）
 */
public interface PreviewListener {
    void onPreviewSingleTap();
}
