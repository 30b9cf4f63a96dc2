package app.image2;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 会话按最后一条消息的时间排序，新的在前
 */
public class ConversationComparator implements Comparator<Conversation> {

    @Override
    public int compare(Conversation a, Conversation b) {
        return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
    }
}
