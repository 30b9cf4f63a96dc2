/*
 * Shows a salary list dialog in the job-intention editor when the action is allowed, built from
 * OptionLists.salaryOptions(false). A pick shows the option's key in the salary view and stores
 * the option's value on the activity's entity.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;

public class SalaryPickerListener implements View.OnClickListener {
    public final ResumeEditorJobintetionActivity activity;

    public SalaryPickerListener(ResumeEditorJobintetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(ResumeEditorJobintetionActivity.getContext(activity))) {
            ListDialog dialog = new ListDialog(ResumeEditorJobintetionActivity.getContext(activity));
            dialog.builder();
            // The false argument is passed straight to OptionLists; the list it returns fills the
            // dialog.
            dialog.setData(OptionLists.salaryOptions(false));
            dialog.setTitle("请选择您期望的薪资待遇要求");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setListener(entity -> {
                // The key is only displayed; the value is what setSalary keeps on the entity.
                ResumeEditorJobintetionActivity.getSalaryView(activity).setText(entity.getKey());
                ResumeEditorJobintetionActivity.getEntity(activity).setSalary(entity.getVal());
            });
            dialog.show();
        }
    }
}
