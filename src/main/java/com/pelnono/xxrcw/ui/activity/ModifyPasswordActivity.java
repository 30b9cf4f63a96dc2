/*
 * Runs a three-page password reset inside a ViewPager that cannot be swiped. Page one picks phone,
 * email or account-password verification, page two checks a code or the current password, and page
 * three takes and confirms the new password before posting its MD5. The chosen method lives in
 * selectedMethod, which decides page two's layout and the type sent with code requests. A
 * successful server reply is what moves the pager forward, and the back key walks it backward.
 * Code entry, eye toggles, page changes and the captcha go through listener objects that use the
 * static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.ControllerPaths;
import app.dialog.AlertDialogBuilder;
import app.dialog.CaptchaDialogBuilder;
import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.CountDownTextTimer;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.MaskUtils;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;
import app.ui.listener.CaptchaCallback;
import app.ui.listener.ModifyPasswordCodeListener;
import app.ui.listener.ModifyPasswordPageListener;
import app.ui.listener.PasswordEyeClickListener;
import app.ui.picker2.CarouselPageTransformer;
import app.widget.SimpleViewPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ModifyPasswordActivity extends BaseActivity {

    public RelativeLayout accountMethodLayout;
    public RelativeLayout telMethodLayout;
    public RelativeLayout emailMethodLayout;

    public TextView emailValue;
    public TextView telValue;

    public NoScrollViewPager viewPager;
    public List<View> pages;

    /**
     * -1 means no method has been chosen yet; updateStepView then changes nothing, and the request
     * methods send an empty type, just as they do for accountMethod.
     */
    public int selectedMethod = -1;

    /**
     * Only compared against selectedMethod, so all that matters is that the three values differ.
     */
    public int telMethod = 1;
    public int emailMethod = 2;
    public int accountMethod = 3;

    // used when step 2
    public TextView stepTitle;
    public TextView stepSubtitle;
    public LinearLayout codeInputLayout;
    public RelativeLayout passwordInputLayout;

    public TextView resendButton;
    public CountDownTextTimer resendTimer;

    public EditText step2PwdInput;
    public Button step2CommitButton;

    /**
     * Filled from data.code of a successful reset-code reply and exposed through getServerCode; it
     * stays empty until then.
     */
    public String serverCode = "";

    public VerificationCodeInputView codeInput;

    public ImageView eyesButton;

    // used when step 3;
    public EditText step3PasswordInput;
    public EditText step3PwdInput;
    public TextView step3EyesView;
    public Button commitButton3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        setHeader(true, true, "重置密码", false, "", "", "");

        initViews();

        // Replaces the inherited headerClickListener with a non-cancelable warning that leaving
        // will fail the change; only the positive button finishes the activity, and the negative
        // handler does nothing.
        headerClickListener = view -> {
            AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
            builder.builder();
            builder.setTitle("提示");
            builder.setMsg("退出将会修改失败，您确定要退出吗？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", dialogView -> finish());
            builder.setNegativeButton("取消", dialogView -> {

            });
            builder.show();
        };
    }

    public final void initViews() {
        // obtain viewPager and embed 3 parts
        viewPager = (NoScrollViewPager)findViewById(R.id.in_viewpager);
        pages = new ArrayList<>();

        // load in 3 views
        LayoutInflater inflater = getLayoutInflater();
        View page1 = inflater.inflate(R.layout.activity_modify_password_0, null);
        View page2 = inflater.inflate(R.layout.activity_modify_password_1, null);
        View page3 = inflater.inflate(R.layout.activity_modify_password_2, null);

        // part 1
        telMethodLayout = (RelativeLayout)page1.findViewById(R.id.verification_method_tel_layout);
        // updateStepView runs before the pager moves, so page two already shows the phone layout
        // and masked number when it slides in.
        telMethodLayout.setOnClickListener(view -> {
            selectedMethod = telMethod;
            updateStepView();

            if (AppUtils.isRefreshAllowed(mContext)) {
                // resendTimer is assigned further down in initViews, but this lambda only runs on
                // a click after initViews has returned, so the field is set by then.
                resendTimer.start();
                requestResetCode();
                goNextStep();
            } else {
                // When refresh is not allowed, the pager stays on page one and no code is
                // requested here; the captcha dialog takes over.
                showCaptchaDialog();
            }
        });

        emailMethodLayout = (RelativeLayout)page1.findViewById(R.id.verification_method_email_layout);
        // Same flow as the phone row but with emailMethod, so the type sent becomes "email".
        emailMethodLayout.setOnClickListener(view -> {
            selectedMethod = emailMethod;
            updateStepView();

            if (AppUtils.isRefreshAllowed(mContext)) {
                resendTimer.start();
                requestResetCode();
                goNextStep();
            } else {
                showCaptchaDialog();
            }
        });

        accountMethodLayout = (RelativeLayout)page1.findViewById(R.id.verification_method_account_layout);
        // Account verification needs no code: there is no request and no countdown, just page two
        // with the password field that updateStepView made visible.
        accountMethodLayout.setOnClickListener(view -> {
            selectedMethod = accountMethod;
            updateStepView();

            goNextStep();
        });

        emailValue = (TextView)page1.findViewById(R.id.verification_method_email_val);
        telValue = (TextView)page1.findViewById(R.id.verification_method_tel_val);

        // Rows for a missing phone or email are set to GONE, so a method whose value is empty
        // cannot be picked from page one.
        String phone = AppPrefs.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            String temp = MaskUtils.maskPhone(phone);
            telValue.setText(temp);
        } else {
            telMethodLayout.setVisibility(View.GONE);
        }

        String email = AppPrefs.getCompanyLineMail();
        if (!StringUtils.isEmpty(email)) {
            String temp = MaskUtils.maskEmail(email);
            emailValue.setText(temp);
        } else {
            emailMethodLayout.setVisibility(View.GONE);
        }

        // part2
        stepTitle = (TextView)page2.findViewById(R.id.reset_step_2_title_tv);
        stepSubtitle = (TextView)page2.findViewById(R.id.reset_step_2_subtitle_tv);
        codeInputLayout = (LinearLayout)page2.findViewById(R.id.verification_code_input_layout);
        passwordInputLayout = (RelativeLayout)page2.findViewById(R.id.original_password_input_layout);
        resendButton = (TextView)page2.findViewById(R.id.reset_step_2_code_resend_btn);

        // Resend asks for a new code and restarts the countdown without the isRefreshAllowed check
        // that the method rows apply.
        resendButton.setOnClickListener(view -> {
            requestResetCode();
            resendTimer.start();
        });

        eyesButton = (ImageView)page2.findViewById(R.id.reset_step_2_pwd_eyes);
        eyesButton.setOnClickListener(eyesClickListener);

        codeInput = (VerificationCodeInputView)page2.findViewById(R.id.reset_step_2_code_input);
        // codeInputListener is an instance field built at construction, so it is non-null here.
        codeInput.setOnInputListener(codeInputListener);

        // The countdown is shown on resendButton, with 60 000 ms in total and a 1 000 ms step.
        resendTimer = new CountDownTextTimer(resendButton, 60 * 1000, 1000);

        step2PwdInput = (EditText)page2.findViewById(R.id.reset_step_2_pwd_input);
        step2CommitButton = (Button)page2.findViewById(R.id.reset_step_2_commit_btn);
        // Only reachable on the account path, where page two shows the password field instead of
        // the code boxes.
        step2CommitButton.setOnClickListener(view -> verifyCurrentPassword());

        // part 3
        step3PasswordInput = (EditText)page3.findViewById(R.id.reset_step_3_password_input);
        step3PwdInput = (EditText)page3.findViewById(R.id.reset_step_3_pwd_input);
        step3EyesView = (TextView)page3.findViewById(R.id.reset_step_3_pwd_eyes_tv);
        // Page three's toggle shares one listener instance with page two's eye button.
        step3EyesView.setOnClickListener(eyesClickListener);

        commitButton3 = (Button)page3.findViewById(R.id.commitBtn);
        commitButton3.setOnClickListener(view -> submitNewPassword());

        // Insertion order is the page index: 0 picks the method, 1 verifies, 2 sets the new
        // password. goNextStep and goPreviousStep rely on this order.
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        viewPager.setAdapter(new SimpleViewPagerAdapter(pages));
        // do not allow user to slide between pages
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(pageChangeListener);

        viewPager.setFocusableInTouchMode(false);
        viewPager.setPageTransformer(true, new CarouselPageTransformer());
    }

    /**
     * Advances one page from wherever the pager is. Callers are the method rows (0 to 1),
     * successful code or password checks (1 to 2) and goNextStepFrom.
     */
    public final void goNextStep() {
        // move next page
        int current = viewPager.getCurrentItem();
        viewPager.setCurrentItem(current + 1, true);
    }

    public final void goPreviousStep() {
        // From page 1 the entered code is cleared before sliding back, so a newly picked method
        // starts with empty code boxes. From page 2 it returns to page 1 with the inputs kept. On
        // page 0 it asks before leaving.
        if (viewPager.getCurrentItem() != 0) {
            DebugLog.logError("reset", "" + viewPager.getCurrentItem());

            if (viewPager.getCurrentItem() == 1) {
                codeInput.clearCode();
            }

            int current = viewPager.getCurrentItem();
            viewPager.setCurrentItem(current - 1, true);
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default handling that would close the activity is
        // skipped and page navigation happens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goPreviousStep();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only the positive button finishes the activity; the negative handler is empty.
     */
    public final void showConfirmDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.builder();
        builder.setTitle("你确定要退出吗？");
        builder.setMsg("注册尚未完成，退出将不保存数据！\n您确定要退出吗？");
        builder.setPositiveButton("确定", view -> finish());
        builder.setNegativeButton("取消", view -> {

        });
        builder.show();
    }

    public final void updateStepView() {
        // Phone and email are read again from AppPrefs and masked for the subtitle each time,
        // rather than reusing the texts set on page one.
        if (selectedMethod == accountMethod) {
            codeInputLayout.setVisibility(View.GONE);
            passwordInputLayout.setVisibility(View.VISIBLE);

            stepTitle.setText("验证登录帐号的登录密码");
            stepSubtitle.setText("");
        } else if (selectedMethod == telMethod) {
            codeInputLayout.setVisibility(View.VISIBLE);
            passwordInputLayout.setVisibility(View.GONE);

            String phone = AppPrefs.getPhone();
            String masked = MaskUtils.maskPhone(phone);

            stepTitle.setText("为了确认您的身份，需要验证手机号");
            stepSubtitle.setText(String.format("验证码已发送至您的手机 %s", masked));
        } else if (selectedMethod == emailMethod) {
            codeInputLayout.setVisibility(View.VISIBLE);
            passwordInputLayout.setVisibility(View.GONE);

            String email = AppPrefs.getCompanyLineMail();
            String masked = MaskUtils.maskEmail(email);

            stepTitle.setText("为了确认您的身份，需要验证电子邮箱");
            stepSubtitle.setText(String.format("验证码已发送至您的邮箱 %s", masked));
        }
    }

    public final void requestResetCode() {
        // type stays empty unless phone or email is chosen, while both the phone and the email
        // value are sent in every request.
        String type = "";

        if (selectedMethod == emailMethod) {
            type = "email";
        }

        if (selectedMethod == telMethod) {
            type = "tel";
        }

        JSONObject json = new JSONObject();
        json.put("tel", AppPrefs.getPhone());
        json.put("email", AppPrefs.getCompanyLineMail());
        json.put("type", type);
        json.put("mobile", "Android");
        json.put("sign", AppPrefs.getSignType());
        json.put("name", AppPrefs.getNickname());
        json.put("uid", AppPrefs.getUid());
        json.put("datatype", "doGetResetPwdCode");

        DebugLog.logError("reset", json.toJSONString());

        JsonPoster.postJson(ControllerPaths.verificationPath, json.toJSONString(), response -> {
            DebugLog.logError("reset", response);

            JSONObject object = JSON.parseObject(response);
            // fastjson's getIntValue yields 0 when the key is absent, so only a present non-zero
            // code takes the error branch.
            int code = object.getIntValue("code");

            if (code == 0) {
                JSONObject data = object.getJSONObject("data");
                // The pager is not moved here, because the row click or caller has already
                // advanced it; this only stores the code.
                serverCode = data.getString("code");
            } else {
                String message = object.getString("msg");
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void verifyCode(String code) {
        String type = "";

        if (selectedMethod == emailMethod) {
            type = "email";
        }

        if (selectedMethod == telMethod) {
            type = "tel";
        }

        DebugLog.logError("reset", "输入的验证码：" + code);

        JSONObject json = new JSONObject();

        json.put("uid", AppPrefs.getUid());
        json.put("email", AppPrefs.getCompanyLineMail());
        json.put("tel", AppPrefs.getPhone());
        json.put("code", code);
        json.put("type", type);
        json.put("datatype", "doCheckResetPwdCode");

        JsonPoster.postJson(ControllerPaths.verificationPath, json.toJSONString(), response -> {
            DebugLog.logError("reset", response);

            JSONObject object = JSON.parseObject(response);
            // Named code1 because a lambda local may not reuse the name of the enclosing parameter
            // code; that would not compile.
            int code1 = object.getIntValue("code");

            if (code1 == 0) {
                // A matching code moves from page 1 to the new-password page at index 2.
                goNextStep();
            } else {
                String msg = object.getString("msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void showCaptchaDialog() {
        CaptchaDialogBuilder builder = new CaptchaDialogBuilder(mContext);
        builder.builder();
        builder.setMsg("系统需要确认您不是机器人！");
        builder.setCancelable(false);
        builder.setMode(1);
        // The callback receives both this activity and the builder, and setCancelable(false)
        // matches the other dialogs on this screen.
        builder.setCaptchaListener(new CaptchaCallback(this, builder));
        builder.show();
    }

    /**
     * These listeners are instance fields built during construction with this activity, before
     * initViews runs, so they are ready when initViews attaches them.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ModifyPasswordPageListener(this);

    public VerificationCodeInputView.OnInputListener codeInputListener = new ModifyPasswordCodeListener(this);

    public boolean showPasswordFlag = true;
    public boolean hidePasswordFlag = true;
    public View.OnClickListener eyesClickListener = new PasswordEyeClickListener(this);

    public final void submitNewPassword() {
        // old is non-empty only when the account path filled page two's password field. On the
        // phone and email paths it is empty, and the same-as-old check is skipped.
        String old = step2PwdInput.getText().toString().trim();
        String newPwd = step3PwdInput.getText().toString().trim();
        String confirm = step3PasswordInput.getText().toString().trim();

        // check new password against old one
        if (!StringUtils.isEmpty(old) && old.equals(newPwd)) {
            Toast.makeText(mContext, "新旧密码相同，不允许修改", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks stop at the first failure in this order: new empty, new format, confirm empty,
        // confirm format, mismatch. Example: old "Abc12345" and new "Abc12345" is rejected by the
        // earlier same-as-old check before any format test.
        if (StringUtils.isEmpty(newPwd)) {
            Toast.makeText(mContext, "请输入你想要设置的密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtils.isValidPassword(newPwd)) {
            Toast.makeText(mContext, "输入的密码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(confirm)) {
            Toast.makeText(mContext, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtils.isValidPassword(confirm)) {
            Toast.makeText(mContext, "确认密码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!newPwd.equals(confirm)) {
            Toast.makeText(mContext, "两次密码输入不一致，请重新确认一下", Toast.LENGTH_SHORT).show();
            return;
        }

        // we can save new password now
        String url = "";
        // If neither user-type check holds, url stays empty; if both held, the enterprise path set
        // last would win.
        if (AppUtils.isUserTypeTwo()) {
            url = ControllerPaths.personalCenterPath;
        }

        if (AppUtils.isUserTypeOne()) {
            url = ControllerPaths.enterpriseCenterPath;
        }

        JSONObject json = new JSONObject();
        json.put("datatype", "doCommitResetPwdCode");
        json.put("uid", AppPrefs.getUid());
        // The new password goes out as Md5Utils.encrypt of the trimmed text, together with uid and
        // datatype only.
        json.put("pwd", Md5Utils.encrypt(newPwd));

        Toast.makeText(mContext, "可以提交更改了", Toast.LENGTH_SHORT).show();

        JsonPoster.postJson(url, json.toJSONString(), response -> {
            DebugLog.logError("reset", "密码提交返回：" + response);

            // Success is judged by the reply text containing "成功", not by a parsed code field as
            // in the other requests. The dialog cannot be cancelled, and its one button finishes
            // the activity.
            if (response.contains("成功")) {
                AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
                builder.builder();
                builder.setTitle("提示");
                builder.setMsg("密码重置成功，下次登录可以使用新密码了。");
                builder.setCancelable(false);
                builder.setPositiveButton("我知道了", view -> finish());
                builder.show();
            } else {
                Toast.makeText(mContext, "密码重置失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initViews created the timer.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    public final void verifyCurrentPassword() {
        // This field is trimmed here and read again in submitNewPassword for the same-as-old
        // check, so its text must survive the move to page three.
        String old = step2PwdInput.getText().toString().trim();

        if (StringUtils.isEmpty(old)) {
            Toast.makeText(mContext, "请输入您的账户密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtils.isValidPassword(old)) {
            Toast.makeText(mContext, "密码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject json = new JSONObject();
        json.put("datatype", "doCheckPassword");
        json.put("sign", AppPrefs.getSignType());
        json.put("uid", AppPrefs.getUid());
        json.put("pwd", Md5Utils.encrypt(old));

        // On a zero code the pager moves from page 1 to page 2; otherwise the server's msg is
        // toasted and the user stays on page 1.
        JsonPoster.postJson(ControllerPaths.verificationPath, json.toJSONString(), response -> {
            DebugLog.logError("reset", "mimayanzheng:" + response);

            JSONObject jsonObject = JSON.parseObject(response);
            int code = jsonObject.getIntValue("code");

            if (code == 0) {
                goNextStep();
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Accessors used by the app.ui.listener pieces of this screen.
    public static android.content.Context getContext(ModifyPasswordActivity activity) { return activity.mContext; }
    /**
     * These static forwarders give the listener classes the context, views, serverCode and timer.
     * They also let those classes trigger verifyCode, requestResetCode and goNextStep.
     */
    public static VerificationCodeInputView getCodeInputView(ModifyPasswordActivity activity) { return activity.codeInput; }
    public static String getServerCode(ModifyPasswordActivity activity) { return activity.serverCode; }
    public static CountDownTextTimer getResendTimer(ModifyPasswordActivity activity) { return activity.resendTimer; }
    public static ImageView getEyesButton(ModifyPasswordActivity activity) { return activity.eyesButton; }
    public static EditText getStep2PwdInput(ModifyPasswordActivity activity) { return activity.step2PwdInput; }
    public static EditText getStep3PasswordInput(ModifyPasswordActivity activity) { return activity.step3PasswordInput; }
    public static EditText getStep3PwdInput(ModifyPasswordActivity activity) { return activity.step3PwdInput; }
    public static void submitCode(ModifyPasswordActivity activity, String code) { activity.verifyCode(code); }
    public static void requestResetCodeFrom(ModifyPasswordActivity activity) { activity.requestResetCode(); }
    public static void goNextStepFrom(ModifyPasswordActivity activity) { activity.goNextStep(); }
}
