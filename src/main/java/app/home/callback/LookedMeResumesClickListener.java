/*
 * Opens LookedMeResumesActivity from a menu button on the company fragment, clearing that button's
 * red hint on the way.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.xxrcw.ui.activity.company.LookedMeResumesActivity;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class LookedMeResumesClickListener implements View.OnClickListener {
    public final CompanyFragment fragment;
    public final MenuItemButton_Horizontal menuButton;

    public LookedMeResumesClickListener(CompanyFragment fragment, MenuItemButton_Horizontal menuButton) {
        this.fragment = fragment;
        this.menuButton = menuButton;
    }

    @Override
    public void onClick(View v) {
        // This check uses getViewContext(). If the action is not allowed, neither the hint nor the
        // navigation changes.
        if (AppUtils.isActionAllowed(fragment.getViewContext())) {
            menuButton.hideRedHint();
            Intent intent = new Intent(fragment.getActivity(), LookedMeResumesActivity.class);
            // The activity is started through the fragment, with the intent built from the
            // fragment's host activity.
            fragment.startActivity(intent);
        }
    }
}
