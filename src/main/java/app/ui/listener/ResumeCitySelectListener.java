/*
 * Opens the city picker for the job-intention résumé editor and copies the chosen city into the
 * label and the résumé entity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;

public class ResumeCitySelectListener implements View.OnClickListener {

    public final ResumeEditorJobintetionActivity activity;

    public ResumeCitySelectListener(ResumeEditorJobintetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(ResumeEditorJobintetionActivity.getContext(activity))) {
            // The listener is set statically on CitySelectionActivity before that activity is
            // launched, so it is already in place when a city is picked.
            CitySelectionActivity.setOnCitySelectedListener(entity -> {
                ResumeEditorJobintetionActivity.getCityView(activity).setText(entity.getDotName());
                ResumeEditorJobintetionActivity.getEntity(activity).setCityid(entity.getDotCode());
                // The province is the city's parent id, except that a parent id of 324 is stored
                // as 19; any other value passes through unchanged.
                ResumeEditorJobintetionActivity.getEntity(activity)
                        .setProvinceid(entity.getParentId().intValue() == 324 ? 19 : entity
                                .getParentId());
            });
            Intent intent = new Intent(ResumeEditorJobintetionActivity.getContext(activity),
                    CitySelectionActivity.class);
            activity.startActivity(intent);
        }
    }
}
