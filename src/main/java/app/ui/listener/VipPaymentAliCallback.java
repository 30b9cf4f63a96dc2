/*
 * Gson TypeToken for BaseBean<PaymentAliEntity>, letting an Alipay order response parse into that
 * generic type; holds the VIP recharge activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.PaymentAliEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipPaymentAliCallback extends TypeToken<BaseBean<PaymentAliEntity>> {

    public final VipRechargeActivity vipRechargeActivity;

    public VipPaymentAliCallback(VipRechargeActivity activity) {
        vipRechargeActivity = activity;
    }
}
