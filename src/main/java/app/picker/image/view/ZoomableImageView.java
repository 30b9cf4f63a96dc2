/*
 * Adapts ZoomImageView for the picker preview. It forwards the single-tap hook to a settable
 * PreviewListener and offers clear to release the image.
 */
package app.picker.image.view;

import android.content.Context;
import android.util.AttributeSet;

import app.im.widget.ZoomImageView;

/**
 * 选图预览中可缩放的图片（双指缩放、双击放大、拖动），单击交给 PreviewListener
 */
public class ZoomableImageView extends ZoomImageView {
    public PreviewListener previewListener;

    public ZoomableImageView(Context context) {
        super(false, context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    @Override
    public void onSingleTap() {
        // With no listener set, single taps are ignored.
        if (previewListener != null) {
            previewListener.onPreviewSingleTap();
        }
    }

    /**
     * 页面移出时释放图片
     */
    public void clear() {
        setImageDrawable(null);
        // Resetting the zoom after dropping the drawable lets a reused view start again at the
        // default scale.
        resetZoom();
    }
}
