/*
 * Shows a fetched avatar in one row holder's head icon. When the fetch reports a nonzero status,
 * it falls back to the default head drawable.
 */
package app.ui.adapter;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import com.pelnono.xxrcw.R;

public class AvatarBitmapCallback extends GetAvatarBitmapCallback {
    public final ChatItemViews owner;
    public final ChatItemViews.ItemViewHolder holder;

    public AvatarBitmapCallback(ChatItemViews owner, ChatItemViews.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void gotResult(int status, String desc, Bitmap bitmap) {
        // Only status 0 is treated as carrying a usable bitmap.
        if (status == 0) {
            holder.headIcon.setImageBitmap(bitmap);
        } else {
            holder.headIcon.setImageResource(R.drawable.jmui_head_icon);
        }
    }
}
