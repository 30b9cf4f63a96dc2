/*
 * On click, closes the selector's popup and sets the host window back to full opacity, undoing the
 * dimming from show().
 */
package app.ui.picker2;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    final BasePopupSelector selector;

    public CancelClickListener(BasePopupSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        BasePopupSelector.getPopupWindow(selector).dismiss();
        selector.setWindowAlpha(1f);
    }
}
