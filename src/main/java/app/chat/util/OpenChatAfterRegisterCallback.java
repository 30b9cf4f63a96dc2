/*
 * Runs when the registration started by ChatRegistrar.registerAndOpenChat finishes, with targetId
 * being the jid built there. On status 0 or 898001 it reuses or creates the single conversation
 * with that target. For a newly created one it first posts a createConversation event on the
 * default EventBus. It then starts ChatActivity with the target user name, app key, empty draft
 * and nickname title. Any other status shows the SDK's description as a toast.
 */
package app.chat.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.entity.Event;
import com.pelnono.xxrcw.entity.EventType;
import com.pelnono.xxrcw.ui.activity.ChatActivity;

import org.greenrobot.eventbus.EventBus;

public final class OpenChatAfterRegisterCallback extends BasicCallback {
    public OpenChatAfterRegisterCallback(String targetId, RegisterOptionalUserInfo info, Context context) {
        this.targetId = targetId;
        this.info = info;
        this.context = context;
    }

    @Override
    public void gotResult(int status, String desc) {
        if (status == 898001 || status == 0) {
            Conversation conv = JMessageClient.getSingleConversation(targetId, null);
            if (null == conv) {
                conv = Conversation.createSingleConversation(targetId, null);
                // Subscribers hear about the conversation only when this callback created it.
                EventBus.getDefault().post(new Event.Builder()
                        .setType(EventType.createConversation)
                        .setConversation(conv)
                        .build());
            }

            Intent intent = new Intent();
            // The target info is cast to UserInfo, so the chat screen is keyed by the user name
            // the conversation reports.
            intent.putExtra("targetId", ((UserInfo) conv.getTargetInfo()).getUserName());
            intent.putExtra("targetAppKey", conv.getTargetAppKey());
            intent.putExtra("draft", "");
            intent.putExtra("conv_title", info.getNickname());
            intent.setClass(context, ChatActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
        }
    }

    public final String targetId;
    public final RegisterOptionalUserInfo info;
    public final Context context;
}
