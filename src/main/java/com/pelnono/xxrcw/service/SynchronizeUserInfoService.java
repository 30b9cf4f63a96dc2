/*
 * Runs as a started Android service that refreshes the stored profile of the logged-in account
 * when it receives an intent whose action extra is SYNC_USER_INFORMATION. onStartCommand checks
 * the action, syncUserInfo picks the company or personal path from the login kind, and each path
 * posts a JSON body holding the saved uid and a data type. For a personal account the reply is
 * parsed in a callback and copied into a PersonalEntity. Its uid, name, phone, photo and several
 * flags are then written to LoginPreferences and UserInfoPreferences. The service offers no
 * binding.
 */
package com.pelnono.xxrcw.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import common.app.core.util.TextUtil;
import common.app.main.base.constant.Constants;
import common.app.main.base.constant.ApiConfig;
import common.app.main.base.preference.LoginPreferences;
import common.app.main.base.preference.UserInfoPreferences;
import common.app.main.base.util.HttpUtil;
import common.app.main.base.util.LogUtil;
import common.app.main.base.util.LoginUtil;
import common.app.main.callback.CompanyInfoCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.entity.PersonalEntity;

/**
 * <p>后台同步服务</p>
 */

public class SynchronizeUserInfoService extends Service {

    /**
     * Set to the application context in onCreate, so it is null until the service has been
     * created.
     */
    public Context mContext;

    /**
     * 同步用户信息
     */
    private void syncUserInfo() {
        LogUtil.e("service", "同步用户数据....");
        // The company check runs first, so if both checks were true the company path would win. If
        // neither is true, no request is sent.
        if (LoginUtil.isCompanyLogin()) {
            syncCompanyInfo();
            LogUtil.e("service", "企业登录....");
        } else if (LoginUtil.isPersonalLogin()) {
            syncPersonalInfo();
            LogUtil.e("service", "同步个人用户数据....");
        } else {
            LogUtil.e("service", "未登录，不需要任何操作....");
        }
    }

    /**
     * 同步企业用户信息
     */
    private void syncCompanyInfo() {
        // The response to this request is handled by CompanyInfoCallback, which is handed this
        // service.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", LoginPreferences.getUid());
        jsonObject.put("datatype", ApiConfig.CompanyDataType.INFO);
        HttpUtil.request(ApiConfig.COMPANY_INFO_URL, jsonObject.toString(), new CompanyInfoCallback(SynchronizeUserInfoService.this));
    }

    /**
     * 同步个人用户信息
     */
    private void syncPersonalInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", ApiConfig.PersonalDataType.INFO);
        jsonObject.put("uid", LoginPreferences.getUid());
        LogUtil.e("invit", "hahah:" + jsonObject.toJSONString());
        // The lambda receives the raw response body as a string.
        HttpUtil.request(ApiConfig.PERSONAL_INFO_URL, jsonObject.toString(), body -> {
            LogUtil.e("invit", "hahah:" + body);
            JSONObject json = JSON.parseObject(body);
            int code = json.getIntValue("code");
            // Only code 0 updates anything; any other code leaves the stored values as they were.
            if (code == 0) {
                JSONObject data = json.getJSONObject("data");
                PersonalEntity user = new PersonalEntity();
                // In fastjson, getIntValue, getLongValue and getDoubleValue return 0 for an absent
                // key, while getString returns null.
                user.setWeight(data.getIntValue("weight"));
                user.setWechat(data.getString("wechat"));
                user.setTelhome(data.getString("telhome"));
                user.setTag_reserved(data.getString("tag_reserved"));
                user.setScancount(data.getIntValue("scancount"));
                user.setQQ(data.getString("QQ"));
                user.setProvince(data.getIntValue("province"));
                user.setProvinceid(data.getIntValue("provinceid"));
                user.setPhpto_smalls(data.getIntValue("phpto_smalls"));
                user.setPhpto_small(data.getIntValue("phpto_small"));
                user.setPhoto_orgin(data.getString("photo_orgin"));
                user.setNationality(data.getString("nationality"));
                user.setMarriage(data.getString("marriage"));
                user.setLooked(data.getIntValue("looked"));
                user.setLng(data.getDoubleValue("lng"));
                user.setLat(data.getDoubleValue("lat"));
                user.setLastupdate(data.getLongValue("lastupdate"));
                user.setJobname(data.getString("jobname"));
                user.setIntv(data.getIntValue("intv"));
                user.setInvited(data.getIntValue("invited"));
                user.setIdcard(data.getString("idcard"));
                user.setHomepage(data.getString("homepage"));
                user.setHits(data.getIntValue("hits"));
                user.setHeight(data.getIntValue("height"));
                user.setE_flag(data.getIntValue("fflast"));
                user.setE_flag(data.getIntValue("e_flag"));
                user.setExpect(data.getIntValue("expect"));
                user.setExp(data.getIntValue("exp"));
                user.setExaminetime(data.getLongValue("examinetime"));
                user.setEdu(data.getIntValue("edu"));
                user.setDescription(data.getString("description"));
                user.setDef_job(data.getIntValue("def_job"));
                user.setDate_login(data.getLongValue("date_login"));
                user.setCompleted(data.getIntValue("completed"));
                user.setCityid(data.getIntValue("cityid"));
                user.setCity(data.getIntValue("city"));
                user.setBirthday(data.getString("birthday"));
                user.setbEdit(data.getIntValue("bEdit"));
                user.setAuto_id(data.getIntValue("auto_id"));
                user.setAudit_status(data.getIntValue("audit_status"));
                user.setAppjobcount(data.getIntValue("appjobcount"));
                user.setAddress(data.getString("address"));

                // The URL joins IMAGE_BASE_URL and the photo path with a slash, so base "B" and
                // photo "p.jpg" give "B/p.jpg". A missing or empty photo stores "" as both the URL
                // and the raw photo value.
                UserInfoPreferences.setPhotoUrl(TextUtil.isEmpty(data.getString("photo")) ? "" : String.format("%s/%s", Constants.IMAGE_BASE_URL, data.getString("photo")));
                if (!TextUtil.isEmpty(data.getString("photo"))) {
                    UserInfoPreferences.setPhoto(data.getString("photo"));
                } else {
                    UserInfoPreferences.setPhoto("");
                }


                //用户uid
                String uid = data.getString("uid");
                // The uid from the response is stored in three forms: encoded, alt-encoded and
                // raw.
                LoginPreferences.setEncodedUid(TextUtil.encodeUid(uid));
                LoginPreferences.setAltEncodedUid(TextUtil.encodeUidAlt(uid));
                LoginPreferences.setUid(uid);


                //登录的类型
                LoginPreferences.setLoginType("personal");

                //用户的名称
                String usercName = data.getString("name");
                // The name is written to both preference stores so that both hold the same value;
                // the phone below is handled the same way.
                LoginPreferences.setName(usercName);
                UserInfoPreferences.setName(usercName);


                //手机号码
                String usercPhone = data.getString("telphone");
                LoginPreferences.setPhone(usercPhone);
                UserInfoPreferences.setPhone(usercPhone);


                //是否公开简历
                UserInfoPreferences.setResumePublic(0);

                //用户的性别
                UserInfoPreferences.setSex(data.getIntValue("sex"));

                //是否允许猎头搜索
                UserInfoPreferences.setIsHide(data.getIntValue("ishide"));

                //用户求职状态
                UserInfoPreferences.setJobState(data.getIntValue("jobstate"));

                //用户邮箱
                UserInfoPreferences.setEmail(data.getString("email"));


            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives the service, unlike the service itself.
        mContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("service", "onStartCommand()....");
        // The intent can be null when the system restarts the service; in that case nothing is
        // synced.
        if (intent != null) {
            LogUtil.e("service", "intent not is null ....");
            String action = intent.getStringExtra(Constants.EXTRA_ACTION);
            if (!TextUtil.isEmpty(action)) {
                LogUtil.e("service", "action not is null ....");
                // Only this exact action string triggers a sync; an empty, missing or different
                // action is ignored.
                if ("SYNC_USER_INFORMATION".equals(action)) {
                    syncUserInfo();
                }
            }
        }
        // The value returned by the superclass decides how the system restarts the service if it
        // is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }

}
