package app.image2;

import android.content.Context;

import app.network.util.StringUtils;

/**
 * 尺寸换算与显示前的判空
 */
public class DisplayUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static boolean isEmpty(Object value) {
        return StringUtils.isEmpty(value);
    }

    public static boolean isBlank(String value) {
        return StringUtils.isEmpty(value);
    }

    public static boolean isStringEmpty(String value) {
        return StringUtils.isEmpty(value);
    }

    /**
     * 时间值为空：null、空串或0
     */
    public static boolean isTimeEmpty(Object time) {
        return StringUtils.isTimeEmpty(time);
    }

    public static boolean isBlankValue(Object time) {
        return StringUtils.isTimeEmpty(time);
    }
}
