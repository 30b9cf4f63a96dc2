/*
 * Finishes a row after a send: it hides the progress text and restores the sent-message bubble
 * background. A nonzero status also shows an error toast and the resend button.
 */
package app.ui.adapter;

import android.support.v4.content.ContextCompat;

import android.os.Build;
import android.view.View;

import app.image2.ToastUtils;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.R;

public class SendResultCallback extends BasicCallback {
    public final ChatItemViews owner;
    public final ChatItemViews.ItemViewHolder holder;

    public SendResultCallback(ChatItemViews owner, ChatItemViews.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void gotResult(int status, String desc) {
        holder.progressText.setVisibility(View.GONE);
        // View.setBackground exists only from API level 16 (JELLY_BEAN). Older devices skip this
        // step and keep whatever background the bubble already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            holder.msgContent.setBackground(ContextCompat.getDrawable(ChatItemViews.getContext(owner), R.drawable.jmui_msg_send_bg));
        if (status != 0) {
            ToastUtils.showErrorToast(ChatItemViews.getContext(owner),status, false);
            holder.resendButton.setVisibility(View.VISIBLE);
        }
    }
}
