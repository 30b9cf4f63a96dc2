/*
 * Opens the city picker during personal registration and writes the chosen city back into the
 * registration screen. A static selection listener is registered on CitySelectionActivity first,
 * and then the picker is started. When a city is picked, the listener stores its code, name and
 * area id and shows the name.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class CitySelectClickListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;

    public CitySelectClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(PersonalRegistActivity.getContext(activity))) {
            // Registered before startActivity, so a pick made in the new screen already has a
            // listener to reach.
            CitySelectionActivity.setOnCitySelectedListener(bean -> {
                PersonalRegistActivity.setExpectCityId(activity, bean.getDotCode());
                PersonalRegistActivity.setUidCache(activity, bean.getDotName());
                // A parent id of 324 is stored as area id 19; any other parent id is stored
                // unchanged.
                PersonalRegistActivity.setExpectAreaId(activity, bean.getParentId() == 324 ? 19 : bean.getParentId());
                PersonalRegistActivity.getAddHopeView(activity).setText(bean.getDotName());
            });
            Intent data = new Intent(PersonalRegistActivity.getContext(activity), CitySelectionActivity.class);
            activity.startActivity(data);
        }
    }
}
