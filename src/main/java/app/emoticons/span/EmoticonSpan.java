package app.emoticons.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中显示为表情图片的一段
 */
public class EmoticonSpan extends ImageSpan {

    public EmoticonSpan(Drawable drawable) {
        super(drawable);
    }
}
