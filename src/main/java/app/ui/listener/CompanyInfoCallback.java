/*
 * Gson TypeToken for BaseBean<CompanyEntity.CompanyInfo>, letting a company detail response parse
 * into that generic type; holds the company activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;

public class CompanyInfoCallback extends TypeToken<BaseBean<CompanyEntity.CompanyInfo>> {

    public final CompanyActivity companyActivity;

    public CompanyInfoCallback(CompanyActivity activity) {
        companyActivity = activity;
    }
}
