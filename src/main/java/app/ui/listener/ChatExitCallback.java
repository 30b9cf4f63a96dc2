/*
 * Completion callback for the messaging library that closes the chat screen: whatever the response
 * code or message, it finishes the activity and then runs the activity's super back-press path.
 */
package app.ui.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatExitCallback extends BasicCallback {

    public final ChatActivity activity;

    public ChatExitCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        activity.finish();
        ChatActivity.callSuperBackPressed(activity);
    }
}
