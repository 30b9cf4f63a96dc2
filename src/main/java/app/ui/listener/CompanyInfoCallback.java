package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;

public class CompanyInfoCallback extends a_2<BaseBean<CompanyEntity.CompanyInfo>> {

    public final CompanyActivity companyActivity;

    public CompanyInfoCallback(CompanyActivity activity) {
        companyActivity = activity;
    }
}
