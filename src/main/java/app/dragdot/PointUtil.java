package app.dragdot;

import android.graphics.PointF;

/**
 * 拖动气泡的几何计算
 */
public class PointUtil {

    /**
     * 两点间距离
     */
    public static float distance(PointF p1, PointF p2) {
        return (float) Math.hypot(p2.x - p1.x, p2.y - p1.y);
    }

    /**
     * 两点的中点
     */
    public static PointF midpoint(PointF p1, PointF p2) {
        return new PointF((p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f);
    }

    /**
     * p1到p2之间按percent（0到1）取的点
     */
    public static PointF interpolate(PointF p1, PointF p2, float percent) {
        return new PointF(p1.x + (p2.x - p1.x) * percent, p1.y + (p2.y - p1.y) * percent);
    }

    /**
     * 圆上与斜率为lineK的直线垂直方向的两个点（即过圆心、斜率为lineK的直线两侧的切点）；
     * lineK为null或无效时按水平线计算
     */
    public static PointF[] getTangentPoints(PointF center, float radius, Double lineK) {
        double radian = lineK == null || lineK.isNaN() ? 0 : Math.atan(lineK);
        float xOffset = (float) (Math.sin(radian) * radius);
        float yOffset = (float) (Math.cos(radian) * radius);
        return new PointF[]{
                new PointF(center.x + xOffset, center.y - yOffset),
                new PointF(center.x - xOffset, center.y + yOffset)
        };
    }
}
