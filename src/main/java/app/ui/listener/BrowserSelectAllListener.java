/*
 * Turns a check of the select-all box into a check of the current select box, but only when
 * nothing is selected yet. Unchecking, or checking while a selection already exists, does nothing.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

public class BrowserSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final BrowserViewPagerActivity activity;

    public BrowserSelectAllListener(final BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (BrowserViewPagerActivity.getSelectedMap(activity).size() < 1) {
                BrowserViewPagerActivity.getSelectCheckBox(activity).setChecked(true);
            }
        }
    }
}
