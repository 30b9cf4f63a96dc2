/*
 * Forwards every touch on the dialog's root layout to the view pager and returns whether the pager
 * consumed it, so drags anywhere in the root can move the pages.
 */
package app.dialog;

import static app.dialog.ActionSheetDialogBuilder.getViewPager;

import android.view.MotionEvent;
import android.view.View;

public class MenuTouchListener implements View.OnTouchListener{

    public final ActionSheetDialogBuilder builder;

    public MenuTouchListener(ActionSheetDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return getViewPager(builder).dispatchTouchEvent(event);
    }

}
