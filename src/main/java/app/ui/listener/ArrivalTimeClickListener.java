/*
 * Opens a single-choice list of onboarding-time options for the job-intention résumé editor and
 * writes the pick back to both the screen and the résumé entity.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;

public class ArrivalTimeClickListener implements View.OnClickListener {

    public final ResumeEditorJobintetionActivity activity;

    public ArrivalTimeClickListener(ResumeEditorJobintetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when AppUtils.isActionAllowed rejects the tap.
        if (AppUtils.isActionAllowed(ResumeEditorJobintetionActivity.getContext(activity))) {
            ListDialog dialog = new ListDialog(ResumeEditorJobintetionActivity.getContext(activity));
            dialog.builder();
            dialog.setData(OptionLists.onboardTimeOptions());
            dialog.setTitle("请选择您期望的到职时间");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The chosen option's key is shown as the label text, while its val is what gets
            // stored on the entity for saving.
            dialog.setListener(entity -> {
                ResumeEditorJobintetionActivity.getReportView(activity).setText(entity.getKey());
                ResumeEditorJobintetionActivity.getEntity(activity).setReport(entity.getVal());
            });
            dialog.show();
        }
    }
}
