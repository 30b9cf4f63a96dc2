/*
 * On click, hands its message and row holder to the message adapter's resendMessage, without first
 * checking the message's content as the media listeners do.
 */
package app.chat.listener;

import android.view.View;

import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.model.Message;

public class ResendClickListener implements View.OnClickListener {
    public final ChatAdapter chatAdapter;
    public final ChatItemViews.ItemViewHolder viewHolder;
    public final Message msg;
    public ResendClickListener(ChatAdapter mChatAdapter, ChatItemViews.ItemViewHolder mViewHolder, Message mMsg) {
        chatAdapter=mChatAdapter;
        viewHolder=mViewHolder;
        msg=mMsg;
    }
    @Override
    public void onClick(View v) {
        ChatAdapter.getMessageAdapter(chatAdapter).resendMessage(viewHolder, msg);
    }
}
