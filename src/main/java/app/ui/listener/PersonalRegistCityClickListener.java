/*
 * When the action is allowed, registers a city-selected listener on CitySelectionActivity and then
 * launches that screen. The chosen area later fills in the activity's city id, job text and
 * address view, plus a temp code derived from the area's parent id.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.ma.app.mindexselection.model.AreaDotBean;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * Opens the city selection and fills in the chosen city.
 */
public class PersonalRegistCityClickListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;


    public PersonalRegistCityClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    /**
     * City click event.
     */
    @Override
    public void onClick(View view) {
        if (AppUtils.isActionAllowed(activity.getContext())) {
            // The listener is registered through a static setter before the selection screen
            // starts, so it is already in place when a choice is reported; it keeps a reference to
            // this activity.
            CitySelectionActivity.setOnCitySelectedListener((AreaDotBean areaDot) -> {
                int cityId = areaDot.getDotCode();
                activity.setCityId(cityId);
                activity.setJobText(areaDot.getDotName());
                int parentId = areaDot.getParentId();
                // Parent 324 is stored as 19
                activity.setTempCode(parentId == 324 ? 19 : parentId);
                activity.getAddressView().setText(areaDot.getDotName());
            });
            Intent intent = new Intent(activity.getContext(), CitySelectionActivity.class);
            activity.startActivity(intent);
        }
    }

}
