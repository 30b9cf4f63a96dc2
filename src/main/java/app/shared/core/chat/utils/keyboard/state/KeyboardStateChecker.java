/*
 * Reports whether the chat screen's function panel (emoticons or "more") is open, using
 * ChatActivity.getEkBar.
 */
package app.shared.core.chat.utils.keyboard.state;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

/**
 * 聊天页面输入键盘的状态
 */
public class KeyboardStateChecker {

    /**
     * 表情（或"更多"）面板是否显示着
     */
    public static boolean isEmoticonShown(ChatActivity activity) {
        // Returns false when getEkBar returns null.
        return ChatActivity.getEkBar(activity) != null && ChatActivity.getEkBar(activity).isFuncLayoutShown();
    }
}
