/*
 * Pairs an icon resource id with an emoji's text, both public and also exposed through getters.
 */
package app.emoji.model;

public class EmojiItem {
    public int icon;
    public String text;

    public EmojiItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
