/*
 * Colors every occurrence of a key in a string with a foreground span. The two convenience methods
 * feed highlight either the default red or a number turned into its decimal text.
 */
package app.network.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字中的关键字着色
 */
public class HighlightUtils {

    public static final String DEFAULT_COLOR = "#ff0000";

    /**
     * 把text中每一处key染成color（如"#ff0000"）
     */
    public static SpannableString highlight(String text, String key, String color) {
        // A null text still yields an empty, non-null SpannableString, so callers can set the
        // result on a TextView directly.
        SpannableString builder = new SpannableString(text == null ? "" : text);
        if (text == null || StringUtils.isEmpty(key)) {
            return builder;
        }
        // Color.parseColor throws IllegalArgumentException for an unparseable color, but only
        // after the null-text and blank-key checks have passed.
        int parsed = Color.parseColor(color);
        int from = text.indexOf(key);
        while (from >= 0) {
            builder.setSpan(new ForegroundColorSpan(parsed), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches never overlap: key "aa"
            // in "aaaa" gets spans at 0 and 2 only.
            from = text.indexOf(key, from + key.length());
        }
        return builder;
    }

    public static CharSequence highlightWithDefaultColor(String text, String key) {
        return highlight(text, key, DEFAULT_COLOR);
    }

    /**
     * 把text中的数字number染色
     */
    public static CharSequence highlightWithColorInt(String text, int number, String color) {
        // The digits match anywhere in the text, so 12 in "12 of 123" colors both "12" runs.
        return highlight(text, String.valueOf(number), color);
    }
}
