/*
 * Receives the result of asynchronous image content creation for the chat screen. On success it
 * tags the content, wraps it in an outgoing message on the activity's conversation and adds that
 * message to the chat. Otherwise it shows the returned text as a toast.
 */
package app.ui.listener;

import app.image2.ToastUtils;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatImageResultCallback extends ImageContent.CreateImageContentCallback {
    public final ChatActivity outer;

    public ChatImageResultCallback(ChatActivity activity) {
        outer = activity;
    }

    @Override
    public void gotResult(int responseCode, String msg, ImageContent result) {
        // Zero is the success code; on any other code the result is not touched.
        if (responseCode == 0) {
            result.setStringExtra("jiguang", "demo");
            Message msg2 = ChatActivity.getConversation(outer).createSendMessage(result);
            ChatActivity.addMessageFrom(outer, msg2);
        } else {
            ToastUtils.showToast(ChatActivity.getActivity(outer), msg);
        }
    }
}
