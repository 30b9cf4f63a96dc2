// Stand-in for the JMessage SDK (not served by the registry): one user's single conversation with another user, with its messages and unread count.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {
    final InProcessService.Account owner;
    final UserInfo target;
    final List<Message> messages = new ArrayList<>();
    final long createdAt = System.currentTimeMillis();
    int unread;
    private String extra = "";

    Conversation(InProcessService.Account owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    /** The logged-in user's conversation with this user, made if needed; null when not logged in or no such user. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return InProcessService.createSingle(userName);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getId() {
        return owner.info.getUserName() + "_" + target.getUserName();
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public String getTargetAppKey() {
        return target.getAppKey();
    }

    /** The other user's UserInfo. */
    public Object getTargetInfo() {
        return target;
    }

    public String getTitle() {
        return target.getDisplayName();
    }

    public File getAvatarFile() {
        return target.getAvatarFile();
    }

    public String getExtra() {
        return extra;
    }

    public boolean updateConversationExtra(String extra) {
        this.extra = extra == null ? "" : extra;
        return true;
    }

    public int getUnReadMsgCnt() {
        synchronized (InProcessService.class) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (InProcessService.class) {
            if (unread == 0) {
                return true;
            }
            unread = 0;
        }
        InProcessService.unreadChanged(this);
        return true;
    }

    public Message getLatestMessage() {
        synchronized (InProcessService.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Time of the latest message, or of the conversation's making when it has none. */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? createdAt : latest.createTime;
    }

    public Message createSendMessage(MessageContent content) {
        return InProcessService.createMessage(this, content, null, false);
    }

    /** The custom sender name would only show in notifications, which this stand-in does not post. */
    public Message createSendMessage(MessageContent content, String customFromName) {
        return InProcessService.createMessage(this, content, null, false);
    }

    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String customFromName) {
        return InProcessService.createMessage(this, content, atList, false);
    }

    public Message createSendMessageAtAllMember(MessageContent content, String customFromName) {
        return InProcessService.createMessage(this, content, null, true);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    public Message getMessage(int id) {
        synchronized (InProcessService.class) {
            for (Message m : messages) {
                if (m.id == id) {
                    return m;
                }
            }
            return null;
        }
    }

    /** All messages, oldest first. */
    public List<Message> getAllMessage() {
        synchronized (InProcessService.class) {
            return new ArrayList<>(messages);
        }
    }

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (InProcessService.class) {
            int end = Math.max(messages.size() - Math.max(offset, 0), 0);
            List<Message> page = new ArrayList<>(messages.subList(Math.max(end - limit, 0), end));
            Collections.reverse(page);
            return page;
        }
    }

    public boolean deleteMessage(int id) {
        synchronized (InProcessService.class) {
            Message m = getMessage(id);
            return m != null && messages.remove(m);
        }
    }

    /** Takes back a sent message from both sides (within the service's time limit). */
    public void retractMessage(Message message, BasicCallback callback) {
        InProcessService.retract(this, message, callback);
    }
}
