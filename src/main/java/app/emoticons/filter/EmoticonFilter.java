package app.emoticons.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入框文字变化时把表情代码换成图片的过滤器（EmoticonsEditText 在每次变化时调用）
 */
public abstract class EmoticonFilter {

    public abstract void onTextChanged(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    /**
     * 按资源名（drawable 或 mipmap）找表情图片；找不到时为 null
     */
    public static Drawable getEmojiDrawable(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
