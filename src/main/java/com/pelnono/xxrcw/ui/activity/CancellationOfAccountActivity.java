/*
 * Runs a three-page account cancellation flow in a pager that cannot be swiped: page 0 picks
 * phone, email or password verification, page 1 takes either a server-sent code or the account
 * password, and page 2 asks for a ticked consent box before submitting. Each step posts JSON
 * through JsonPoster and calls nextStep only when the reply's code is 0; otherwise the reply's msg
 * is toasted. The verificationMethod chosen on page 0 decides how page 1 looks and the type sent
 * with code requests and checks. Once the server accepts the cancellation, cancelState turns
 * non-zero to block back navigation while a delayed task logs out and closes the related
 * activities.
 */
package com.pelnono.xxrcw.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.view.ViewPager;

import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.network.util.CountDownTextTimer;
import app.network.util.AppUtils;
import app.network.util.DeviceInfo;
import app.network.util.Md5Utils;
import app.network.util.JsonPoster;
import app.network.util.LogUtil;
import shared.core.lib.base.util.MacAddressUtils;
import app.network.util.MaskUtils;
import app.network.util.StringUtils;
import app.image2.ProfileStore;
import app.image2.ToastUtils;
import app.image2.SettingUtil;
import app.shared.core.chat.utils.ImeUtils;
import shared.core.ui.widget.dialog.CaptchaDialog;
import app.dialog.AlertDialogBuilder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import app.ui.adapter.ViewPagerAdapter;
import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.common.helper.FinishActivityManager;
import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import app.ui.picker2.CarouselPageTransformer;
import com.pelnono.xxrcw.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Describe：注销账号
 */
public class CancellationOfAccountActivity extends BaseActivity  {

    /**
     * setNoScroll(true) in initViews disables swiping, so pages change only through setCurrentItem
     * in nextStep and goBack.
     */
    public NoScrollViewPager viewPager;
    /**
     * The add order in initViews fixes the page indexes: 0 is the method choice, 1 is verification
     * and 2 is the cancellation confirmation.
     */
    public List<View> pageViews;
    public RelativeLayout verification_method_tel_layout, verification_method_email_layout, verification_method_account_layout;
    /**
     * Stays -1 until a row on page 0 is tapped. With -1 or methodAccount, requestCancellationCode
     * and checkCancellationCode send an empty type, and updateStepView changes nothing for -1.
     */
    public int verificationMethod = -1;

    public TextView verification_method_email_val;
    public TextView verification_method_tel_val;

    /**
     * These are the three values verificationMethod takes after a row tap. Only their being
     * distinct matters to the comparisons.
     */
    public int methodTel = 1, methodEmail = 2, methodAccount = 3;
    public TextView reset_step_2_title_tv;
    public TextView reset_step_2_subtitle_tv;
    public LinearLayout verification_code_input_layout;
    public RelativeLayout original_password_input_layout;
    public TextView reset_step_2_code_resend_btn;
    public VerificationCodeInputView reset_step_2_code_input;
    /**
     * Built in initViews over the resend button with a 60000 ms span and 1000 ms ticks. It is
     * started on each code request and cancelled in onDestroy.
     */
    public CountDownTextTimer smsCountdown;
    public TextView reset_step_2_commit_btn;

    /**
     * Only logs the selected page index; the navigation itself is driven by nextStep and goBack.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.log("reset", "onPageSelected:" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public ImageView reset_step_2_pwd_eyes;
    public EditText reset_step_2_pwd_input;
    public TextView cancellation_of_btn;
    public CheckBox chb_cancellation_of_btn;
    public TextView cancellation_of_cancel;
    /**
     * 0 until the server accepts the cancellation, then incremented. Any non-zero value makes the
     * back key and the header button show a toast instead of navigating. A failed cancellation
     * reply sets it back to 0.
     */
    public int cancelState = 0;

    /**
     * Steps back one page on each back key press. Leaving page 1 clears the typed code digits so a
     * return to it starts empty; on page 0 it asks about exiting. Example: item 2 goes to 1 with
     * no clearing, item 1 clears and goes to 0.
     */
    private void goBack() {
        if (viewPager.getCurrentItem() != 0) {
            LogUtil.log("reset", viewPager.getCurrentItem() + "");
            if (viewPager.getCurrentItem() == 1) {
                reset_step_2_code_input.clearCode();
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else {
            showExitDialog();
        }
    }


    /**
     * 提交原密码
     */
    private void submitPassword() {
        // The text is trimmed, so input of only spaces counts as empty and gets the first toast.
        String password = reset_step_2_pwd_input.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(mContext, "请输入您的账户密码", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isValidPassword(password)) {
            Toast.makeText(mContext, "密码格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject json = new JSONObject();
            json.put("datatype", "doCheckPassword");
            json.put("sign", AppPrefs.getSignType());
            json.put("uid", AppPrefs.getUid());
            // The typed text itself is not placed in the request; only the result of
            // Md5Utils.encrypt is.
            json.put("pwd", Md5Utils.encrypt(password));
            JsonPoster.postJson(ControllerPaths.verificationPath, json.toJSONString(), response -> {
                LogUtil.log("reset", "mimayanzheng:" + response);
                JSONObject json1 = JSON.parseObject(response);
                // A 0 code moves from page 1 to page 2; any other code leaves the user on the
                // password page.
                if (json1.getIntValue("code") == 0) {
                    nextStep();
                } else {
                    Toast.makeText(mContext, json1.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * onComplete receives the full code and hands it straight to checkCancellationCode, so no
     * separate submit button is needed for code input; onModify only logs.
     */
    public VerificationCodeInputView.CodeInputListener codeInputListener = new VerificationCodeInputView.CodeInputListener() {
        @Override
        public void onComplete(String code) {
            LogUtil.log("reset", "输入完毕");
            checkCancellationCode(code);
        }

        @Override
        public void onModify(int position, String isModify) {
            LogUtil.log("reset", "验证码仍未录入完毕：当前输入索引" + position);
        }
    };

    /**
     * Starts empty and is set by requestCancellationCode from data.code in a successful reply.
     */
    public String verificationCode = "";

    /**
     * 申请注销授权
     */
    private void submitCancellation() {
        // This request carries only uid and signtype and goes to cancellationPath rather than
        // verificationPath.
        JSONObject json = new JSONObject();
        json.put("uid", AppPrefs.getUid());
        json.put("signtype", AppPrefs.getSignType());
        JsonPoster.postJson(ControllerPaths.cancellationPath, json.toJSONString(), response -> {
            LogUtil.log("result", response);
            JSONObject json1 = JSON.parseObject(response);
            if (json1.getIntValue("code") == 0) {
                // From here on, back navigation is blocked with a toast until the activity
                // finishes.
                cancelState = cancelState + 1;
                // The exit sequence runs only when the reply holds data. A success reply without
                // data raises cancelState and still leaves the user on page 2.
                if (json1.containsKey("data")) {
                    String data = json1.getString("data");
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    // Runs 1000 ms after the data toast is posted. logoutAndExit comes first, then
                    // all of the app's notifications are cancelled and every open MainActivity,
                    // SettingActivity and CancellationOfAccountActivity is finished through
                    // FinishActivityManager.
                    new Handler().postDelayed(() -> {
                        Toast.makeText(mContext, "正在退出", Toast.LENGTH_SHORT).show();
                        logoutAndExit();
                        NotificationManager notificationManager = (NotificationManager) Objects.requireNonNull(mContext).getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                        FinishActivityManager.getManager().finishActivitiesOfClass(MainActivity.class);
                        FinishActivityManager.getManager().finishActivitiesOfClass(SettingActivity.class);
                        FinishActivityManager.getManager().finishActivitiesOfClass(CancellationOfAccountActivity.class);
                    }, 1000);
                }
            } else {
                // Resetting to 0 lets the user navigate back or retry after a failed cancellation.
                cancelState = 0;
                Toast.makeText(mContext, json1.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * 获取注销验证码
     */
    private void requestCancellationCode() {
        // Maps verificationMethod to the request type: methodTel gives "tel", methodEmail gives
        // "email", and any other value keeps the empty string.
        String type = "";
        if (verificationMethod == methodTel) {
            type = "tel";
        } else if (verificationMethod == methodEmail) {
            type = "email";
        }
        // Both the stored phone and the stored email go in every request; type records which of
        // them was chosen.
        JSONObject json = new JSONObject();
        json.put("tel", AppPrefs.getPhone());
        json.put("email", AppPrefs.getCompanyLineMail());
        json.put("type", type);
        json.put("mobile", "Android");
        json.put("sign", AppPrefs.getSignType());
        json.put("name", AppPrefs.getNickname());
        json.put("uid", AppPrefs.getUid());
        // Device details come from DeviceInfo for this context and from MacAddressUtils.
        json.put("imei", new DeviceInfo(mContext).getDeviceId());
        json.put("platform", "Android");
        json.put("mac", MacAddressUtils.getMacAddress());
        json.put("datatype", "doGetCancellationPwdCode");
        LogUtil.log("reset", json.toJSONString());
        JsonPoster.postJson(ControllerPaths.verificationPath, json.toJSONString(), response -> {
            JSONObject json1 = JSON.parseObject(response);
            // 响应中包含验证码，只记录结果码
            LogUtil.log("reset", "code:" + json1.getIntValue("code"));
            // On success the code under data is stored in verificationCode. On failure only a
            // toast shows; a countdown started by the caller keeps running.
            if (json1.getIntValue("code") == 0) {
                verificationCode = json1.getJSONObject("data").getString("code");
            } else {
                Toast.makeText(mContext, json1.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Called from codeInputListener.onComplete with the typed code. It uses the same type mapping
     * as requestCancellationCode, and a 0 reply moves from page 1 to page 2.
     */
    private void checkCancellationCode(String code) {
        String type = "";
        if (verificationMethod == methodTel) {
            type = "tel";
        } else if (verificationMethod == methodEmail) {
            type = "email";
        }
        LogUtil.log("reset", "校验输入的验证码");
        JSONObject json = new JSONObject();
        json.put("uid", AppPrefs.getUid());
        json.put("email", AppPrefs.getCompanyLineMail());
        json.put("tel", AppPrefs.getPhone());
        json.put("code", code);
        json.put("type", type);
        json.put("datatype", "doCheckCancellationPwdCode");
        JsonPoster.postJson(ControllerPaths.verificationPath, json.toJSONString(), response -> {
            LogUtil.log("reset", response);
            JSONObject json1 = JSON.parseObject(response);
            if (json1.getIntValue("code") == 0) {
                nextStep();
            } else {
                Toast.makeText(mContext, json1.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts true and flips on every eye tap, so the first tap gives false, plain text and the
     * ic_extend_eyes icon; true restores masking with ic_onclick_eyes.
     */
    public boolean enabled = true;
    public View.OnClickListener eyeClickListener = v -> {
        enabled = !enabled;
        if (enabled) {
            reset_step_2_pwd_eyes.setImageResource(R.drawable.ic_onclick_eyes);
            reset_step_2_pwd_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            reset_step_2_pwd_eyes.setImageResource(R.drawable.ic_extend_eyes);
            reset_step_2_pwd_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    };
    /**
     * Submits only when the consent checkbox on page 2 is ticked; otherwise it shows a toast and
     * sends nothing.
     */
    public View.OnClickListener cancelConfirmListener = v -> {
        if(chb_cancellation_of_btn.isChecked()){
            submitCancellation();
        }else {
            Toast.makeText(mContext, "请先勾选同意注销按钮,再执行注销操作。", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Unlike the back key and the header button, this closes the settings and cancellation
     * activities without any confirmation dialog.
     */
    public View.OnClickListener exitClickListener = v -> {
        FinishActivityManager.getManager().finishActivitiesOfClass(SettingActivity.class);
        FinishActivityManager.getManager().finishActivitiesOfClass(CancellationOfAccountActivity.class);

    };

    /**
     * Inflates the three pages, finds and wires their views, fills in the masked contacts, then
     * attaches the adapter. It must run after setContentView, because in_viewpager is looked up in
     * the activity's layout.
     */
    private void initViews() {
        viewPager = findViewById(R.id.in_viewpager);
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.layout_user_authentication_step_1, null);
        View view2 = inflater.inflate(R.layout.layout_user_authentication_step_2, null);
        View view3 = inflater.inflate(R.layout.layout_cancellation_of_account, null);
        verification_method_tel_layout = view1.findViewById(R.id.verification_method_tel_layout);
        // updateStepView runs before the page change so page 1 already shows the code input for
        // the phone. When AppUtils.isRefreshAllowed is false, a captcha dialog comes first and
        // performs the request and page change itself.
        verification_method_tel_layout.setOnClickListener(v -> {
            verificationMethod = methodTel;
            updateStepView();
            if (AppUtils.isRefreshAllowed(mContext)) {
                smsCountdown.start();
                requestCancellationCode();
                nextStep();
            } else {
                showCaptcha();
            }
        });
        verification_method_email_layout = view1.findViewById(R.id.verification_method_email_layout);
        verification_method_email_layout.setOnClickListener(v -> {
            verificationMethod = methodEmail;
            updateStepView();
            if (AppUtils.isRefreshAllowed(mContext)) {
                smsCountdown.start();
                requestCancellationCode();
                nextStep();
            } else {
                showCaptcha();
            }
        });

        verification_method_account_layout = view1.findViewById(R.id.verification_method_account_layout);
        // The password path sends no code request and shows no captcha; it goes straight to the
        // password form on page 1.
        verification_method_account_layout.setOnClickListener(v -> {
            verificationMethod = methodAccount;
            updateStepView();
            nextStep();
        });

        verification_method_email_val = view1.findViewById(R.id.verification_method_email_val);
        verification_method_tel_val = view1.findViewById(R.id.verification_method_tel_val);

        String tel = AppPrefs.getPhone();
        // With no stored phone the phone row is hidden, so methodTel cannot be chosen; the email
        // block below does the same for methodEmail.
        if (!StringUtils.isEmpty(tel)) {
            verification_method_tel_val.setText(MaskUtils.maskTel(tel));
        } else {
            verification_method_tel_layout.setVisibility(View.GONE);
        }

        String email = AppPrefs.getCompanyLineMail();
        if (!StringUtils.isEmpty(email)) {
            verification_method_email_val.setText(MaskUtils.maskEmail(email));
        } else {
            verification_method_email_layout.setVisibility(View.GONE);
        }

        reset_step_2_title_tv = view2.findViewById(R.id.reset_step_2_title_tv);
        reset_step_2_subtitle_tv = view2.findViewById(R.id.reset_step_2_subtitle_tv);
        verification_code_input_layout = view2.findViewById(R.id.verification_code_input_layout);
        original_password_input_layout = view2.findViewById(R.id.original_password_input_layout);
        reset_step_2_code_resend_btn = view2.findViewById(R.id.reset_step_2_code_resend_btn);
        // Asks the server for a fresh code and restarts the 60-second countdown on this button.
        reset_step_2_code_resend_btn.setOnClickListener(v -> {
            requestCancellationCode();
            smsCountdown.start();
        });
        reset_step_2_pwd_eyes = view2.findViewById(R.id.reset_step_2_pwd_eyes);
        reset_step_2_pwd_eyes.setOnClickListener(eyeClickListener);
        reset_step_2_code_input = view2.findViewById(R.id.reset_step_2_code_input);
        reset_step_2_code_input.setOnInputListener(codeInputListener);
        // The timer is created after the resend button is found because it drives that view. The
        // method rows use smsCountdown only when tapped, which happens after initViews returns.
        smsCountdown = new CountDownTextTimer(reset_step_2_code_resend_btn, 60000, 1000);
        reset_step_2_pwd_input = view2.findViewById(R.id.reset_step_2_pwd_input);
        reset_step_2_commit_btn = view2.findViewById(R.id.reset_step_2_commit_btn);
        reset_step_2_commit_btn.setOnClickListener(v -> submitPassword());

        chb_cancellation_of_btn = view3.findViewById(R.id.chb_cancellation_of_btn);
        cancellation_of_btn = view3.findViewById(R.id.cancellation_of_btn);
        cancellation_of_btn.setOnClickListener(cancelConfirmListener );
        cancellation_of_cancel = view3.findViewById(R.id.cancellation_of_cancel);
        cancellation_of_cancel.setOnClickListener(exitClickListener);

        // This add order is what gives the pages indexes 0, 1 and 2.
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setFocusableInTouchMode(false);
        viewPager.setPageTransformer(true, new CarouselPageTransformer());
    }

    /**
     * Moves forward one page from the current item with animation, then hides the keyboard so a
     * keyboard left open by the code or password input does not stay over the next page.
     */
    private void nextStep() {
        int targetPageIndex = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(targetPageIndex, true);
        // 隐藏键盘
        ImeUtils.hideIme(this);
    }

    /**
     * Switches page 1 between the code input and the password input and sets its texts. The
     * subtitle shows the masked phone or email the code went to, and it is left empty for the
     * password path.
     */
    private void updateStepView() {
        if (verificationMethod == methodAccount) {
            verification_code_input_layout.setVisibility(View.GONE);
            original_password_input_layout.setVisibility(View.VISIBLE);
            reset_step_2_title_tv.setText("验证登录帐号的登录密码");
            reset_step_2_subtitle_tv.setText("");
        } else if (verificationMethod == methodTel) {
            verification_code_input_layout.setVisibility(View.VISIBLE);
            original_password_input_layout.setVisibility(View.GONE);
            String phone = MaskUtils.maskTel(AppPrefs.getPhone());
            reset_step_2_title_tv.setText("为了确认您的身份，需要验证手机号");
            reset_step_2_subtitle_tv.setText(String.format("验证码已发送至您的手机 %s", phone));
        } else if (verificationMethod == methodEmail) {
            verification_code_input_layout.setVisibility(View.VISIBLE);
            original_password_input_layout.setVisibility(View.GONE);
            String email = MaskUtils.maskEmail(AppPrefs.getCompanyLineMail());
            reset_step_2_title_tv.setText("为了确认您的身份，需要验证电子邮箱");
            reset_step_2_subtitle_tv.setText(String.format("验证码已发送至您的邮箱 %s", email));
        }
    }

    /**
     * Shows a captcha dialog that cannot be cancelled. When a captcha code is entered it checks
     * isRefreshAllowed again: if allowed, it starts the countdown, requests the code and moves to
     * page 1; if not, it opens another captcha dialog, repeating until allowed.
     */
    private void showCaptcha() {
        CaptchaDialog dialog = new CaptchaDialog(mContext).builder();
        dialog.setMsg("系统需要确认您不是机器人！");
        dialog.setCancelable(false);
        dialog.setCaptchaType(1);
        dialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
            @Override
            public void onGetCaptcha(Bitmap bitmap) {
                dialog.setValidateCaptcha(bitmap);
            }

            @Override
            public void onGetCaptchaCode(String code) {
                if (AppUtils.isRefreshAllowed(mContext)) {
                    smsCountdown.start();
                    requestCancellationCode();
                    nextStep();
                } else {
                    showCaptcha();
                }
                LogUtil.log("reset", "输入的验证码：" + code);
            }

            @Override
            public void onGetAudioCaptcha(Bitmap bitmap, Uri mediaUri) {
                dialog.setValidateCaptcha(bitmap);
            }
        });
        dialog.show();
    }


    /**
     * Reached from goBack on page 0. SettingUtil.isConfirmDialogEnabled picks a confirmation
     * dialog or a long Snackbar anchored to the header back view; in both, the positive action
     * finishes this activity.
     */
    private void showExitDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(mContext).builder();
        dialog.setTitle("你确定要退出吗？");
        dialog.setMsg("退出将终止操作！\n您确定要退出吗？");
        dialog.setPositiveButton("确定", v -> finish());
        dialog.setNegativeButton("取消", v -> {
        });
        if (SettingUtil.isConfirmDialogEnabled()) {
            if (dialog != null) {
                dialog.show();
            }
        } else {
            Snackbar.make(findViewById(R.id.xxrc_header_back), "退出将终止操作！\n您确定要退出吗？", Snackbar.LENGTH_LONG)
                    .setAction("退出", v -> finish()).show();
        }
    }

    /**
     * Called from the delayed exit in submitCancellation. Only when JMessageClient has a current
     * user does it save that user's name and avatar path to ProfileStore, log out of JMessage,
     * open LoginActivity with the relogin flag and finish. With no user it only shows a failure
     * toast, and the caller still finishes the listed activities afterwards.
     */
    public void logoutAndExit() {
        Intent intent = new Intent();
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (null != myInfo) {
            ProfileStore.setUserName(myInfo.getUserName());
            if (myInfo.getAvatarFile() != null) {
                ProfileStore.setAvatarPath(myInfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();
            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
            // The sign type is read here, before AppPrefs.resetAll runs below, so the login screen
            // receives the value stored before the reset.
            intent.putExtra(ExtraKeys.loginSignTypeKey, AppPrefs.getSignType());
            startActivity(intent);
            finish();
            AppPrefs.resetAll();
            Toast.makeText(mContext, "账号已退出", Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToast(mContext, "退出失败");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancellation_of_account);
        initHeader(true, true, "注销账户");
        initStatusBar();
        initViews();
        // Handles the header navigation button. While cancelState is 0 it asks for confirmation
        // before finishing; unlike the back key, it never steps back through the pages.
        this.navigationListener = v -> {
            if (cancelState == 0) {
                final AlertDialogBuilder dialog = new AlertDialogBuilder(mContext).builder();
                dialog.setTitle("提示");
                dialog.setMsg("您确定要退出吗？");
                dialog.setCancelable(false);
                dialog.setPositiveButton("确定", v1 -> finish());
                dialog.setNegativeButton("取消", v12 -> {
                });
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                Toast.makeText(mContext, "正在退出，不能执行操作", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so it stops ticking on the resend button once the activity is
        // destroyed. The null check covers a destroy before initViews has created it.
        if (smsCountdown != null) {
            smsCountdown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed with true, so the default finish never happens;
        // navigation goes only through goBack or the blocked-state toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelState == 0) {
                goBack();
            } else {
                Toast.makeText(mContext, "正在退出，不能执行操作", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
