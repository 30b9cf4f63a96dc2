/*
 * Opens the city picker for a résumé's native place, but only after AppUtils.isActionAllowed
 * passes. The result listener is registered through a static setter on CitySelectionActivity
 * before that activity is started, so the chosen city ends up in host.baseInfo and
 * nativePlaceView.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

public class NativePlaceClickListener implements View.OnClickListener {
    final ResumeEditorBaseinfoActivity host;

    public NativePlaceClickListener(ResumeEditorBaseinfoActivity host) {
        this.host = host;
    }


    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(host.mContext)) {
            // The listener has to be set before startActivity so that it is in place when a city
            // is chosen.
            CitySelectionActivity.setOnCitySelectedListener(dot -> {
                host.baseInfo.setNativePlaceCode(dot.getDotCode());
                host.baseInfo.setNativePlaceString(dot.getDotName());
                // parent id 324 is stored as province 19
                host.baseInfo.setNativaplaceProvince(dot.getParentId() == 324 ? 19 : dot.getParentId());
                // The view shows the name as read back from baseInfo, not straight from the dot.
                host.nativePlaceView.setText(host.baseInfo.getNativePlaceString());
            });
            Intent it = new Intent(host.mContext, CitySelectionActivity.class);
            host.startActivity(it);
        }
    }
}
