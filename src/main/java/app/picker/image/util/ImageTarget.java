/*
 * Binds an asynchronous thumbnail result to an ImageView by tagging the view with the image path.
 * A later target built for the same view overwrites the tag, so results for an outdated path are
 * dropped.
 */
package app.picker.image.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 缩略图要显示到的 ImageView；行被重用后（标记的路径已变）不再设置旧图片
 */
public class ImageTarget {
    public final ImageView imageView;
    public final String path;

    public ImageTarget(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        imageView.setTag(path);
    }

    public boolean isCurrent() {
        Object tag = imageView.getTag();
        // A null path matches only a view whose tag is also null.
        return path == null ? tag == null : path.equals(tag);
    }

    public void setBitmap(Bitmap bitmap) {
        if (isCurrent()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setResource(int resId) {
        if (isCurrent()) {
            imageView.setImageResource(resId);
        }
    }

    public int getSize() {
        // MATCH_PARENT and WRAP_CONTENT widths are negative and clamp to 0. That falls back to a
        // quarter of the screen width, e.g. 270 on a 1080-pixel screen, which is 0 before
        // ScreenUtil.init.
        int size = Math.max(imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : 0, 0);
        return size > 0 ? size : ScreenUtil.screenWidth / 4;
    }
}
