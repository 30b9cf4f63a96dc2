/*
 * EmoticonSpan subtype for emoji pictures; it only passes the drawable to its parent.
 */
package emoji.display;

import android.graphics.drawable.Drawable;

import app.emoticons.span.EmoticonSpan;

/**
 * 表情图片的一段（emoji 字符或表情代码换成的图片）
 */
public class EmojiSpan extends EmoticonSpan {

    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }
}
