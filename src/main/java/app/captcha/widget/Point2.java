/*
 * Mutable pair of int coordinates, left and top, returned by the style's random point methods.
 */
package app.captcha.widget;

public class Point2 {
    public int left;
    public int top;

    public Point2(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
