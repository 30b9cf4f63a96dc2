/*
 * Lets the user pick the work-experience level for the resume base info from a cancelable list
 * dialog filled by OptionLists.workExperienceOptions(false).
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

public class WorkExpClickListener implements View.OnClickListener {
    public final ResumeEditorBaseinfoActivity activity;


    public WorkExpClickListener(ResumeEditorBaseinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No dialog is built when AppUtils.isActionAllowed rejects the activity's context.
        if (!AppUtils.isActionAllowed(ResumeEditorBaseinfoActivity.getContext(activity))) return;
        ListDialog listDialog = new ListDialog(ResumeEditorBaseinfoActivity.getContext(activity));
        listDialog.builder();
        listDialog.setData(OptionLists.workExperienceOptions(false));
        listDialog.setTitle("请选择工作经验");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        // The selected option's key becomes the stored experience text and its val the stored
        // code, and the view then shows the text read back from the base info.
        listDialog.setListener(entity -> {
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setWorkexpString(entity.getKey());
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setWorkexpcode(entity.getVal());
            ResumeEditorBaseinfoActivity.getWorkExpView(activity).setText(ResumeEditorBaseinfoActivity.getBaseInfo(activity).getWorkexpString());
        });
        listDialog.show();
    }
}
