/*
 * Builds and shows a dialog whose buttons are handled by DialogButtonClickListener, which reaches
 * the fragment and its stored dialog through this listener's public field.
 */
package app.home.callback;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.network.util.AppUtils;
import app.image2.CallUtils;

import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class CompanyDialogClickListener implements View.OnClickListener {
    public final CompanyFragment fragment;
    public final MenuItemButton_Horizontal menuButton;

    public CompanyDialogClickListener(CompanyFragment fragment, MenuItemButton_Horizontal menuButton) {
        this.fragment = fragment;
        this.menuButton = menuButton;
    }

    @Override
    public void onClick(View v) {
        // The red hint is cleared before the permission check, so it disappears even when the
        // dialog is not shown.
        menuButton.hideRedHint();
        if (AppUtils.isActionAllowed(fragment.getCurrentContext())) {
            // The dialog is stored on the fragment before it is shown, because
            // DialogButtonClickListener later cancels it through fragment.getDialog().
            fragment.setDialog(CallUtils.createDialog(fragment.getActivity(), new DialogButtonClickListener(this)));
            Window window = fragment.getDialog().getWindow();
            // Width is 80% of getIdValue(), truncated to int; for 1080 this gives 864. Height
            // wraps the content.
            window.setLayout((int) (0.8 * (double)fragment.getIdValue()), ViewGroup.LayoutParams.WRAP_CONTENT);
            fragment.getDialog().show();
        }
    }
}
