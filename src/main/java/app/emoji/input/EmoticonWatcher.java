/*
 * Turns bracketed tags in text into image spans, using Emoticons.emoticonMap to map each tag to a
 * resource name. The static replaceEmoticons scans a whole Spannable once. For each match it
 * either places an EmojiSpan through setEmojiSpan or passes the match to an EmojiDisplayListener.
 * For an EditText, onTextChanged works only on the tail from the edit position to the end of the
 * text: it first removes EmoticonSpan instances there, then rescans that tail and places spans
 * sized to the font height, which it measures once and keeps in emojiSize.
 */
package app.emoji.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import app.emoticons.filter.EmoticonFilter;
import app.emoticons.span.EmoticonSpan;
import app.emoticons.utils.FontUtils;

import emoji.display.EmojiDisplayListener;
import emoji.display.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonWatcher extends EmoticonFilter {
    /**
     * Matches '[', then one or more ASCII letters, digits or CJK ideographs in U+4E00..U+9FA5,
     * then ']'. For example "[ok1]" matches, while "[]" and "[a b]" do not.
     */
    public static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
    /**
     * -1 means not yet measured. The first onTextChanged replaces it with the EditText's font
     * height, and later calls keep that value.
     */
    public int emojiSize = -1;

    /**
     * Matches are searched in text but spans are set on content, so both must hold the same
     * characters at the same offsets. The same content object is returned.
     */
    public static Spannable replaceEmoticons(Context context, Spannable content, CharSequence text, int emojiSize, EmojiDisplayListener span) {
        Matcher matcher = emoticonMatcher(text);
        if (matcher != null) {
            while (matcher.find()) {
                String value = matcher.group();
                String resName = Emoticons.emoticonMap.get(value);
                // With no listener, a tag missing from the map is left as plain text. With a
                // listener, every match is passed on, even when resName is null.
                if (span == null) {
                    if (!TextUtils.isEmpty(resName)) {
                        setEmojiSpan(context, content, resName, emojiSize, matcher.start(), matcher.end());
                    }
                } else {
                    span.display(context, content, resName, emojiSize, matcher.start(), matcher.end());
                }
            }
        }
        return content;
    }

    /**
     * Does nothing if getEmojiDrawable finds no drawable. A size of -1 keeps the drawable's
     * intrinsic width and height; any other size makes a size-by-size square.
     */
    public static void setEmojiSpan(Context context, Spannable content, String text, int size, int start, int end) {
        Drawable drawable = getEmojiDrawable(context, text);
        if (drawable != null) {
            int height = size;
            int width = size;
            if (size == -1) {
                height = drawable.getIntrinsicHeight();
                width = drawable.getIntrinsicWidth();
            }
            drawable.setBounds(0, 0, width, height);
            EmojiSpan span = new EmojiSpan(drawable);
            // INCLUSIVE_EXCLUSIVE means text inserted at the tag's start joins the span, while
            // text typed right after its end does not.
            content.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public static Matcher emoticonMatcher(CharSequence txt) {
        return EMOTICON_PATTERN.matcher(txt);
    }

    @Override
    public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {
        // Font height is read only while emojiSize is still -1.
        emojiSize = emojiSize == -1 ? FontUtils.getFontHeight(editText) : emojiSize;
        // Clears spans from the edit position to the end of the new text, because everything after
        // the edit may have shifted or changed.
        clearSpans(editText.getText(), start, s.toString().length());
        // Scanning only the substring makes match offsets relative to start, so the span offsets
        // add start back. For example, with start 5 and a match at 2..9, the span covers 7..14. A
        // tag whose '[' lies before start is not in the substring and is not matched here.
        Matcher matcher = emoticonMatcher(s.toString().substring(start, s.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                int startEndIndex[] = new int[2];
                startEndIndex[0] = matcher.start();
                startEndIndex[1] = matcher.end();
                String value = matcher.group();
                String resName = Emoticons.emoticonMap.get(value);
                // Tags with no map entry stay as typed.
                if (!TextUtils.isEmpty(resName)) {
                    setEmojiSpan(editText.getContext(), editText.getText(), resName, emojiSize, start + startEndIndex[0], start + startEndIndex[1]);
                }
            }
        }
    }

    /**
     * Returns early on an empty range. Otherwise it removes every EmoticonSpan that getSpans
     * reports within [start, end).
     */
    public final void clearSpans(Spannable spannable, int start, int end) {
        if (start == end) {
            return;
        }
        EmoticonSpan[] spans = spannable.getSpans(start, end, EmoticonSpan.class);
        for (int i = 0; i < spans.length; i++) {
            EmoticonSpan span = spans[i];
            spannable.removeSpan(span);
        }
    }
}
