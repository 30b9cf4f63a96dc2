/*
 * Closes the given DropDownMenu on every click, whichever view was clicked.
 */
package app.ui.widgets;

import android.view.View;

import com.pelnono.xxrcw.ui.widget.DropDownMenu;

public class MenuClickListener implements View.OnClickListener {

    public final DropDownMenu menu;

    public MenuClickListener(DropDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.closeMenu();
    }

}
