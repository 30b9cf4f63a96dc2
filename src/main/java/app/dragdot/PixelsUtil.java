package app.dragdot;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * 拖动气泡用的尺寸换算
 */
public class PixelsUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtil.spToPx(context, sp);
    }

    /**
     * 状态栏高度：视图所在窗口可见区域的上边（全屏时为0）
     */
    public static int getStatusBarHeight(View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
