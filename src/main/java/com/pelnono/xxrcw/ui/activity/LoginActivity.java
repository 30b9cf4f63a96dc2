/*
 * Runs the login screen for personal and company users. It supports account-and-password login,
 * phone-plus-SMS-code login (personal mode only) and re-login from locally saved accounts. Mode
 * flags on the activity (isCompany, isPhoneLogin) decide which views are visible, which click
 * listener the submit button carries, and which request path runs. A successful login writes the
 * user profile to AppPrefs and logs into the JMessage IM service. It then replaces any open
 * MainActivity with a new one. Password logins also insert or update a LoginEntity row, and the
 * history picker reads those rows back.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AlertDialogBuilder;
import app.dialog.ListDialog;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.constants.UserKeys;
import app.network.util.AppInfoUtils;
import app.network.util.AppUtils;
import app.network.util.CountDownTextTimer;
import app.network.util.DebugLog;
import app.network.util.DeviceInfo;
import app.network.util.JsonPoster;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;
import app.session.ActivityStack;
import app.image2.AppPrefs;
import app.image2.SpUtils;
import app.image2.ToastUtils;
import app.ui.listener.LoginAgreementClickListener;
import app.ui.listener.LoginConnectCallback;
import app.ui.listener.LoginErrorCallback;
import app.ui.listener.LoginFailureCallback;
import app.ui.listener.LoginJpushCallback;
import app.ui.listener.LoginPersonalCallback;
import app.ui.listener.LoginResultCallback;
import app.ui.listener.CheckCodeCallback;
import app.ui.listener.PasswordVisibilityListener;
import app.ui.listener.RegistEntityObserver;

import com.google.gson.Gson;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.db.entity.LoginEntity;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.entity.liveevent.RegistEntity;
import com.pelnono.xxrcw.entity.login.PersonalLoginEntity;
import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper classes in app.ui.listener call back into this activity through the static accessors at
 * the end of the class, so fields they read must stay in sync with those accessors.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Compared with ExtraKeys.mianLoginFlag in goBack to choose between simply finishing and
     * opening MainActivity.
     */
    public String fromSource;

    public boolean isCompany = false;//false 是个人，true是公司

    public EditText usernameInput, passwordInput, checkCodeInput;
    public Button typeButton, submitButton, companySubmitButton;
    public TextView checkCodeButton;
    public LinearLayout typeLayout;
    public RelativeLayout passwordLayout;
    public LinearLayout checkCodeLayout;

    public ImageView usernameIcon, toggleEyes;

    /**
     * Only meaningful in personal mode; company mode hides the type toggle but leaves this value
     * untouched, so it is restored when switching back.
     */
    public boolean isPhoneLogin = false;//false 不是手机号登录，true是手机号登陆

    /**
     * Rebuilt from the local database on every loadLoginHistory call; null until the first load,
     * which showAccountPicker treats the same as an empty list.
     */
    public List<DataEntity> accountList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // A missing extra yields null, and equals(null) is false, so the screen defaults to
        // personal mode.
        isCompany = ServerUrls.companySignType.equals(getIntent().getStringExtra(ExtraKeys.loginSignTypeKey));
        fromSource = getIntent().getStringExtra(ExtraKeys.loginSerializableKey);

        initViews();
        updateSubmitListeners();
    }

    public final void initViews() {
        usernameIcon = findViewById(R.id.login_username_icon);
        usernameInput = findViewById(R.id.login_username);
        passwordInput = findViewById(R.id.login_password);
        passwordLayout = findViewById(R.id.login_password_layout);
        checkCodeLayout = findViewById(R.id.login_check_code_layout);
        checkCodeInput = findViewById(R.id.login_check_code_input);
        // The code field accepts digits only and at most 6 characters; longer input is cut by the
        // LengthFilter.
        checkCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        checkCodeButton = findViewById(R.id.login_check_code_btn);
        checkCodeButton.setOnClickListener(getCodeClick);
        typeLayout = findViewById(R.id.personal_login_type_layout);
        typeButton = findViewById(R.id.personal_login_type_btn);
        // Toggles personal login between password and SMS code. The submit listener is swapped
        // first, so the visible submit button always runs the flow that matches the fields now
        // shown.
        typeButton.setOnClickListener(v -> {
            isPhoneLogin = !isPhoneLogin;
            submitButton.setOnClickListener(isPhoneLogin ? verifyLoginClick : submitClick);
            if (isPhoneLogin) {
                usernameInput.setHint("请输入您注册的手机号");
                typeButton.setText("账号密码登录");
                usernameIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_telephone));
                passwordLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.VISIBLE);
            } else {
                usernameInput.setHint("请输入账号");
                typeButton.setText("手机验证码登录");
                usernameIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_account));
                passwordLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.user_login_findpwd).setOnClickListener(forgetPwdClick);
        //第一项可获取焦点
        usernameInput.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                passwordInput.setFocusable(true);
            }
            return false;
        });
        //第二项的监听
        passwordInput.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                DebugLog.logError("keylistener", "回车键按下与抬起");
                // An Enter press delivers both ACTION_DOWN and ACTION_UP, so submitting only on
                // ACTION_UP sends one request per press instead of two.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    DebugLog.logError("keylistener", "回车键抬起监听");
                    // The choice is made by isCompany alone; in phone-login mode the password
                    // layout is hidden, so this path is normally not reachable then.
                    if (isCompany) {
                        submitCompanyLogin(v);
                    } else {
                        submitAccountLogin(v);
                    }
                }
            }
            return false;
        });

        submitButton = findViewById(R.id.user_login_submit);
        companySubmitButton = findViewById(R.id.com_login_submit);
        // Must run after both submit buttons are found, because it sets their visibility.
        updateTypeVisibility();

        findViewById(R.id.user_login_register).setOnClickListener(registerClick);
        findViewById(R.id.login_back_img).setOnClickListener(v -> goBack());
        // Switching to company mode forces the password layout back on. Switching to personal mode
        // restores whichever sub-mode isPhoneLogin still holds, so the submit listener set earlier
        // stays valid.
        findViewById(R.id.login_switch_account_btn).setOnClickListener(v -> {
            isCompany = !isCompany;
            if (isCompany) {
                DebugLog.logError("login", "企业登录");
                Toast.makeText(mContext, "企业登录", Toast.LENGTH_SHORT).show();
                usernameInput.setHint("请输入账号");
                typeButton.setText("手机验证码登录");
                usernameIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_account));
                passwordLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.GONE);
            } else {
                if (isPhoneLogin) {
                    usernameInput.setHint("请输入您注册的手机号");
                    typeButton.setText("账号密码登录");
                    usernameIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_telephone));
                    passwordLayout.setVisibility(View.GONE);
                    checkCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    usernameInput.setHint("请输入账号");
                    typeButton.setText("手机验证码登录");
                    usernameIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_account));
                    passwordLayout.setVisibility(View.VISIBLE);
                    checkCodeLayout.setVisibility(View.GONE);
                }

            }
            // Reloads history for the new account type without opening the picker; if the table
            // has no rows of that type, only a toast is shown.
            loadLoginHistory(false);
            updateTypeVisibility();
        });

        ((ImageView) findViewById(R.id.login_account_history)).setOnClickListener(accountHistoryClick);
        toggleEyes = findViewById(R.id.login_toggle_eyes);
        toggleEyes.setOnClickListener(eyeToggleClick);
        findViewById(R.id.agreement_tex_btn).setOnClickListener(new LoginAgreementClickListener(this));
    }

    /**
     * The picker opens only when AppUtils.isActionAllowed returns true; otherwise the click does
     * nothing.
     */
    public View.OnClickListener accountHistoryClick = v1 -> {
        if (AppUtils.isActionAllowed(mContext)) {
            showAccountPicker();
        }
    };

    /**
     * 显示用户登录记录
     */
    public final void showAccountPicker() {
        // When no list is cached, history is loaded with showPicker true. That call comes back
        // here once rows exist, and stops with a toast when there are none, so the recursion ends
        // after one round.
        if (accountList != null && accountList.size() > 0) {
            ListDialog listDialog = new ListDialog(mContext);
            listDialog.builder();
            listDialog.setTitle("请选择您要登录的账号！");
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.setData(accountList);
            listDialog.setListener(entity -> {
                // The stored password is sent as-is. saveLoginRecord keeps the value loginRequest
                // received, which for manual logins is already the MD5 hash, so it must not be
                // hashed again here.
                loginRequest(entity.getAccount(), entity.getPassword(), AppUtils.equals(ServerUrls.companySignType, entity.getSigntype()));
            });
            listDialog.show();
        } else {
            loadLoginHistory(true);
        }
    }

    /**
     * Queries LoginEntity rows whose signtype matches the current mode and maps each one to a
     * DataEntity for the list dialog. For example, two personal rows produce two entries while in
     * personal mode and none in company mode.
     */
    public final void loadLoginHistory(boolean showPicker) {
        // Replaced before the query, so an empty result leaves an empty list rather than the
        // previous mode's accounts.
        accountList = new ArrayList<>();
        String signType = isCompany ? ServerUrls.companySignType : ServerUrls.personalSignType;
        List<LoginEntity> list = new Select().from(LoginEntity.class).where("signtype=?", signType).execute();
        if (list != null && list.size() > 0) {
            for (LoginEntity loginEntity : list) {
                DebugLog.logError("login", "历史登录记录：" + loginEntity.toString());

                DataEntity.LoginLocalBuilder builder = new DataEntity.LoginLocalBuilder();
                builder.username(loginEntity.account);
                builder.nickname(loginEntity.nickname);
                builder.password(loginEntity.password);
                builder.signtype(loginEntity.signtype);

                accountList.add(builder.build());
            }
            if (showPicker) {
                showAccountPicker();
            }
        } else {
            Toast.makeText(mContext, "未找到相关历史登录信息！", Toast.LENGTH_SHORT).show();
            DebugLog.logError("login", "没有查询到历史登录记录哦");
        }
    }

    //监听回退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so goBack decides where to go, instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        // Other keys are reported as not handled without calling super.
        return false;
    }

    public final void goBack() {
        // When the screen was opened from the flow marked by mianLoginFlag, the caller is still
        // underneath, so finishing is enough. Otherwise MainActivity is started with the default
        // fragment index before this screen closes.
        if (ExtraKeys.mianLoginFlag.equals(fromSource)) {
            finish();
        } else {
            if (AppUtils.isActionAllowed(mContext)) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra(ExtraKeys.mainFragmentSerializableKey, ExtraKeys.defaultIntValue);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Created once on the first register click and bound to this activity's lifecycle, so repeated
     * clicks do not stack observers on the registration event.
     */
    private RegistEntityObserver registObserver;

    /**
     * 注册按钮点击事件
     */
    public View.OnClickListener registerClick = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            Intent intent = new Intent();
            if (isCompany) {
                intent.setClass(mContext, CompanyRegistActivity.class);
            } else {
                intent.setClass(mContext, PersonalRegistActivity.class);
            }
            // The lazy check keeps a single RegistEntityObserver per activity instance.
            if (registObserver == null) {
                registObserver = new RegistEntityObserver(LoginActivity.this);
                LiveEventBus.get(ActionConstants.registAccountAction, RegistEntity.class)
                        .observe(this, registObserver);
            }
            startActivity(intent);
        }
    };

    /**
     * 点击忘记密码事件
     */

    public View.OnClickListener forgetPwdClick = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            openForgetPassword();
        }
    };
    /**
     * 忘记密码返回的内容监听
     */

    public final void openForgetPassword() {
        // The observer fills both inputs with the username and password sent back on
        // forgetPasswordAction. A new observer is attached on each call, tied to this activity's
        // lifecycle.
        LiveEventBus.get(ActionConstants.forgetPasswordAction, RegistEntity.class)
                .observe(this, entity -> {
                    usernameInput.setText(entity.getUsername());
                    passwordInput.setText(entity.getPassword());
                });

        Intent intent = new Intent(mContext, ForgetPwdActivity.class);
        Bundle bundle = new Bundle();
        // The current username is passed so the reset screen can prefill it; iscom tells it which
        // account type to reset.
        bundle.putString("username", usernameInput.getText().toString().trim());
        bundle.putBoolean("iscom", isCompany);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 切换个人、企业，更新提交事件
     */
    public final void updateSubmitListeners() {
        // Reads isPhoneLogin at call time. onCreate calls this once; later mode changes set the
        // listener directly in the type toggle.
        submitButton.setOnClickListener(isPhoneLogin ? verifyLoginClick : submitClick);
        companySubmitButton.setOnClickListener(companySubmitClick);
    }

    /**
     * 切换个人、企业，更新布局
     */
    public final void updateTypeVisibility() {
        // Company mode shows only the company submit button and hides the login-type toggle and
        // its layout; personal mode is the reverse.
        typeButton.setVisibility(isCompany ? View.GONE : View.VISIBLE);
        typeLayout.setVisibility(isCompany ? View.GONE : View.VISIBLE);
        submitButton.setVisibility(isCompany ? View.GONE : View.VISIBLE);
        companySubmitButton.setVisibility(isCompany ? View.VISIBLE : View.GONE);
    }

    //个人提交按钮
    public View.OnClickListener submitClick = v -> submitAccountLogin(v);

    /**
     * 个人登录提交
     *
     * @param view
     */
    public final void submitAccountLogin(View view) {
        // Fields are checked in order: empty username, then empty password, then password format.
        // Only the first failing check shows a toast, and the password is MD5-hashed before it
        // goes to loginRequest.
        AppUtils.hideKeyboard(mContext, view);
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (StringUtils.isEmpty(username))
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        else if (StringUtils.isEmpty(password))
            Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
        else if (!StringUtils.isValidPassword(password))
            Toast.makeText(mContext, "密码格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
        else
            loginRequest(username, Md5Utils.md5(password), false);
    }

    /**
     * 企业提交按钮
     */
    public View.OnClickListener companySubmitClick = v -> submitCompanyLogin(v);

    /**
     * 企业提交
     *
     * @param view
     */
    public final void submitCompanyLogin(View view) {
        // Same checks as the personal submit; only the final iscom flag passed to loginRequest
        // differs.
        AppUtils.hideKeyboard(mContext, view);
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (StringUtils.isEmpty(username))
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        else if (StringUtils.isEmpty(password))
            Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
        else if (!StringUtils.isValidPassword(password))
            Toast.makeText(mContext, "密码格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
        else
            loginRequest(username, Md5Utils.md5(password), true);
    }

    /**
     * 登录请求
     *
     * @param username 用户名
     * @param password 密码
     * @param iscom    是否是企业
     */
    public final void loginRequest(String username, String password, boolean iscom) {
        // Sends the credentials plus device and app version details. On success it fills AppPrefs,
        // enters the main screen and then saves the login record; any other response shows "登录失败".
        DeviceInfo deviceInfo = new DeviceInfo(mContext);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("servlet_type", "Login");
        jsonObject.put("datatype", iscom ? "company" : "user");
        jsonObject.put("uname", username);
        jsonObject.put("pd", password);
        jsonObject.put("deviceid", deviceInfo.getDeviceId());
        // Brand and model are joined with one space, e.g. BRAND "abc" and MODEL "X1" give "abc
        // X1".
        jsonObject.put("devicename", String.format("%s %s", Build.BRAND, Build.MODEL));
        jsonObject.put("devicemodel", "Android");
        jsonObject.put("deviceversion", Build.VERSION.RELEASE);
        jsonObject.put("appversionname", AppInfoUtils.getVersionName(mContext));
        jsonObject.put("appversioncode", AppInfoUtils.getVersionCode(mContext));

        // 日志中不输出密码
        JSONObject logObject = (JSONObject) jsonObject.clone();
        // A clone is logged with "pd" removed, so the hashed password never reaches the log while
        // the real request keeps it.
        logObject.remove("pd");
        DebugLog.logError("login", "Request:::" + logObject.toJSONString());

        JsonPoster.postJson(ControllerPaths.loginPath, jsonObject.toString(), response -> {
            DebugLog.logError("login", "jsonobject:" + response);
            Gson gsonHelper = new Gson();
            // The result type comes from LoginResultCallback; the entity cast below relies on that
            // type yielding a PersonalLoginEntity.
            BaseBean bean = gsonHelper.fromJson(response, new LoginResultCallback(LoginActivity.this).getType());

            // Both checks are needed: code 0 and a message containing "Success". A code of 0 with
            // any other message still counts as a failure.
            if (bean.getCode() == 0 && bean.getMsg().contains("Success")) {
                PersonalLoginEntity entity = (PersonalLoginEntity) bean.getResponseEntity();
                DebugLog.logError("Login", "jsonobject:" + entity.toString());
                AppPrefs.setUid(String.valueOf(entity.getUid()));
                // The iscom argument, not the isCompany field, picks the sign type, avatar base
                // URL and chat id. This lets a history entry of either type log in with its own
                // settings. The avatar is "<base>/<photo>", e.g. photo "a.jpg" gives
                // "<base>/a.jpg".
                if (iscom) {
                    AppPrefs.setSignType(String.valueOf(ServerUrls.companySignType));
                    AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.companyUploadUrl, entity.getPhoto()));
                    AppPrefs.setJid(StringUtils.companyJid(String.valueOf(entity.getUid())));
                } else {
                    AppPrefs.setSignType(String.valueOf(ServerUrls.personalSignType));
                    AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.resumeUploadUrl, entity.getPhoto()));
                    AppPrefs.setJid(StringUtils.personalJid(String.valueOf(entity.getUid())));
                }
                AppPrefs.setNickname(String.valueOf(entity.getNickname()));
                // A null usertype is stored as -1; a non-numeric value makes Integer.parseInt
                // throw NumberFormatException inside this callback.
                AppPrefs.setUserType(entity.getUsertype() == null ? -1 : Integer.parseInt(entity.getUsertype()));
                AppPrefs.setPwd(password);
                AppPrefs.setHeadImgName(entity.getPhoto());
                AppPrefs.setJpd(StringUtils.jpushPassword(String.valueOf(entity.getUid())));
                // String.valueOf on a null usertype stores the text "null" here, unlike the -1
                // kept in AppPrefs.
                SpUtils.putString(mContext, UserKeys.userTypeKey, String.valueOf(entity.getUsertype()));


                // enterMain reads the jid and jpd set just above, so these prefs must be written
                // first.
                enterMain();
                saveLoginRecord(username, password, String.valueOf(entity.getUid()));
            } else {
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 保存登录记录
     *
     * @param username
     * @param password
     * @param uid
     */
    public void saveLoginRecord(String username, String password, String uid) {
        // Rows are matched by uid, so logging in again with a different account name for the same
        // uid updates the existing row instead of adding one.
        List<LoginEntity> loginEntityList = new Select().from(LoginEntity.class).where("uid = ?", uid).execute();
        // A matching row only gets its password and nickname refreshed; account, signtype and
        // datetime keep their first-saved values.
        if (loginEntityList != null && loginEntityList.size() > 0) {  //用户以前登录过
            // We can set the columns we want to update
            new Update(LoginEntity.class).set("uid = ?, password = ? , nickname = ?",
                    uid, password, AppPrefs.getNickname())
                    .where("uid = ?", uid)
                    .execute();
        } else {  //用户以前没有登录过
            // New rows take uid from AppPrefs, which loginRequest set before calling here, so it
            // matches the uid argument for a normal login.
            LoginEntity loginEntity = new LoginEntity();
            if (!StringUtils.isEmpty(AppPrefs.getUid())) {
                loginEntity.uid = AppPrefs.getUid();
            } else {
                loginEntity.uid = String.valueOf(0);
            }
            // Stored in whole seconds; e.g. 5500 ms since the epoch is saved as "5".
            loginEntity.datetime = String.valueOf(System.currentTimeMillis() / 1000);
            loginEntity.account = username;
            loginEntity.password = password;
            loginEntity.nickname = AppPrefs.getNickname();
            // The sign type comes from the screen's isCompany field, not from the iscom of the
            // request that produced this login.
            loginEntity.signtype = isCompany ? ServerUrls.companySignType : ServerUrls.personalSignType;
            loginEntity.uid = AppPrefs.getUid();
            loginEntity.save();
        }

    }

    public boolean passwordHidden = true;

    /**
     * 切换明文密文的监听事件
     */
    public View.OnClickListener eyeToggleClick = new PasswordVisibilityListener(LoginActivity.this);

    /**
     * 进入首页
     */
    public final void enterMain() {
        //极光登录
        String jid = AppPrefs.getJid();
        String jpd = AppPrefs.getJpd();
        // The IM login is asynchronous, and the screen does not wait for it: navigation below runs
        // at once, and LoginJpushCallback handles the result, receiving jpd for its own use.
        DebugLog.logError("jchat", "jid:" + jid);
        JMessageClient.login(jid, Md5Utils.md5(jpd), new LoginJpushCallback(LoginActivity.this, jpd));
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra(ExtraKeys.mainFragmentSerializableKey, ExtraKeys.defaultIntValue);
        // Any MainActivity already on the stack is finished first, so the new one started below is
        // the only instance.
        ActivityStack.getManager().finishActivitiesOfClass(MainActivity.class);

        ToastUtils.show(mContext, "登录成功");

        // This screen is finished before the new MainActivity starts; both calls run on the same
        // UI tick.
        finish();
        startActivity(intent);

    }

    /**
     * 个人提交按钮
     */
    public View.OnClickListener verifyLoginClick = v -> verifyCodeLogin();

    /**
     * 注册极光账号
     */
    public final void registerJPushAccount() {
        // Reached through handleUserNotRegistered when the IM login reports an unknown user. It
        // registers the same jid and hashed jpd that enterMain logged in with, plus nickname and
        // avatar from AppPrefs.
        DebugLog.logError("jpush", "账号未注册，正在注册");
        String jid = AppPrefs.getJid();
        String jpd = AppPrefs.getJpd();
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname(AppPrefs.getNickname());
        info.setAvatar(AppPrefs.getHeadImgUrl());
        JMessageClient.register(jid, Md5Utils.md5(jpd), info, new LoginConnectCallback(LoginActivity.this));
    }

    /**
     * 验证验证码后登录
     */
    public final void verifyCodeLogin() {
        // Accepts the code only when a code was received (checkCode no longer contains "xx"), the
        // typed code equals it, and the phone still matches the one the code was sent to. For
        // example, fetching a code for one number and then editing the number gives the "phone
        // changed" toast.
        String phone = usernameInput.getText().toString().trim();
        String code = checkCodeInput.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(code)) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (!checkCode.contains("xx") && code.equals(checkCode)) {
            if (phone.equals(checkPhone)) {
                checkLoginRequest(phone);
            } else {
                Toast.makeText(mContext, "手机号码已更改，请重新获取验证码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "手机验证码有误，请重新获取验证码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts as "xx", which verifyCodeLogin treats as "no code received yet"; getCode overwrites
     * it with the server's code.
     */
    public String checkCode = "xx";
    /**
     * The phone number the server confirmed for the current code; null until the first successful
     * getCode.
     */
    public String checkPhone;

    public View.OnClickListener getCodeClick = v -> getCode();

    public final void getCode() {
        String phone = usernameInput.getText().toString().trim();
        // The countdown and request start only after the number passes the empty check and
        // StringUtils.isMobileNumber.
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isMobileNumber(phone)) {
            Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request is sent, so the button is already counting
            // down while waiting for the reply.
            CountDownTextTimer countDownTimer = new CountDownTextTimer(checkCodeButton, 60000, 1000);
            countDownTimer.start();

            JSONObject jsonObject = new JSONObject();
            // Only the datatype and phone are sent; the reply carries both the code and the phone
            // it was issued for.
            jsonObject.put("datatype", "doPersonalLoginGetVerificationCode");
            jsonObject.put("telphone", phone);

            JsonPoster.postJson(ControllerPaths.verificationPath, jsonObject.toString(), response -> {
                Gson gsonHelper = new Gson();
                // The reply is parsed twice: first as an ErrorEntity to read the status code,
                // then, when that is 0, as a BaseBean with the CheckCodeCallback type to get the
                // CheckCodeEntity.
                ErrorEntity errorEntity = gsonHelper.fromJson(response, new LoginErrorCallback(LoginActivity.this).getType());

                if (errorEntity.getCode() == 0) {
                    BaseBean baseBean = gsonHelper.fromJson(response, new CheckCodeCallback(LoginActivity.this).getType());
                    if (baseBean.getCode() == 0) {
                        CheckCodeEntity entity = (CheckCodeEntity) baseBean.getResponseEntity();
                        checkPhone = entity.getTelephone();
                        checkCode = entity.getCode();
                    }
                } else {
                    //请求出错，停止计时
                    countDownTimer.cancel();
                    // On an error reply the timer is cancelled and onFinish is called directly, so
                    // the button leaves its countdown state at once; the server message is then
                    // shown in a dialog that cannot be cancelled.
                    countDownTimer.onFinish();
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder(mContext);
                    alertDialog.builder();
                    alertDialog.setMsg(errorEntity.getMsg());
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * 手机验证码登录，手机号检查请求
     *
     * @param telphone 用户的手机号
     */
    public final void checkLoginRequest(String telphone) {
        // Phone-code login sends only the phone and device details with datatype "chklogin"; the
        // SMS code was already checked locally in verifyCodeLogin.
        DeviceInfo deviceInfo = new DeviceInfo(mContext);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("servlet_type", "Login");
        jsonObject.put("datatype", "chklogin");
        jsonObject.put("telphone", telphone);
        jsonObject.put("deviceid", deviceInfo.getDeviceId());
        jsonObject.put("devicename", String.format("%s %s", Build.BRAND, Build.MODEL));
        jsonObject.put("devicemodel", "Android");
        jsonObject.put("deviceversion", Build.VERSION.RELEASE);
        jsonObject.put("appversionname", AppInfoUtils.getVersionName(mContext));
        jsonObject.put("appversioncode", AppInfoUtils.getVersionCode(mContext));

        JsonPoster.postJson(ControllerPaths.loginPath, jsonObject.toJSONString(), response -> {
            DebugLog.logError("login", response);
            Gson gsonHelper = new Gson();
            // As in getCode, the status is read first as an ErrorEntity, and only a 0 code leads
            // to the full parse with the LoginPersonalCallback type.
            ErrorEntity errorEntity = gsonHelper.fromJson(response, new LoginFailureCallback(LoginActivity.this).getType());

            if (errorEntity.getCode() == 0) {
                BaseBean bean = gsonHelper.fromJson(response, new LoginPersonalCallback(LoginActivity.this).getType());

                if (bean.getCode() == 0 && bean.getMsg().contains("Success")) {
                    PersonalLoginEntity entity = (PersonalLoginEntity) bean.getResponseEntity();
                    DebugLog.logError("Login", "jsonobject:" + entity.toString());
                    AppPrefs.setUid(String.valueOf(entity.getUid()));
                    // Uses the isCompany field because this request has no iscom argument; the
                    // phone-code flow is only offered in personal mode.
                    if (isCompany) {
                        AppPrefs.setSignType(String.valueOf(ServerUrls.companySignType));
                        AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.companyUploadUrl, entity.getPhoto()));
                        AppPrefs.setJid(StringUtils.companyJid(String.valueOf(entity.getUid())));
                    } else {
                        AppPrefs.setSignType(String.valueOf(ServerUrls.personalSignType));
                        AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.resumeUploadUrl, entity.getPhoto()));
                        AppPrefs.setJid(StringUtils.personalJid(String.valueOf(entity.getUid())));
                    }
                    AppPrefs.setNickname(String.valueOf(entity.getNickname()));
                    AppPrefs.setUserType(entity.getUsertype() == null ? -1 : Integer.parseInt(entity.getUsertype()));
                    // Unlike loginRequest, this path neither stores a password in AppPrefs nor
                    // saves a LoginEntity row, so phone-code logins never appear in the history
                    // picker.
                    AppPrefs.setHeadImgName(entity.getPhoto());
                    AppPrefs.setJpd(StringUtils.jpushPassword(String.valueOf(entity.getUid())));
                    SpUtils.putString(mContext, UserKeys.userTypeKey, String.valueOf(entity.getUsertype()));

                    enterMain();
                } else {
                    Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A non-zero status shows the server's message in a dialog that cannot be
                // cancelled, instead of the generic failure toast.
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(mContext);
                alertDialog.builder();
                alertDialog.setMsg(errorEntity.getMsg());
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });

    }

    // Accessors used by the app.ui.listener pieces of this screen.
    public static android.content.Context getContext(LoginActivity activity) { return activity.mContext; }
    /**
     * Each accessor takes the activity explicitly and only reads a field or forwards to an
     * instance method, giving the listener classes a fixed set of entry points.
     */
    public static LoginActivity getActivity(LoginActivity activity) { return activity; }
    public static ImageView getToggleEyes(LoginActivity activity) { return activity.toggleEyes; }
    public static EditText getPasswordInput(LoginActivity activity) { return activity.passwordInput; }
    public static EditText getUsernameInput(LoginActivity activity) { return activity.usernameInput; }
    public static boolean isPhoneLoginOf(LoginActivity activity) { return activity.isPhoneLogin; }
    public static boolean isCompanyOf(LoginActivity activity) { return activity.isCompany; }
    public static void enterMainFromStatic(LoginActivity activity) { activity.enterMain(); }
    public static void handleUserNotRegistered(LoginActivity activity) { activity.registerJPushAccount(); }
    public static void checkLoginRequestStatic(LoginActivity activity, String telphone) { activity.checkLoginRequest(telphone); }
    public static void loginStatic(LoginActivity activity, String username, String password, boolean iscom) { activity.loginRequest(username, password, iscom); }
}
