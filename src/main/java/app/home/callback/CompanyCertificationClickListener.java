/*
 * Opens CompanyCertificationActivity from a menu button on the company fragment, clearing the
 * button's red hint first.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.xxrcw.ui.activity.company.CompanyCertificationActivity;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class CompanyCertificationClickListener implements View.OnClickListener {
    public final CompanyFragment fragment;
    public final MenuItemButton_Horizontal menuButton;


    public CompanyCertificationClickListener(CompanyFragment fragment, MenuItemButton_Horizontal menuButton) {
        this.fragment = fragment;
        this.menuButton = menuButton;
    }

    @Override
    public void onClick(View v) {
        // When isActionAllowed returns false, nothing happens: the red hint stays and no activity
        // is started.
        if (AppUtils.isActionAllowed(fragment.getCurrentContext())) {
            menuButton.hideRedHint();
            // The intent is built from the fragment's host activity but started through the
            // fragment itself.
            Intent intent = new Intent(fragment.getActivity(), CompanyCertificationActivity.class);
            fragment.startActivity(intent);
        }
    }
}
