package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.PaymentAliEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipPaymentAliCallback extends a_2<BaseBean<PaymentAliEntity>> {

    public final VipRechargeActivity vipRechargeActivity;

    public VipPaymentAliCallback(VipRechargeActivity activity) {
        vipRechargeActivity = activity;
    }
}
