package app.image2;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 置顶会话的排序：extra中记着置顶时间（毫秒数），后置顶的在前；extra不是数字时当作0
 */
public class ExtraConversationComparator implements Comparator<Conversation> {

    @Override
    public int compare(Conversation a, Conversation b) {
        return Long.compare(topTime(b), topTime(a));
    }

    private static long topTime(Conversation conversation) {
        try {
            return Long.parseLong(conversation.getExtra().trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
