/*
 * Forwards every click to DropDownMenu.switchMenu with the tab view given at construction, so the
 * clicked view argument is not used.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import com.pelnono.xxrcw.ui.widget.DropDownMenu;

public class TabClickListener implements View.OnClickListener {

    public final DropDownMenu menu;
    public final TextView tabView;

    public TabClickListener(DropDownMenu menu, TextView tabView) {
        this.menu = menu;
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        DropDownMenu.switchMenu(menu, tabView);
    }

}
