/*
 * Resets an image row after its send completes. It stops and hides the sending icon, hides the
 * progress text and returns the picture to full opacity. A nonzero status also shows an error
 * toast and reveals the resend button.
 */
package app.ui.adapter;

import android.view.View;

import app.image2.ToastUtils;

import cn.jpush.im.api.BasicCallback;

public class UploadResultCallback extends BasicCallback {
    public final ChatItemViews owner;
    public final ChatItemViews.ItemViewHolder holder;

    public UploadResultCallback(ChatItemViews owner, ChatItemViews.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void gotResult(int status, String desc) {
        holder.sendingIcon.clearAnimation();
        holder.sendingIcon.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        holder.picture.setAlpha(1f);
        if (status != 0) {
            ToastUtils.showErrorToast(ChatItemViews.getContext(owner), status, false);
            holder.resendButton.setVisibility(View.VISIBLE);
        }
    }
}
