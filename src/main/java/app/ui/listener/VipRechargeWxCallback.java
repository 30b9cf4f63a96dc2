package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.PaymentWxEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipRechargeWxCallback extends a_2<BaseBean<PaymentWxEntity>> {
    private final VipRechargeActivity activity;

    public VipRechargeWxCallback(VipRechargeActivity activity) {
        this.activity = activity;
    }
}
