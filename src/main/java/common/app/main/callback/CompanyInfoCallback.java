/*
 * Parses the JSON into BaseBean<CompanyInfo>; when the code is 0 and an entity is present, it
 * writes the company's logo, licence, identity and contact fields to AppPrefs, and any other
 * answer leaves AppPrefs untouched.
 */
package common.app.main.callback;

import android.content.Context;

import app.constants.ServerUrls;
import app.image2.AppPrefs;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * Stores the company account's information from the service's answer, as the login does.
 */
public class CompanyInfoCallback implements JsonPoster.ResultCallback {

    public final Context context;

    public CompanyInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("service", "company:" + result);
        // The anonymous TypeToken keeps the generic parameter, which a plain class literal would
        // lose to erasure.
        BaseBean<CompanyEntity.CompanyInfo> bean = new Gson().fromJson(result,
                new TypeToken<BaseBean<CompanyEntity.CompanyInfo>>() {
                }.getType());
        if (bean == null || bean.getCode() != 0 || bean.getResponseEntity() == null) {
            return;
        }
        CompanyEntity.CompanyInfo companyInfo = bean.getResponseEntity();
        // Picture urls are the upload base, a slash and the stored file name; the bare file name
        // is saved alongside.
        AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.companyUploadUrl, companyInfo.getLogo()));
        AppPrefs.setHeadImgName(companyInfo.getLogo());
        // The numeric uid is stored as text and is also passed through toJid and toJpd for the two
        // derived values.
        AppPrefs.setJid(StringUtils.toJid(String.valueOf(companyInfo.getUid())));
        AppPrefs.setJpd(StringUtils.toJpd(String.valueOf(companyInfo.getUid())));
        AppPrefs.setUid(String.valueOf(companyInfo.getUid()));
        // The sign type is the fixed company value, not taken from the answer.
        AppPrefs.setSignType(ServerUrls.companySignType);
        AppPrefs.setNickname(companyInfo.getName());
        AppPrefs.setUserType(companyInfo.getUsertype());
        AppPrefs.setCertiUrl(String.format("%s/%s", ServerUrls.licenseUploadUrl, companyInfo.getLicensepic()));
        AppPrefs.setCertiName(companyInfo.getLicensepic());
        AppPrefs.setCompanyLinkAddress(companyInfo.getAddress());
        AppPrefs.setCompanyLinkMan(companyInfo.getLinkman());
        AppPrefs.setCompanyLineMail(companyInfo.getLinkmail());
        AppPrefs.setCompanyRemark(companyInfo.getRemark());
    }
}
