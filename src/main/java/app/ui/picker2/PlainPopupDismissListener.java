/*
 * Sets the host window back to full opacity when the popup closes, whichever way it is closed.
 */
package app.ui.picker2;

import android.widget.PopupWindow;

public class PlainPopupDismissListener implements PopupWindow.OnDismissListener {
    final BasePopupSelector selector;
    public PlainPopupDismissListener(BasePopupSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onDismiss() {
        selector.setWindowAlpha(1f);
    }
}
