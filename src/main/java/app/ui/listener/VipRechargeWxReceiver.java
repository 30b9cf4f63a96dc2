/*
 * Broadcast receiver for the recharge screen. On every broadcast it registers the activity's wx
 * API object with the literal app id string, ignoring the intent's contents.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipRechargeWxReceiver extends BroadcastReceiver {
    private final VipRechargeActivity activity;

    public VipRechargeWxReceiver(VipRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VipRechargeActivity.getWxApi(activity).registerApp("appid");
    }
}
