package app.image2.event;

/**
 * 聊天"更多"面板的一项被点击（经 EventBus 发给聊天页面）：1 图片、2 拍摄、3 位置、4 文件、5 视频、6 语音、7 名片
 */
public class AttachEvent {
    public final int flag;

    public AttachEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
