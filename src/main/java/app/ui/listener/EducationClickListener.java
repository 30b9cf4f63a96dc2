/*
 * Lets the user pick the highest education level for the resume base info from a cancelable list
 * dialog filled by OptionLists.educationOptions(false).
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

public class EducationClickListener implements View.OnClickListener {
    public final ResumeEditorBaseinfoActivity activity;

    public EducationClickListener(ResumeEditorBaseinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isActionAllowed(ResumeEditorBaseinfoActivity.getContext(activity))) return;
        ListDialog edu = new ListDialog(ResumeEditorBaseinfoActivity.getContext(activity));
        edu.builder();
        edu.setData(OptionLists.educationOptions(false));
        edu.setTitle("请选择您的最高学历");
        edu.setCancelable(true);
        edu.setCanceledOnTouchOutside(true);
        // Each option's key goes in as the education text and its val as the code, and the view
        // then shows the text read back from the base info, so the view and the stored value
        // match.
        edu.setListener(entity -> {
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setEduString(entity.getKey());
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setEduCode(entity.getVal());
            ResumeEditorBaseinfoActivity.getEduView(activity).setText(ResumeEditorBaseinfoActivity.getBaseInfo(activity).getEduString());
        });
        edu.show();
    }
}
