/*
 * Performs the same send-on-success handling as ChatImageSendCallback, but reaches the chat
 * activity through the ChatImageSelectListener that created it, hence the double outer hop.
 */
package app.ui.listener;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatImageSendCallbackInner extends ImageContent.CreateImageContentCallback {
    public final ChatImageSelectListener outer;

    public ChatImageSendCallbackInner(ChatImageSelectListener listener) {
        this.outer = listener;
    }

    @Override
    public void gotResult(int responseCode, String msg, ImageContent result) {
        // Any nonzero code is dropped without feedback.
        if (responseCode == 0) {
            Message msg2 = ChatActivity.getConversation(outer.outer).createSendMessage(result);
            ChatActivity.addMessageFrom(outer.outer, msg2);
        }
    }
}
