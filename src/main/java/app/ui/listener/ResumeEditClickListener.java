/*
 * Opens the resume editor from ResumeActivity when the action is permitted. It builds a
 * ResumeEntity from the activity's uid and person name, records the resume preview key as the
 * calling screen, and passes the entity as a serializable extra.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.constants.ExtraKeys;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;

public class ResumeEditClickListener implements View.OnClickListener {
    public final ResumeActivity outer;

    public ResumeEditClickListener(ResumeActivity activityParam) {
        this.outer = activityParam;
    }

    @Override
    public void onClick(View view) {
        // When AppUtils rejects the action the click does nothing, and no message is shown here.
        if (AppUtils.isActionAllowed(ResumeActivity.getContext(outer))) {
            Intent go = new Intent(ResumeActivity.getContext(outer), ResumeEditorActivity.class);

            GeneralEntity.ResumeEntity resume = new GeneralEntity.ResumeEntity();

            resume.setUid(ResumeActivity.getUid(outer));
            resume.setNickname(ResumeActivity.getPersonName(outer));
            resume.setUpperActivity(ExtraKeys.resumePreviewActivityKey);

            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, resume);
            go.putExtras(bundle);

            outer.startActivity(go);
        }
    }
}
