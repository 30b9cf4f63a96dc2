/*
 * Switches the VIP recharge list between two data sets by tab text: the VIP tab loads the VIP
 * levels and the advertise tab the recharge options, both into the same adapter, so the list and
 * its click listener stay in place.
 */
package app.ui.listener;

import android.support.design.widget.TabLayout;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipTabListener implements TabLayout.OnTabSelectedListener {

    public final VipRechargeActivity vipRechargeActivity;

    public VipTabListener(VipRechargeActivity activity) {
        vipRechargeActivity = activity;

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab whose text matches neither string resource leaves the list and adapter unchanged.
        if (vipRechargeActivity.getResources().getString(R.string.tab_view_vip).contentEquals(tab.getText())) {
            VipRechargeActivity.getAdapter(vipRechargeActivity).setDataList(VipRechargeActivity.getVipLevels(vipRechargeActivity));
            // Each swap is followed by notifyDataSetChanged so the list view rebinds its rows from
            // the new data.
            VipRechargeActivity.getAdapter(vipRechargeActivity).notifyDataSetChanged();
        } else if (vipRechargeActivity.getResources().getString(R.string.tab_view_advertise).contentEquals(tab.getText())) {
            VipRechargeActivity.getAdapter(vipRechargeActivity).setDataList(VipRechargeActivity.getRechargeOptions(vipRechargeActivity));
            VipRechargeActivity.getAdapter(vipRechargeActivity).notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
