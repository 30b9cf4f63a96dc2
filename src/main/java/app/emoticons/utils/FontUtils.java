package app.emoticons.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 文字高度，表情图片按它的大小显示
 */
public class FontUtils {

    public static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
}
