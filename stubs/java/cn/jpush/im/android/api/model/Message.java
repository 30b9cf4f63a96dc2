// Stand-in for the JMessage SDK (not served by the registry): one message as one user's conversation holds it (sender and receiver each hold their own).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    final int id;
    final Conversation conversation;
    final MessageDirect direct;
    final UserInfo fromUser;
    MessageContent content;
    MessageStatus status;
    long serverMessageId;
    long createTime = System.currentTimeMillis();
    List<String> atUsers = new ArrayList<>();
    boolean atMe;
    boolean atAll;
    int unreceiptCnt;
    boolean haveRead;
    /** The other side's copy: the receiver's for a sent message, the sender's for a received one. */
    Message peer;
    BasicCallback sendCompleteCallback;
    ProgressUpdateCallback uploadProgressCallback;
    ProgressUpdateCallback downloadProgressCallback;

    Message(int id, Conversation conversation, MessageContent content, MessageDirect direct, UserInfo fromUser) {
        this.id = id;
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
    }

    public int getId() {
        return id;
    }

    /** The id the service gave the message when it was sent (0 before). */
    public long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    /** The other user of the conversation that holds this message. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isAtAll() {
        return atAll;
    }

    /** For a sent message with a read receipt: how many receivers have not read it yet. */
    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public boolean haveRead() {
        return haveRead;
    }

    /** Marks a received message read and tells its sender. */
    public void setHaveRead(BasicCallback callback) {
        InProcessService.markRead(this, callback);
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        uploadProgressCallback = callback;
    }

    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        downloadProgressCallback = callback;
    }

    public String toJson() {
        try {
            return new JSONObject().put("id", id).put("serverMessageId", serverMessageId)
                    .put("direct", direct.name()).put("status", String.valueOf(status))
                    .put("from", fromUser.getUserName()).put("target", conversation.getTargetId())
                    .put("targetType", getTargetType().name()).put("createTime", createTime)
                    .put("content", new JSONObject(content.toJson())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The logged-in user's stored message that this JSON (from toJson) names, or null. */
    public static Message fromJson(String json) {
        try {
            return find(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The stored messages named by a JSON array of toJson forms; unknown ones are left out. */
    public static Collection<Message> fromJsonToCollection(String json) {
        List<Message> found = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                Message m = find(item instanceof JSONObject ? (JSONObject) item : new JSONObject(String.valueOf(item)));
                if (m != null) {
                    found.add(m);
                }
            }
        } catch (JSONException e) {
            return found;
        }
        return found;
    }

    private static Message find(JSONObject o) {
        Conversation conv = InProcessService.singleConversation(o.optString("target"));
        return conv == null ? null : conv.getMessage(o.optInt("id", -1));
    }
}
