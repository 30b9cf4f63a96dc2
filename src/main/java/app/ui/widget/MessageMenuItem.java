/*
 * Holds one menu entry's fixed title, shown and passed back when tapped.
 */
package app.ui.widget;

/**
 * 消息长按菜单的一项
 */
public class MessageMenuItem {
    public final String title;

    public MessageMenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
