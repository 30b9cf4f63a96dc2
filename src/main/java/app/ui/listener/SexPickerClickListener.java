/*
 * Lets the user pick a gender in the base-info resume editor. When the action is permitted, a
 * cancelable list dialog of gender options is shown. The chosen entry's key and value are then
 * written into the activity's base info, and the label is refreshed.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

public class SexPickerClickListener implements View.OnClickListener {
    public final ResumeEditorBaseinfoActivity outer;

    public SexPickerClickListener(ResumeEditorBaseinfoActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isActionAllowed(ResumeEditorBaseinfoActivity.getContext(outer))) {
            ListDialog dialog = new ListDialog(ResumeEditorBaseinfoActivity.getContext(outer));

            dialog.builder();
            dialog.setData(OptionLists.genderOptions(false));
            dialog.setTitle("请选择您的性别");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setListener(entity -> {
                ResumeEditorBaseinfoActivity.getBaseInfo(outer).setSex(entity.getKey());
                ResumeEditorBaseinfoActivity.getBaseInfo(outer).setSexcode(entity.getVal());
                // The label reads the sex back from the base info just set, so it shows the chosen
                // entry's key.
                ResumeEditorBaseinfoActivity.getSexView(outer).setText(ResumeEditorBaseinfoActivity.getBaseInfo(outer).getSex());
            });

            dialog.show();
        }
    }
}
