/*
 * Lets the user replace the phone number bound to their account. onCreate shows the stored number,
 * caps the two numeric inputs, and hands the send-code and submit clicks to listener objects built
 * with this activity. It also prepares a 60-second countdown on the send-code button, then posts a
 * binding-information request whose reply goes to ModifyTelResultCallback. The static getters and
 * setters give those helpers access to the views, the timer and the pending number and code, and
 * onDestroy cancels the timer.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.network.util.CountDownTextTimer;
import app.network.util.JsonPoster;
import app.ui.listener.ModifyTelResultCallback;
import app.ui.listener.ModifyTelSubmitClickListener;
import app.ui.listener.SendTelCodeClickListener;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

public class ModifyTelActivity extends BaseActivity {

    /**
     * Both start empty and change only through the static setters below; the getters return
     * whatever was last set.
     */
    public String pendingTel = "";             // 新手机号
    public String pendingCode = "";            // 验证码

    public EditText phoneEdit;                 // 新手机号
    public EditText checkCodeEdit;             // 验证码
    public Button getCodeButton;               // 获取验证码
    public TextView telLabel;                  // 绑定手机号
    public Button commitButton4;               // 提交信息

    /**
     * Built during field initialisation, before onCreate runs, so each listener receives only the
     * activity; any view it reaches through the getters stays null until onCreate assigns it.
     */
    public View.OnClickListener getCodeListener = new SendTelCodeClickListener(this);
    public View.OnClickListener commitListener = new ModifyTelSubmitClickListener(this);

    public CountDownTextTimer timer;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tel);
        setHeader(true, false,"修改手机号", false,"",ExtraKeys.imgShareKey, ExtraKeys.imgCollectionKey);

        telLabel = (TextView) findViewById(R.id.resume_editor_telephone_label_tex);
        String temp = String.format("当前绑定手机号码：%s", AppPrefs.getPhone());
        telLabel.setText(temp);

        phoneEdit = (EditText) findViewById(R.id.resume_editor_telephone_input_edt);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the new number at 11 characters, and the number input type limits entry to digits.
        InputFilter[] filters0 = {new InputFilter.LengthFilter(11)};
        phoneEdit.setFilters(filters0);

        checkCodeEdit = (EditText) findViewById(R.id.resume_editor_checkcode_input_edt);
        checkCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The verification code is capped at 6 characters.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(6)};
        checkCodeEdit.setFilters(filters1);

        getCodeButton = (Button) findViewById(R.id.resume_editor_checkcode_get_btn);
        getCodeButton.setOnClickListener(getCodeListener);
        // Runs 1000 * 60 = 60000 ms in 1000 ms steps, so 60 ticks; it is only built here, not
        // started.
        timer = new CountDownTextTimer(getCodeButton, 1000 * 60, 1000);

        commitButton4 = (Button) findViewById(R.id.resume_editor_commit_get_btn);
        commitButton4.setOnClickListener(commitListener);

        // Sent last, once every view is assigned, so whatever the callback reaches through the
        // getters is already non-null.
        loadBindingInfo();
    }

    @Override
    public void onDestroy() {
        // The check covers an onCreate that stopped before the timer was built; cancelling stops
        // the countdown once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public final void loadBindingInfo() {

        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        jo.put("uid", AppPrefs.getUid());
        jo.put("type", "tel");
        jo.put("datatype", "GetLicenseToObtainAccountInformationBinding");


        JsonPoster.postJson(ControllerPaths.verificationPath, jo.toJSONString(), new ModifyTelResultCallback(this));
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static String setPendingTel(ModifyTelActivity activity, String value) {
        return activity.pendingTel = value;
    }

    public static Context getContext(ModifyTelActivity activity) {
        return activity.mContext;
    }

    public static String setPendingCode(ModifyTelActivity activity, String value) {
        return activity.pendingCode = value;
    }

    public static EditText getPhoneEdit(ModifyTelActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getCheckCodeEdit(ModifyTelActivity activity) {
        return activity.checkCodeEdit;
    }

    public static TextView getTelLabel(ModifyTelActivity activity) {
        return activity.telLabel;
    }

    public static CountDownTextTimer getTimer(ModifyTelActivity activity) {
        return activity.timer;
    }

    public static String getPendingTel(ModifyTelActivity activity) {
        return activity.pendingTel;
    }

    public static String getPendingCode(ModifyTelActivity activity) {
        return activity.pendingCode;
    }
}
