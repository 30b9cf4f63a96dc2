/*
 * Lets a caller draw one matched emoticon itself, given its resource name, size and text range.
 */
package emoji.display;

import android.content.Context;
import android.text.Spannable;

/**
 * 自行显示一个表情代码（EmoticonWatcher.replaceEmoticons 对每个匹配调用）
 */
public interface EmojiDisplayListener {
    void display(Context context, Spannable spannable, String resName, int size, int start, int end);
}
