package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class VipCompanyInfoCallback extends a_2<BaseBean<CompanyEntity.CompanyInfo>> {

    public final VipInfoResultListener vipInfoResultListener;

    public VipCompanyInfoCallback(VipInfoResultListener activity) {
        vipInfoResultListener = activity;
    }
}
