/*
 * Handles clicks on the owner's dialog for one message. Both the cancel button and any other view
 * dismiss the dialog. Only a non-cancel click then resends the message through the owner, choosing
 * the resend path from the message's content type.
 */
package app.ui.adapter;

import android.view.View;

import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.R;

public class MessageActionClickListener implements View.OnClickListener {
    public final Message message;
    public final ChatItemViews owner;
    public final ChatItemViews.ItemViewHolder holder;

    public MessageActionClickListener(ChatItemViews owner, Message message, ChatItemViews.ItemViewHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jmui_cancel_btn) {
            ChatItemViews.getDialog(owner).dismiss();
        } else {
            ChatItemViews.getDialog(owner).dismiss();
            // Text and voice share one resend path, and image and file each have their own. Every
            // other content type falls to default and is not resent.
            switch (message.getContentType()) {
                case text:
                case voice:
                    ChatItemViews.resendTextOrVoice(owner,holder,message);
                    break;

                case image:
                    ChatItemViews.resendImage(owner,holder,message);
                    break;

                case file:
                    ChatItemViews.resendFile(owner,holder,message);
                    break;

                default:
                    break;
            }
        }
    }
}
