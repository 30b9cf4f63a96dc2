/*
 * Callback for asynchronous image content creation. On success it builds an outgoing message from
 * the content on the chat activity's conversation and adds it to the chat.
 */
package app.ui.listener;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatImageSendCallback extends ImageContent.CreateImageContentCallback {
    public final ChatActivity outer;

    public ChatImageSendCallback(ChatActivity activity) {
        this.outer = activity;
    }

    @Override
    public void gotResult(int responseCode, String msg, ImageContent result) {
        // Nonzero codes are dropped without a toast or any other feedback.
        if (responseCode == 0) {
            Message msg2 = ChatActivity.getConversation(outer).createSendMessage(result);
            ChatActivity.addMessageFrom(outer, msg2);
        }
    }
}
