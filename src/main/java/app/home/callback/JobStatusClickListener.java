/*
 * Shows an action sheet for the job-seeking state when AppUtils.isActionAllowed accepts the
 * fragment's context. Each of the three items sends its state code through
 * PersonalFragment.requestJobState. It then at once writes its own label into the fragment's
 * job-state menu item, so the label changes before any server reply arrives.
 */
package app.home.callback;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

import java.util.Objects;

public class JobStatusClickListener implements View.OnClickListener {
    public final PersonalFragment fragment;
    
    public JobStatusClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(PersonalFragment.getContext(fragment))) {
            // requireNonNull throws here if the fragment has no activity, instead of building the
            // dialog on null.
            AlbumSelectionDialog dialog = new AlbumSelectionDialog(Objects.requireNonNull(fragment.getActivity()));
            dialog.builder();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("请选择您的求职状态");
            
            // State codes run 0, 1, 2 in item order, and each label set on the menu item is the
            // same text as the sheet item.
            dialog.addSheetItem("不想找", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                PersonalFragment.requestJobState(fragment, 0);
                PersonalFragment.getJobStateItem(fragment).setSubTitle("不想找");
            });
            
            dialog.addSheetItem("正在找", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                PersonalFragment.requestJobState(fragment, 1);
                PersonalFragment.getJobStateItem(fragment).setSubTitle("正在找");
            });
            
            dialog.addSheetItem("考虑换", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                PersonalFragment.requestJobState(fragment, 2);
                PersonalFragment.getJobStateItem(fragment).setSubTitle("考虑换");
            });
            
            // Touching outside the sheet or cancelling it sends no request and leaves the label
            // unchanged.
            dialog.show();
        }
    }
}
