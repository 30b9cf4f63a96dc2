/*
 * JPush IM result callback bound to a chat activity; gotResult has an empty body, so every
 * response code and message is ignored.
 */
package app.ui.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatBasicCallback extends BasicCallback {
    public final ChatActivity activity;

    public ChatBasicCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

}
