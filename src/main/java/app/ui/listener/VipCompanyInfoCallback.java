/*
 * Gson TypeToken for BaseBean<CompanyEntity.CompanyInfo>, created by VipInfoResultListener so its
 * response parses into the full generic type.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class VipCompanyInfoCallback extends TypeToken<BaseBean<CompanyEntity.CompanyInfo>> {

    public final VipInfoResultListener vipInfoResultListener;

    public VipCompanyInfoCallback(VipInfoResultListener activity) {
        vipInfoResultListener = activity;
    }
}
