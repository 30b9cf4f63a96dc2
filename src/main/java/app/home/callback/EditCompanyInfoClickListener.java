/*
 * Click handler for CompanyFragment. When AppUtils.isActionAllowed accepts the fragment's context,
 * it clears the red hint on the given menu button and opens CompanyInfoEditActivity.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class EditCompanyInfoClickListener implements View.OnClickListener {
    public final CompanyFragment fragment;
    public final MenuItemButton_Horizontal menuItem;
    
    public EditCompanyInfoClickListener(CompanyFragment fragment, MenuItemButton_Horizontal menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }
    
    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(CompanyFragment.getContext(fragment))) {
            // The hint is cleared before navigation and only on allowed clicks, so a refused click
            // leaves the hint showing.
            menuItem.hideRedHint();
            Intent intent = new Intent(fragment.getActivity(), CompanyInfoEditActivity.class);
            fragment.startActivity(intent);
        }
    }
}
