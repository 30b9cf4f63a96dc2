/*
 * Holds a second, separate set of named int constants for images, all compile-time constants, each
 * distinct within the class.
 */
package app.resources;

public final class ExtraDrawableIds {
    public static final int failure = 2131558540;
    public static final int ic_refresh = 2131558562;
    public static final int ic_right = 2131558564;
    public static final int ic_wrong = 2131558565;
    public static final int ic_xxrc = 2131558566;
    public static final int mm_title_functionframe_line = 2131558749;
    public static final int success = 2131558775;

    /**
     * These five values fall inside the range of the fields above them, so line order does not
     * give value order.
     */
    public static final int icon_alipay = 2131558570;
    public static final int icon_arrow_right = 2131558573;
    public static final int icon_btn_close = 2131558576;
    public static final int icon_wx_pay = 2131558684;
    public static final int img_cat = 2131558695;
}
