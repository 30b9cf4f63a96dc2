/*
 * Builds the swipe-to-reveal menu for rows of the invitation record list. The row's view type
 * picks the builder: type 0 uses addDeleteItemAlt, type 1 uses addDeleteItem, and any other type
 * gets an empty menu. Both builders add one delete item tagged with the action "delete".
 */
package app.ui.listener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.pelnono.library.swipemenu.SwipeMenu;
import com.pelnono.library.swipemenu.SwipeMenuCreator;
import com.pelnono.library.swipemenu.SwipeMenuItem;

import com.pelnono.xxrcw.ui.activity.InvitationRecordActivity;

public class InvitationRecordMenuCreator implements SwipeMenuCreator {

    public final InvitationRecordActivity activity;

    public InvitationRecordMenuCreator(InvitationRecordActivity ivr) {
        this.activity = ivr;
    }

    @Override
    public void create(SwipeMenu menu) {
        switch (menu.getViewType()) {
            case 0:
                addDeleteItemAlt(menu);
                break;
            case 1:
                addDeleteItem(menu);
                break;
        }
    }

    /**
     * Adds a 90 dp wide delete button with a white size-18 title; the width goes through dpToPx so
     * the button keeps the same physical size across screen densities.
     */
    public final void addDeleteItem(SwipeMenu menu) {
        SwipeMenuItem deleted = new SwipeMenuItem(InvitationRecordActivity.getContext(activity));
        // set background
        deleted.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item width
        deleted.setWidth(dpToPx(90));
        // set title
        deleted.setTitle("删除");
        deleted.setTitleSize(18);
        deleted.setTitleColor(Color.WHITE);
        deleted.setAction("delete");
        menu.addMenuItem(deleted);
    }

    public final void addDeleteItemAlt(SwipeMenu menu) {
        SwipeMenuItem deleted = new SwipeMenuItem(InvitationRecordActivity.getContext(activity));
        // set background
        deleted.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item width
        deleted.setWidth(dpToPx(90));
        // set title
        deleted.setTitle("删除");
        deleted.setTitleSize(18);
        deleted.setTitleColor(Color.WHITE);
        deleted.setAction("delete");
        menu.addMenuItem(deleted);
    }

    /**
     * Converts density-independent pixels to pixels with the activity's display metrics and
     * truncates the float result; 90 dp at density 1.5 gives 135 px, and at 2.75 gives 247.5, cut
     * to 247.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources()
                .getDisplayMetrics());
    }

}
