/*
 * Lets the user choose an expected job in the résumé job-intention editor. When the action is
 * allowed and the activity's menu list is loaded, an action-sheet dialog is built from that list.
 * The pick is stored on the activity's entity and its name is shown in the title view. With a null
 * or empty list, a Snackbar asks the user to retry later, and no dialog opens.
 */
package app.ui.listener;

import android.support.design.widget.Snackbar;
import android.view.View;

import app.dialog.ActionSheetDialogBuilder;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;

public class JobintentionSelectListener implements View.OnClickListener {
    public final ResumeEditorJobintetionActivity activity;

    public JobintentionSelectListener(ResumeEditorJobintetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(ResumeEditorJobintetionActivity.getContext(activity))) {
            if (ResumeEditorJobintetionActivity.getMenuList(activity) != null && ResumeEditorJobintetionActivity.getMenuList(activity).size() > 0) {
                ActionSheetDialogBuilder dialog = new ActionSheetDialogBuilder(
                        ResumeEditorJobintetionActivity.getContext(activity),
                        ResumeEditorJobintetionActivity.getMenuList(activity));
                dialog.builder();
                dialog.setTitle("请选择您的期望职位");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // Only the first element of the picked array is read. Its name, flag and id become
                // the entity's name, job1 and job1_son, and the title view then shows the name
                // read back from the entity.
                dialog.setListener(abc -> {
                    ResumeEditorJobintetionActivity.getEntity(activity).setName(abc[0].name);
                    ResumeEditorJobintetionActivity.getEntity(activity).setJob1(abc[0].flag);
                    ResumeEditorJobintetionActivity.getEntity(activity).setJob1_son(abc[0].id);
                    ResumeEditorJobintetionActivity.getJobTitleView(activity).
                            setText(ResumeEditorJobintetionActivity.getEntity(activity).getName());
                });
                dialog.show();
            } else {
                Snackbar.make(v, "正在配置参数，请稍后重试……", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
