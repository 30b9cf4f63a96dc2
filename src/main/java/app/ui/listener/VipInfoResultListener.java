/*
 * Handles the company info response on the VIP recharge screen. onResult parses the JSON with Gson
 * into a BaseBean of CompanyInfo, copies the company's identity, logo, licence and contact fields
 * into AppPrefs, then shows the name and a circular Glide-loaded logo. Membership state comes from
 * the end time: a future one shows the expiry date with the VIP icon, a past one shows the expired
 * label, an empty one the ordinary member label, both of these last two with the non-VIP icon.
 */
package app.ui.listener;

import android.util.Log;

import app.constants.ServerUrls;
import app.image2.AppPrefs;
import app.image2.ImageOptions;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipInfoResultListener implements JsonPoster.ResultCallback {

    public final VipRechargeActivity vipRechargeActivity;

    public VipInfoResultListener(VipRechargeActivity activity) {
        vipRechargeActivity = activity;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("vippay", "hahah:" + result);
        Gson gsonHelper = new Gson();
        // Going through the TypeToken subclass keeps the generic argument; parsing with a raw
        // class would leave the response entity as Gson maps instead of CompanyInfo.
        BaseBean<CompanyEntity.CompanyInfo> homeBean = gsonHelper.fromJson(result, new VipCompanyInfoCallback(this).getType());
        // Needs a parsed body with an entity; Gson returns null for empty input, and a null bean
        // or entity makes these lines throw.
        CompanyEntity.CompanyInfo companyInfo = homeBean.getResponseEntity();
        DebugLog.logError("vippay", "endtime:" + companyInfo.getEndtime());
        // The URL joins the upload base and file name with a slash, so base B and "a.png" give
        // "B/a.png"; the bare name is saved next.
        AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.companyUploadUrl, companyInfo.getLogo()));
        AppPrefs.setHeadImgName(companyInfo.getLogo());
        // Jid, Jpd and Uid all derive from the same numeric uid, each turned into a string first.
        AppPrefs.setJid(StringUtils.toJid(String.valueOf(companyInfo.getUid())));
        AppPrefs.setJpd(StringUtils.toJpd(String.valueOf(companyInfo.getUid())));
        AppPrefs.setUid(String.valueOf(companyInfo.getUid()));
        // The sign type saved is always the company one, whatever the response contains.
        AppPrefs.setSignType(String.valueOf(ServerUrls.companySignType));
        AppPrefs.setNickname(companyInfo.getName());
        AppPrefs.setUserType(companyInfo.getUsertype());
        AppPrefs.setCertiUrl(String.format("%s/%s", ServerUrls.licenseUploadUrl, companyInfo.getLicensepic()));
        AppPrefs.setCertiName(companyInfo.getLicensepic());
        AppPrefs.setCompanyLinkAddress(companyInfo.getAddress());
        AppPrefs.setCompanyLinkMan(companyInfo.getLinkman());
        AppPrefs.setCompanyLineMail(companyInfo.getLinkmail());
        AppPrefs.setCompanyRemark(companyInfo.getRemark());
        VipRechargeActivity.getVipCompanyName(vipRechargeActivity).setText(companyInfo.getName());  // 设置公司名
        // Rebuilds the same logo URL stored in prefs above, this time for the image load.
        String companyUrl = String.format("%s/%s", ServerUrls.companyUploadUrl, companyInfo.getLogo());
        Log.e("Enterprise", companyUrl);
        Glide.with(VipRechargeActivity.getContext(vipRechargeActivity)).load(companyUrl).apply(ImageOptions.getInstance().getCircleOptions()).into(VipRechargeActivity.getVipImage(vipRechargeActivity)); // 设置公司头像
        // Three cases: no end time means an ordinary member, an end time after now an active VIP,
        // anything else a lapsed one.
        if (!StringUtils.isTimeEmpty(companyInfo.getEndtime())) {
            // Compares in seconds, since now is divided by 1000; an end time 86400 above now is
            // one day ahead and active, while an equal value counts as expired.
            if (companyInfo.getEndtime() > System.currentTimeMillis() / 1000) {
                // The end time goes to the formatter in the same seconds unit used by the
                // comparison above.
                String endTime = DateUtils.formatTimestamp(companyInfo.getEndtime(), "yyyy年MM月dd日");
                Log.e("Enterprise", "endTime:" + endTime);
                VipRechargeActivity.getVipDateTime(vipRechargeActivity).setText(String.format("%s 到期", endTime));   // 设置到期时间
                VipRechargeActivity.getVipTypeImage(vipRechargeActivity).setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(VipRechargeActivity.getContext(vipRechargeActivity), R.mipmap.icon_vip));  // 设置VIP图标
            } else {
                VipRechargeActivity.getVipDateTime(vipRechargeActivity).setText("会员已到期");
                VipRechargeActivity.getVipTypeImage(vipRechargeActivity).setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(VipRechargeActivity.getContext(vipRechargeActivity), R.mipmap.icon_vip_no));  // 设置VIP图标
            }
        } else {
            VipRechargeActivity.getVipDateTime(vipRechargeActivity).setText("普通会员");
            VipRechargeActivity.getVipTypeImage(vipRechargeActivity).setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(VipRechargeActivity.getContext(vipRechargeActivity), R.mipmap.icon_vip_no));  // 设置VIP图标
        }

    }
}
