/*
 * Keeps the shared selection map in step with one page's select checkbox and enforces a limit of
 * nine selected pictures. After every change it refreshes the activity's selection state and
 * views.
 */
package app.ui.listener;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

public class BrowserCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BrowserViewPagerActivity activity;
    public final int position;

    public BrowserCheckChangeListener(BrowserViewPagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The test size + 1 <= 9 passes while at most eight pictures are selected. With eight
        // selected, a ninth may be added; with nine, adding a tenth falls to the else branch.
        // Unchecking removes the position in both branches.
        if ((BrowserViewPagerActivity.getSelectedMap(activity).size() + 1) <= 9) {
            if (isChecked) {
                BrowserViewPagerActivity.getSelectedMap(activity).put(position, isChecked);
            } else {
                BrowserViewPagerActivity.getSelectedMap(activity).delete(position);
            }
        } else {
            if (isChecked) {
                Toast.makeText(BrowserViewPagerActivity.getActivityContext(activity), BrowserViewPagerActivity.getActivityContext(activity).getString(R.string.picture_num_limit_toast), Toast.LENGTH_SHORT).show();
                // Resets the checkbox to the map's stored value for this position, which undoes
                // the refused check.
                BrowserViewPagerActivity.getSelectCheckBox(activity).setChecked(BrowserViewPagerActivity.getSelectedMap(activity).get(position));
            } else {
                BrowserViewPagerActivity.getSelectedMap(activity).delete(position);
            }
        }
        BrowserViewPagerActivity.refreshSelectionState(activity);
        BrowserViewPagerActivity.refreshSelectionViews(activity);
    }
}
