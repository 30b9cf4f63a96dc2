/*
 * Works like EmoticonWatcher's onTextChanged but for Unicode emoji that EmojiDisplay's matcher
 * finds. On each change it removes EmojiSpans from the edit position to the end of the text,
 * rescans that tail, and hands each match to EmojiDisplay.setEmojiSpan. Each match is keyed by the
 * lowercase hex of its first code point, so U+1F600 becomes "1f600".
 */
package app.emoji.input;

import android.text.Spannable;
import android.widget.EditText;

import app.emoticons.filter.EmoticonFilter;
import app.emoticons.utils.FontUtils;

import emoji.display.EmojiDisplay;
import emoji.display.EmojiSpan;

import java.util.regex.Matcher;

public class UnicodeEmojiWatcher extends EmoticonFilter {
    /**
     * -1 until the first text change, which replaces it with the font height.
     */
    public int emojiSize = -1;

    @Override
    public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {
        emojiSize = emojiSize == -1 ? FontUtils.getFontHeight(editText) : emojiSize;
        clearSpans(editText.getText(), start, s.toString().length());
        Matcher matcher = EmojiDisplay.getMatcher(s.toString().substring(start, s.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                String value = matcher.group();
                int startEndIndex[] = new int[2];
                startEndIndex[0] = matcher.start();
                startEndIndex[1] = matcher.end();
                // the emoji is looked up by its first code point in hex
                value = Integer.toHexString(Character.codePointAt(value, 0));
                // Matcher offsets are relative to the substring, so start is added to place the
                // span in the full text.
                EmojiDisplay.setEmojiSpan(editText.getContext(), editText.getText(), value, emojiSize, start + startEndIndex[0], start + startEndIndex[1]);
            }
        }
    }

    /**
     * Skipped when start equals end; otherwise every EmojiSpan in [start, end) is removed.
     */
    public final void clearSpans(Spannable spannable, int start, int end) {
        if (start == end) {
            return;
        }
        EmojiSpan[] spans = spannable.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < spans.length; i++) {
            EmojiSpan span = spans[i];
            spannable.removeSpan(span);
        }
    }
}
