/*
 * Restores full opacity to the host window whenever the share popup is dismissed, undoing the
 * dimming applied by show.
 */
package app.ui.widget;

import android.widget.PopupWindow;

public class AlphaResetListener implements PopupWindow.OnDismissListener {

    public final SharePopup popup;

    public AlphaResetListener(SharePopup popup){
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1.0f);
    }

}
