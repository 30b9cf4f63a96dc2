/*
 * Picks the resume's place of residence by registering a city-selection callback on
 * CitySelectionActivity and then starting that activity. The callback stores the selected code,
 * name and province in the base info and shows the name in the residence view.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

public class ResidenceClickListener implements View.OnClickListener {
    public final ResumeEditorBaseinfoActivity activity;

    public ResidenceClickListener(ResumeEditorBaseinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isActionAllowed(ResumeEditorBaseinfoActivity.getContext(activity))) return;

        // The lambda given to setOnCitySelectedListener sets the code, text and province, then the view, before the
        // selection activity starts.
        CitySelectionActivity.setOnCitySelectedListener(d -> {
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setResidenCode(d.getDotCode());
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setResidentString(d.getDotName());
            // The province is the selected item's parent id, except that parent id 324 is stored
            // as 19; for example, parent 324 gives 19 and parent 20 stays 20.
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setResidenprovice(d.getParentId() == 324 ? 19 : d.getParentId());
            ResumeEditorBaseinfoActivity.getResidenceView(activity).setText(ResumeEditorBaseinfoActivity.getBaseInfo(activity).getResidentString());
        });
        Intent intent = new Intent(ResumeEditorBaseinfoActivity.getContext(activity), CitySelectionActivity.class);
        activity.startActivity(intent);
    }
}
