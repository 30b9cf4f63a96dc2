/*
 * Handles a send result for one chat row and keeps the adapter's send queue moving. When the
 * finished message is the queue head, it is polled and the next queued message is sent with a read
 * receipt, so queued messages go out one at a time. The row's sending visuals are then reset. Code
 * 803008 adds a local custom message, and other nonzero codes show the resend button. Finally, the
 * row's entry in the adapter list is replaced with a fresh copy from the conversation.
 */
package app.chat.listener;

import android.view.View;

import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class SendMessageCallback extends BasicCallback {
    public final ChatAdapter chatAdapter;
    public final ChatItemViews.ItemViewHolder viewHolder;
    public final Message msg;
    public SendMessageCallback(ChatAdapter mChatAdapter, ChatItemViews.ItemViewHolder mViewHolder, Message mMsg ) {
        chatAdapter=mChatAdapter;
        viewHolder=mViewHolder;
        msg=mMsg;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        // The queue advances only when its head's id equals the recorded sending id; a result for
        // any other message leaves the queue alone.
        if (!ChatAdapter.getSendQueue(chatAdapter).isEmpty() && ChatAdapter.getSendQueue(chatAdapter).element().getId() == ChatAdapter.getSendingMessageId(chatAdapter)) {
            ChatAdapter.getSendQueue(chatAdapter).poll();
            if (!ChatAdapter.getSendQueue(chatAdapter).isEmpty()) {
                // This local msg hides the field only inside this block; the refresh at the end
                // uses the field.
                Message msg = ChatAdapter.getSendQueue(chatAdapter).element();
                MessageSendingOptions options=new MessageSendingOptions();
                //启用已读消息回执，并调用setNeedReadReceipt接口
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(msg, options);
                ChatAdapter.setSendingMessageId(chatAdapter, msg.getId());
            }
        }
        viewHolder.picture.setAlpha(1.0f);
        viewHolder.loadingView.clearAnimation();
        viewHolder.loadingView.setVisibility(View.GONE);
        viewHolder.progressText.setVisibility(View.GONE);
        if (responseCode == 803008) {
            CustomContent content = new CustomContent();
            content.setBooleanValue("blackList", true);
            Message msg1 = ChatAdapter.getConversation(chatAdapter).createSendMessage(content);
            ChatAdapter.getMessageAdapter(chatAdapter).addMessage(msg1);
        } else {
            //消息发送失败状态
            if (responseCode != 0) {
                viewHolder.resendButton.setVisibility(View.VISIBLE);
            }
        }
        // msg must still be in the messages list, since indexOf would return -1 otherwise and set
        // would throw.
        final Message sendMessage = ChatAdapter.getConversation(chatAdapter).getMessage(msg.getId());
        ChatAdapter.getMessages(chatAdapter).set(ChatAdapter.getMessages(chatAdapter).indexOf(msg), sendMessage);
    }
}
