package app.image2.emoticon.listener;

/**
 * 聊天输入：表情面板的一格被点击（或键盘命令）时回调。
 * type 为 EmojiKind.KIND_FIRST（文字表情）或 KIND_SECOND（大表情图片）；isKeyboardCmd 为命令格（而非表情）
 */
public interface ChatInputCallback {

    void onInputEvent(Object content, int type, boolean isKeyboardCmd);

    /**
     * 表情adapter的点击入口，转给 onInputEvent
     */
    default void onEmoticonClick(Object content, int type, boolean isKeyboardCmd) {
        onInputEvent(content, type, isKeyboardCmd);
    }
}
