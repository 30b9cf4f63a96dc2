/*
 * Shows the avatar bitmap from a completed avatar request in the given ImageView, or the default
 * head icon when the request reports failure.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import com.pelnono.xxrcw.R;

public class ConversationAvatarCallback extends GetAvatarBitmapCallback {
    public final ImageView avatarView;
    public final AvatarLoader avatarLoader;

    public ConversationAvatarCallback(AvatarLoader avatarLoader, ImageView avatarView) {
        this.avatarLoader = avatarLoader;
        this.avatarView = avatarView;
    }

    @Override
    public void gotResult(int status, String description, Bitmap bitmap) {
        // Only status 0 counts as success; any other code shows the drawable, whatever the bitmap
        // argument holds.
        if (status == 0)
            this.avatarView.setImageBitmap(bitmap);
        else {
            this.avatarView.setImageResource(R.drawable.jmui_head_icon);
        }
    }
}
