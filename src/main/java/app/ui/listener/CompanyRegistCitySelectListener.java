/*
 * Opens the city picker from the company registration screen. After hiding the keyboard and
 * passing the action gate, it installs a static callback on the picker class and then starts the
 * picker, so the callback is in place before any choice is reported. The chosen entry supplies the
 * parent area id, the region id and the city text.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.ma.app.mindexselection.model.AreaDotBean;
import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistCitySelectListener implements View.OnClickListener {
    private final CompanyRegistActivity activity;

    public CompanyRegistCitySelectListener(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the gate check, so it is dismissed even when the click is
        // refused.
        AppUtils.hideKeyboard(CompanyRegistActivity.getContext(activity), v);
        if (AppUtils.isActionAllowed(CompanyRegistActivity.getContext(activity))) {
            CitySelectionActivity.setOnCitySelectedListener((AreaDotBean bean) -> {
                CompanyRegistActivity.setParentAreaId(activity, bean.getParentId().intValue());
                // 上级区域为 324 时按 19 处理
                CompanyRegistActivity.setRegionId(activity, bean.getParentId().intValue() == 324 ? 19 : bean.getParentId().intValue());
                // Any parent id other than 324 is copied unchanged, so a parent id of 120 gives
                // region 120.
                CompanyRegistActivity.getCityView(activity).setText(bean.getDotName());
            });
            Intent intent = new Intent(CompanyRegistActivity.getContext(activity), CitySelectionActivity.class);
            activity.startActivity(intent);
        }
    }
}
