package bottomnav.widget.item;

/**
 * One item of the bottom navigation bar: its title, the icons for the selected and the normal
 * state (drawable resource ids) and an unread count shown as a dot on the icon (0 hides it).
 */
public class NavigationItemEntity {

    public String text;
    public int selectedIcon;
    public int unSelectedIcon;
    public int unreadCount;

    public NavigationItemEntity(String text, int selectedIcon, int unSelectedIcon) {
        this.text = text;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public String getText() {
        return text;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getUnSelectedIcon() {
        return unSelectedIcon;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Call BottomNavigationBar.refreshItem afterwards to show the new count.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
