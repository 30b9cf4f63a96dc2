/*
 * Calls notifyDataSetChanged on the owner when an avatar fetch returns status 0. Any other status
 * changes nothing.
 */
package app.ui.adapter;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class AvatarCallback extends GetAvatarBitmapCallback {
    public final ChatItemViews owner;

    public AvatarCallback(ChatItemViews owner) {
        this.owner = owner;
    }

    @Override
    public void gotResult(int status, String desc, Bitmap bitmap) {
        if (status == 0) {
            owner.notifyDataSetChanged();
        }
    }
}
