/*
 * Opens a single-choice list of job-type options for the job-intention résumé editor, guarded by
 * AppUtils.isActionAllowed, and writes the pick back to the screen and the résumé entity.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;

public class ExpectNatureClickListener implements View.OnClickListener {

    public final ResumeEditorJobintetionActivity activity;

    public ExpectNatureClickListener(ResumeEditorJobintetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(ResumeEditorJobintetionActivity.getContext(activity))) {
            ListDialog dialog = new ListDialog(ResumeEditorJobintetionActivity.getContext(activity));
            dialog.builder();
            dialog.setData(OptionLists.jobTypeOptions(false));
            dialog.setTitle("请选择您期望的工作性质");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The option's key becomes the job-type label text, while its val is stored as the
            // entity's type for saving.
            dialog.setListener(entity -> {
                ResumeEditorJobintetionActivity.getJobTypeView(activity).setText(entity.getKey());
                ResumeEditorJobintetionActivity.getEntity(activity).setType(entity.getVal());
            });
            dialog.show();
        }
    }
}
