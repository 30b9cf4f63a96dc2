/*
 * Lets the user pick a marital status for the resume base info from a cancelable list dialog
 * filled by OptionLists.maritalStatusOptions(false).
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

public class MarriageClickListener implements View.OnClickListener {
    public final ResumeEditorBaseinfoActivity activity;

    public MarriageClickListener(ResumeEditorBaseinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No dialog opens when AppUtils.isActionAllowed rejects the activity's context.
        if (!AppUtils.isActionAllowed(ResumeEditorBaseinfoActivity.getContext(activity))) return;
        ListDialog marry = new ListDialog(ResumeEditorBaseinfoActivity.getContext(activity));
        marry.builder();
        marry.setData(OptionLists.maritalStatusOptions(false));
        marry.setTitle("请选择婚姻状态");
        marry.setCancelable(true);
        marry.setCanceledOnTouchOutside(true);
        // The chosen option's val is stored as the marriage code and its key as the marriage text,
        // and the view then shows that text read back from the base info, so the view and the
        // stored value match.
        marry.setListener(entity -> {
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setMarriageCode(entity.getVal());
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setMarriageString(entity.getKey());
            ResumeEditorBaseinfoActivity.getMarriageView(activity).setText(ResumeEditorBaseinfoActivity.getBaseInfo(activity).getMarriageString());
        });
        marry.show();
    }
}
