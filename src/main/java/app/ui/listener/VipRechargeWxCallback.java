/*
 * Gson TypeToken subclass that fixes the generic type BaseBean of PaymentWxEntity for parsing a
 * payment reply, and also holds the recharge activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.PaymentWxEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipRechargeWxCallback extends TypeToken<BaseBean<PaymentWxEntity>> {
    private final VipRechargeActivity activity;

    public VipRechargeWxCallback(VipRechargeActivity activity) {
        this.activity = activity;
    }
}
