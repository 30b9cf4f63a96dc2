/*
 * Screen for changing the company's bound phone number. The current number comes from the extras
 * and the new-number and code inputs are limited to 11 and 6 digits. sendVerificationCode starts a
 * 60-second countdown on the code button and posts the new number. On success it stores the
 * returned telephone and code; on failure it stops the countdown and shows the server message in a
 * dialog. Button clicks are handled by listener objects that receive this activity and read its
 * inputs through the accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AlertDialogBuilder;
import app.network.util.CountDownTextTimer;
import app.network.util.DebugLog;
import app.network.util.StringUtils;
import app.network.util.JsonPoster;
import app.constants.ControllerPaths;
import app.company.callback.ModifyLinkTelSaveListener;
import app.company.callback.LinkTelSubmitListener;
import app.company.callback.ModifyLinkTelErrorTypeToken;
import app.company.callback.CheckCodeTypeToken;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * 手机号码更换界面
 */
public class ModifyLinkTelActivity extends BaseActivity {

    public TextView currentTelText;
    public EditText targetTelInput;
    public EditText codeInput;
    public Button getCodeButton;
    public Button commitButton;
    public String uid = "";
    public String sign = "";
    /**
     * Number returned by the server after a successful send, and null until then.
     */
    public String telephone;
    public String oldTel="";
    /**
     * Replaced by the code the server returns on a successful send.
     */
    public String verifyCode = "xx";//服务端返回的验证码
    /**
     * These listeners are built during field initialization, before onCreate, and are attached to
     * the buttons once the views exist.
     */
    public View.OnClickListener getCodeListener = new ModifyLinkTelSaveListener(this);
    public View.OnClickListener commitListener = new LinkTelSubmitListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_link_tel);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        uid = bundle.getString("uid", "");
        sign = bundle.getString("sign", "");
        oldTel = bundle.getString("tel", "");
        this.setHeader(true, true, "修改手机号码", false, "", "", "");
        currentTelText = (TextView) findViewById(R.id.modify_link_tel_old);
        // An empty or missing number is shown as '暂未绑定'.
        if (!StringUtils.isEmpty(oldTel)) {
            currentTelText.setText(String.format("当前绑定手机号码：%s", oldTel));
        } else {
            currentTelText.setText(String.format("当前绑定手机号码：%s", "暂未绑定"));
        }
        targetTelInput = (EditText) findViewById(R.id.modify_link_tel_target);
        targetTelInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Numeric keyboard plus a length filter, so at most 11 digits can be typed; the code input
        // below is capped the same way at 6.
        targetTelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeInput = (EditText) findViewById(R.id.modify_link_tel_code);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        getCodeButton = (Button) findViewById(R.id.modify_link_tel_getcode);
        commitButton = (Button) findViewById(R.id.commit);
        getCodeButton.setOnClickListener(getCodeListener);
        commitButton.setOnClickListener(commitListener);
    }

    /*
     * 发送请求验证码
     */
    public final void sendVerificationCode() {
        String url2 = ControllerPaths.verificationPath;
        // 60000 ms with 1000 ms ticks gives 60 ticks. The timer starts before the request is sent,
        // so the button counts down at once.
        CountDownTextTimer timer = new CountDownTextTimer(getCodeButton, 60 * 1000L, 1000L);
        timer.start();
        JSONObject object = new JSONObject();
        object.put("datatype", "doCheckCompanyLinktelVerificationCode");
        object.put("tel", targetTelInput.getText().toString().trim());
        JsonPoster.postJson(url2, object.toString(), response -> {
            DebugLog.logError("regist", response);
            com.google.gson.Gson googleJson2 = new com.google.gson.Gson();
            // The reply is parsed twice: first as an ErrorEntity to read the code, then as the
            // full BaseBean only when that code is 0.
            ErrorEntity errorEntity = googleJson2.fromJson(response,
                    new ModifyLinkTelErrorTypeToken(this)
                            .getType());
            if (errorEntity.getCode() == 0) {
                BaseBean<CheckCodeEntity> reslut = googleJson2.fromJson(response,
                        new CheckCodeTypeToken(this)
                                .getType());
                Toast.makeText(mContext, "短信验证码已发送", Toast.LENGTH_SHORT).show();
                CheckCodeEntity entity = reslut.getResponseEntity();
                telephone = entity.getTelephone();
                verifyCode = entity.getCode();
            } else {
                // Cancelling stops further ticks, and calling onFinish directly runs the timer's
                // end step now instead of after the remaining time.
                timer.cancel();
                timer.onFinish();
                AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
                builder.builder();
                builder.setMsg(errorEntity.getMsg());
                builder.setCancelable(true);
                builder.show();
            }
        });
    }

    /**
     * Accessors used by the code and submit listeners.
     */
    public EditText getTargetTelInput() { return targetTelInput; }
    public EditText getCodeInput() { return codeInput; }
    public String getOldTel() { return oldTel; }
    public String getUid() { return uid; }
    public android.content.Context getContext() { return mContext; }
}
