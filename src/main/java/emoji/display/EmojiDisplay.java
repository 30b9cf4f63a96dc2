/*
 * Finds emoji characters with EMOJI_PATTERN and lays an EmojiSpan over a match when a picture
 * exists for it. Callers take matches from getMatcher and pass the hex code point and the match's
 * start and end to setEmojiSpan; a missing picture leaves the character as text.
 */
package emoji.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;

import app.emoticons.filter.EmoticonFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * emoji 字符：找出文字中的 emoji，有对应图片（资源名 emoji_0x 加十六进制码点，如 emoji_0x1f600）时显示为图片，
 * 否则保留为字符由系统字体显示
 */
public class EmojiDisplay {
    /**
     * 常见 emoji 的码点范围（其后可跟变体选择符）
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile(
            "(?:[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F680}-\\x{1F6FF}\\x{1F900}-\\x{1F9FF}\\x{2600}-\\x{27BF}])\\x{FE0F}?");

    public static Matcher getMatcher(CharSequence text) {
        return EMOJI_PATTERN.matcher(text);
    }

    /**
     * hex 为码点的十六进制形式；size 为 -1 时用图片本身的大小
     */
    public static void setEmojiSpan(Context context, Spannable spannable, String hex, int size, int start, int end) {
        Drawable drawable = EmoticonFilter.getEmojiDrawable(context, "emoji_0x" + hex);
        if (drawable == null) {
            return;
        }
        if (size == -1) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            // A fixed size makes the picture square, e.g. size 48 gives 48 by 48 whatever its own
            // proportions.
            drawable.setBounds(0, 0, size, size);
        }
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the match outside the span.
        spannable.setSpan(new EmojiSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
