/*
 * Resets a forgotten password in two server round trips: the first sends an SMS code for the
 * entered phone, and the second submits the MD5 digest of the new password. requestSmsCode, which
 * showCaptcha exposes to the listener classes, starts a 60-second countdown on the button. On
 * success it stores the server's telephone, code and username in verifiedPhone, codeStr and
 * username. validateInputs checks the form against that stored state, and ensureUpdate posts the
 * reset only when the check passes. iscom, read from the launching intent, sets the account type
 * sent with both requests.
 */
package com.pelnono.xxrcw.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import app.constants.ControllerPaths;
import app.chat.util.JsonUtil;
import app.network.util.AppUtils;
import app.network.util.CountDownTextTimer;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;
import app.ui.listener.ForgetPwdCheckCodeCallback;
import app.ui.listener.ForgetPwdErrorCallback;
import app.ui.listener.ForgetPwdSubmitClickListener;
import app.ui.listener.ForgetPwdTogglePasswordListener;
import app.ui.listener.PasswordResetCallback;
import app.dialog.AlertDialogBuilder;
import com.google.gson.Gson;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * 忘记密码界面
 */

public class ForgetPwdActivity extends BaseActivity {
    //输入框
    public EditText usernameInput, phone, code, pwssword;
    /**
     * Phone number returned by the server with the last code; submission is refused once the phone
     * field no longer matches it.
     */
    public String verifiedPhone;
    /**
     * Sent as signtype "company" when true and "personal" otherwise, in both the code request and
     * the reset.
     */
    public boolean iscom = false;

    /**
     * Account name returned by the server with the SMS code, not the text in usernameInput. It
     * stays empty until a code request succeeds, and validation fails while it is empty.
     */
    public String username = "";
    //获取验证码
    public Button getCodeBtn;
    //是否显示密码
    public boolean isDisplayPwd = true;
    //改变是否显示密码的按钮
    public ImageView showPwdBtn;
    //显示密码的事件监听
    public View.OnClickListener pwdToggleLis = new ForgetPwdTogglePasswordListener(this);

    //用户点击确认更改确认键时的事件监听
    public View.OnClickListener ensureUpdate = view -> {
        AppUtils.hideKeyboard(mContext, view);
        // Validation runs only when isActionAllowed passes, and the request is sent only when
        // every check in validateInputs succeeds.
        if (AppUtils.isActionAllowed(mContext)
            && validateInputs()) {
            JSONObject content = new JSONObject();
            content.put("servlet_type", "forgetpwd");
            content.put("datatype", "completedUpdatePwd");
            // This is the server-supplied name, so editing the account field does not change which
            // account is reset.
            content.put("username", username);
            // Only the MD5 digest of the trimmed password is sent.
            content.put("md5pwd", Md5Utils.md5(pwssword.getText().toString().trim()));
            content.put("signtype", iscom ? "company" : "personal");
            JsonPoster.postJson("RegistController/main.android", content.toJSONString(), new PasswordResetCallback(this));
        }
    };

    /**
     * 验证码的事件监听器
     */
    public View.OnClickListener getCodeLis = new ForgetPwdSubmitClickListener(this);
    /**
     * The sentinel "xx" means no code has been received yet; the final validation check refuses a
     * match while it is still set.
     */
    public String codeStr = "xx";

    /**
     * 验证用户所填信息是否完整正确
     */
    public final boolean validateInputs() {
        // Checks run in order and stop at the first failure, each with its own toast. For example,
        // a correct code with an 11-digit phone that differs from verifiedPhone fails at the third
        // check and asks for a new code.
        if (StringUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isMobileNumber(phone.getText()
                .toString()
                .trim())) {
            Toast.makeText(mContext, "手机号码输入有误，请检查", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!phone.getText()
                .toString()
                .trim()
                .equals(verifiedPhone)) {
            Toast.makeText(mContext, "手机号码已发生变化请重新获取验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(code.getText()
                .toString()
                .trim())) {
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (code.getText()
                .toString()
                .trim()
                .length() < 4) {
            Toast.makeText(mContext, "验证码不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(username)) {
            Toast.makeText(mContext, "请重新获取验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(pwssword.getText()
                .toString()
                .trim())) {
            Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isValidPassword(pwssword.getText()
                .toString()
                .trim())) {
            Toast.makeText(mContext, "密码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((code.getText()
                .toString()
                .trim()
                .equals(codeStr)) && !codeStr.equals("xx")) {
            return true;
        } else {
            Toast.makeText(mContext, "手机号码验证码有误", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 向服务器发送网络请求的方法
     */
    public final void requestSmsCode() {
        //倒计时60秒
        final CountDownTextTimer timer = new CountDownTextTimer(getCodeBtn, 60 * 1000, 1000);
        // Started before the request is sent, so the button counts down 60 s in 1 s ticks while
        // waiting; the error branch stops it.
        timer.start();
        JSONObject params = new JSONObject();
        params.put("datatype", "doForgetVerificationCode");
        params.put("tel", phone.getText()
                .toString()
                .trim());
        params.put("signtype", iscom ? "company" : "personal");
        JsonPoster.postJson(ControllerPaths.verificationPath, params.toString(), response -> {
            DebugLog.logError("regist", "verification code response received");
            Gson helper = new Gson();
            // The response is parsed first as ErrorEntity to read its code; only code 0 leads to
            // the second parse into BaseBean<CheckCodeEntity>.
            ErrorEntity errorEntity = helper.fromJson(response, new ForgetPwdErrorCallback(this).getType());
            if (errorEntity.getCode() == 0) {
                BaseBean<CheckCodeEntity> bean = helper.fromJson(response, new ForgetPwdCheckCodeCallback(this).getType());
                Toast.makeText(mContext, "短信验证码已发送", Toast.LENGTH_SHORT).show();
                CheckCodeEntity codeEntity = bean.getResponseEntity();
                // validateInputs and ensureUpdate later rely on these three fields; a later code
                // request overwrites them.
                verifiedPhone = codeEntity.getTelephone();
                codeStr = codeEntity.getCode();
                DebugLog.logError("regist", "username:" + JsonUtil.getDataString(response, "username"));
                DebugLog.logError("regist", "username2:" + JsonUtil.getDataString(response, "username2"));
                username = JsonUtil.getDataString(response, "username");
            } else {
                // cancel stops the ticking, and calling onFinish directly runs the timer's finish
                // handling at once instead of after the full 60 s.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setHeader(true, true, "忘记密码", false, "", "", "");

        Bundle bundle = getIntent().getExtras();
        // Both extras come from the launch bundle; a non-empty username pre-fills the account
        // field.
        String userName = bundle.getString("username");

        iscom = bundle.getBoolean("iscom");
        //获取用户账号对象
        usernameInput = (EditText) findViewById(R.id.forget_pwd_username);
        if (!StringUtils.isEmpty(userName)) {

            usernameInput.setText(userName);
        }
        //获取手机号码对象
        phone = (EditText) findViewById(R.id.forget_pwd_telephone);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The phone field takes digits only, at most 11.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        //获取输入验证码对象
        code = (EditText) findViewById(R.id.forget_pwd_code);
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code field takes digits only, at most 6.
        code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        //获取输入密码对象
        pwssword = (EditText) findViewById(R.id.forget_pwd_pwssword);

        //监听获取验证码的事件
        getCodeBtn = (Button) findViewById(R.id.forget_pwd_getcode_btn);
        getCodeBtn.setOnClickListener(getCodeLis);

        //监听修改密码是否显示的事件
        showPwdBtn = (ImageView) findViewById(R.id.forget_pwd_pwd_toggle);
        showPwdBtn.setOnClickListener(pwdToggleLis);

        //监听确认更新的点击事件
        Button ensure = (Button) findViewById(R.id.forget_pwd_completed_btn);
        ensure.setOnClickListener(ensureUpdate);

    }

    // Accessors used by the app.ui.listener pieces of this screen.
    public static android.content.Context getContext(ForgetPwdActivity activity) { return activity.mContext; }
    public static EditText getPhoneInput(ForgetPwdActivity activity) { return activity.phone; }
    public static EditText getPasswordInput(ForgetPwdActivity activity) { return activity.pwssword; }
    public static ImageView getEyeIcon(ForgetPwdActivity activity) { return activity.showPwdBtn; }
    /**
     * Calling this starts the countdown and sends the SMS code request immediately.
     */
    public static void showCaptcha(ForgetPwdActivity activity) { activity.requestSmsCode(); }
    public static EditText getUsernameInput(ForgetPwdActivity activity) { return activity.usernameInput; }
}
