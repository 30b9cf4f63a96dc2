/*
 * Stops and hides a row's sending icon once a send finishes. A nonzero status also shows an error
 * toast and reveals the resend button.
 */
package app.ui.adapter;

import android.view.View;

import app.image2.ToastUtils;

import cn.jpush.im.api.BasicCallback;

public class SendFinishCallback extends BasicCallback {
    public final ChatItemViews owner;
    public final ChatItemViews.ItemViewHolder holder;

    public SendFinishCallback(ChatItemViews owner, ChatItemViews.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void gotResult(int status, String desc) {
        // The animation is cleared before hiding, so it does not keep running on the hidden icon.
        holder.sendingIcon.clearAnimation();
        holder.sendingIcon.setVisibility(View.GONE);
        if (status != 0) {
            ToastUtils.showErrorToast(ChatItemViews.getContext(owner), status, false);
            holder.resendButton.setVisibility(View.VISIBLE);
        }
    }
}
