package com.ma.app.mindexselection.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Round text avatars for list rows.
 */
public class AvatarUtil {

    public static final int[] COLORS = {0xff5c9ded, 0xff4fc08d, 0xfff0a04b, 0xffe8625a, 0xff9b7bd6, 0xff3fb8c4};

    /**
     * A 40dp circle in a colour picked from the text, with the text centred in white.
     */
    public static Bitmap createTextAvatar(Context context, String text) {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String value = text == null ? "" : text;
        paint.setColor(COLORS[Math.abs(value.hashCode()) % COLORS.length]);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.45f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(value, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }
}
