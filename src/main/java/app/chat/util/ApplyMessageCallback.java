/*
 * Runs when a chat-account registration finishes and then sends a job-application message. On
 * success it finds or creates a single conversation with the target user and sends a text message
 * that carries the extras map. It hands that message to ApplyResultCallback, which reports the
 * send result. Any other status shows the SDK's description as a toast. The fields are public so
 * the result callback can read the context and the broadcast flag through its parent reference.
 */
package app.chat.util;

import android.content.Context;
import android.widget.Toast;

import app.image2.AppPrefs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Map;

public final class ApplyMessageCallback extends BasicCallback {
    
    public ApplyMessageCallback(String targetUsername, Map extras, Context context, boolean broadcastOnSuccess) {
        this.targetUsername = targetUsername;
        this.extras = extras;
        this.context = context;
        this.broadcastOnSuccess = broadcastOnSuccess;
    }
    
    @Override
    public void gotResult(int status, String desc) {
        // Both 0 and 898001 lead on to sending; every other status ends at the toast.
        if (status == 898001 || status == 0) {
            Conversation conv = JMessageClient.getSingleConversation(targetUsername, null);
            if (conv == null) {
                // A conversation is created only when none exists yet, so repeated applications
                // reuse the same conversation.
                conv = Conversation.createSingleConversation(targetUsername, null);
            }
            MessageContent messageContent = new TextContent("[职位申请]");
            // The extras map travels with the message, so the receiving side gets the job details
            // as well as the fixed text.
            messageContent.setExtras(extras);
            final Message message = conv.createSendMessage(messageContent, targetUsername);
            // The completion callback is attached before sendMessage so that the send result
            // reaches ApplyResultCallback, which holds this object for its context and broadcast
            // flag.
            message.setOnSendCompleteCallback(new ApplyResultCallback(this, message));
            
            MessageSendingOptions options = new MessageSendingOptions();
            options.setNeedReadReceipt(true);
            options.setRetainOffline(true);
            options.setShowNotification(true);
            options.setCustomNotificationEnabled(true);
            options.setNotificationTitle(String.format("来自 %s 的职位申请", AppPrefs.getNickname()));
            // When extras has no "jobname" entry, String.format inserts the text "null".
            options.setNotificationText(String.format("申请职位 %s", extras.get("jobname")));
            JMessageClient.sendMessage(message, options);
        } else {
            Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
        }
    }
    
    public final String targetUsername;
    public final Map extras;
    public final Context context;
    public final boolean broadcastOnSuccess;
}
