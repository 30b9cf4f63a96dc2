package app.image2.emoticon.bean;

/**
 * 表情面板的一格：文字表情只有内容，大表情另有图片地址（file://、assets://、drawable:// 开头）
 */
public class ChatMessageContent {
    public String iconUri;
    public String content;

    public ChatMessageContent(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
