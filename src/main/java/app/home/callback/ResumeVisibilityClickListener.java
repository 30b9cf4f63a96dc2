/*
 * Shows an action sheet for the resume visibility state when AppUtils.isActionAllowed accepts the
 * fragment's context. Each of the three items sends its code through
 * PersonalFragment.requestResumeHidden. It then at once writes its own label into the fragment's
 * resume-state menu item, so the label changes before any server reply arrives.
 */
package app.home.callback;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

import java.util.Objects;

public class ResumeVisibilityClickListener implements View.OnClickListener {
    public final PersonalFragment fragment;
    
    public ResumeVisibilityClickListener(PersonalFragment fragment) {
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
            dialog.setTitle("请选择您的简历隐藏状态");
            
            // Codes run 0, 1, 2 in item order, and each label set on the menu item is the same
            // text as the sheet item.
            dialog.addSheetItem("公开简历", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                PersonalFragment.requestResumeHidden(fragment, 0);
                PersonalFragment.getResumeStateItem(fragment).setSubTitle("公开简历");
            });
            
            dialog.addSheetItem("半公开简历", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                PersonalFragment.requestResumeHidden(fragment, 1);
                PersonalFragment.getResumeStateItem(fragment).setSubTitle("半公开简历");
            });
            
            dialog.addSheetItem("隐藏简历", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                PersonalFragment.requestResumeHidden(fragment, 2);
                PersonalFragment.getResumeStateItem(fragment).setSubTitle("隐藏简历");
            });
            
            // Touching outside the sheet or cancelling it sends no request and leaves the label
            // unchanged.
            dialog.show();
        }
    }
}
