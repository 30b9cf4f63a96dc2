package com.pelnono.xxrcw.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.network.util.StringUtils;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.constants.ControllerPaths;
import app.image2.AppPrefs;
import app.network.util.JsonPoster;
import app.network.util.LogUtil;
import app.network.util.AppUtils;
import common.app.main.callback.CompanyInfoCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.entity.PersonalEntity;

/**
 * <p>后台同步服务</p>
 */

public class SynchronizeUserInfoService extends Service {

    public Context mContext;

    /**
     * 同步用户信息
     */
    private void syncUserInfo() {
        LogUtil.e("service", "同步用户数据....");
        // The company check runs first, so if both logins are reported only the company sync runs;
        // with neither, nothing is requested.
        if (AppUtils.isUserTypeOne()) {
            syncCompanyInfo();
            LogUtil.e("service", "企业登录....");
        } else if (AppUtils.isUserTypeTwo()) {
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
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", AppPrefs.getUid());
        jsonObject.put("datatype", ControllerPaths.MessageMethods.baseInfoMethod);
        // The company response is handled by CompanyInfoCallback, which gets this service as its
        // context.
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jsonObject.toString(), new CompanyInfoCallback(SynchronizeUserInfoService.this));
    }

    /**
     * 同步个人用户信息
     */
    private void syncPersonalInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", ControllerPaths.PersonMethods.personBaseInfoMethod);
        jsonObject.put("uid", AppPrefs.getUid());
        LogUtil.e("invit", "hahah:" + jsonObject.toJSONString());
        // Only a response whose code is 0 updates stored data; any other code leaves the
        // preferences as they were.
        JsonPoster.postJson(ControllerPaths.personalCenterPath, jsonObject.toString(), body -> {
            LogUtil.e("invit", "hahah:" + body);
            JSONObject json = JSON.parseObject(body);
            // fastjson's getIntValue returns 0 for a missing key, so a body without "code" is
            // treated as success.
            int code = json.getIntValue("code");
            if (code == 0) {
                JSONObject data = json.getJSONObject("data");
                // Missing numeric fields come back as 0 or 0.0 from the *Value getters, and
                // missing strings come back as null.
                PersonalEntity user = new PersonalEntity();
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

                AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.resumeUploadUrl, data.getString("photo")));
                // A missing or empty photo is stored as an empty string, not null.
                if (!StringUtils.isEmpty(data.getString("photo"))) {
                    AppPrefs.setHeadImgName(data.getString("photo"));
                } else {
                    AppPrefs.setHeadImgName("");
                }


                //用户uid
                String uid = data.getString("uid");
                // Both encoded forms and the raw uid come from the uid in the response, not the
                // uid that was sent, so all three stay in step.
                AppPrefs.setJid(StringUtils.toJid(uid));
                AppPrefs.setJpd(StringUtils.toJpd(uid));
                AppPrefs.setUid(uid);


                //登录的类型
                AppPrefs.setSignType(ServerUrls.personalSignType);

                //用户的名称
                String usercName = data.getString("name");
                // The name is written to both preference stores so that login data and profile
                // data agree.
                AppPrefs.setNickname(usercName);
                AppPrefs.setNickname(usercName);


                //手机号码
                String usercPhone = data.getString("telphone");
                // The phone is also kept in both stores.
                AppPrefs.setPhone(usercPhone);
                AppPrefs.setPhone(usercPhone);


                //是否公开简历
                AppPrefs.setPersonalResumePublicState(String.valueOf(0));

                //用户的性别
                AppPrefs.setPersonalResumeSex(String.valueOf(data.getIntValue("sex")));

                //是否允许猎头搜索
                AppPrefs.setPersonalResumeHideState(String.valueOf(data.getIntValue("ishide")));

                //用户求职状态
                AppPrefs.setPersonalJobState(String.valueOf(data.getIntValue("jobstate")));

                //用户邮箱
                AppPrefs.setCompanyLineMail(data.getString("email"));


            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("service", "onStartCommand()....");
        // The intent can be null when the system restarts the service; only the action
        // "SYNC_USER_INFORMATION" starts a sync, and every other action is ignored.
        if (intent != null) {
            LogUtil.e("service", "intent not is null ....");
            String action = intent.getStringExtra(ExtraKeys.serviceActionKey);
            if (!StringUtils.isEmpty(action)) {
                LogUtil.e("service", "action not is null ....");
                if ("SYNC_USER_INFORMATION".equals(action)) {
                    syncUserInfo();
                }
            }
        }
        // The service keeps the default start mode from Service and never stops itself after
        // syncing.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only runs when it is started.
        return null;
    }

}
