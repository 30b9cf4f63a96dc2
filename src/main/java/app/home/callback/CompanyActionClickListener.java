/*
 * On click, clears the menu button's red hint and asks the company fragment to refresh its
 * version, with no AppUtils.isActionAllowed check, unlike the sibling company listeners.
 */
package app.home.callback;

import android.view.View;

import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class CompanyActionClickListener implements View.OnClickListener {
    public final CompanyFragment fragment;
    public final MenuItemButton_Horizontal menuButton;


    public CompanyActionClickListener(CompanyFragment fragment, MenuItemButton_Horizontal menuButton) {
        this.fragment = fragment;
        this.menuButton = menuButton;
    }

    @Override
    public void onClick(View v) {
        menuButton.hideRedHint();
        fragment.refreshVersion();
    }
}
