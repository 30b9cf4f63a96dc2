// Stand-in for the JMessage SDK (not served by the registry): options of one send.
package cn.jpush.im.android.api.options;

/** This stand-in posts no system notifications, so the notification options are taken and change nothing. */
public class MessageSendingOptions {
    private boolean needReadReceipt;
    private boolean retainOffline = true;

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    /** When false, a receiver who is not logged in does not get the message. */
    public void setRetainOffline(boolean retainOffline) {
        this.retainOffline = retainOffline;
    }

    public boolean isRetainOffline() {
        return retainOffline;
    }

    public void setShowNotification(boolean showNotification) {
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
    }

    public void setNotificationTitle(String notificationTitle) {
    }

    public void setNotificationText(String notificationText) {
    }
}
