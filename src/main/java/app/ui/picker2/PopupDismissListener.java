/*
 * Sets the host window back to full opacity whenever the popup is dismissed.
 */
package app.ui.picker2;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    final BasePopupSelector selector;
    public PopupDismissListener(BasePopupSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onDismiss() {
        selector.setWindowAlpha(1f);
    }
}
