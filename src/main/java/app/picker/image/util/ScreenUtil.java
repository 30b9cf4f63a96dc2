/*
 * Holds the screen size and density in static fields, filled by init from the display metrics.
 * Until then, width and height read 0 and density reads 1.
 */
package app.picker.image.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素），由选图页面在打开时读取
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
        return (int) (dp * density + 0.5f);
    }
}
