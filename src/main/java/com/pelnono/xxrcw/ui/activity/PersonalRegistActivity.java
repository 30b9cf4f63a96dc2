/*
 * Runs a four-page sign-up wizard inside a NoScrollViewPager. Page 0 collects phone, verification
 * code, username and password. Page 1 collects name, email, ID card and sex. Page 2 collects
 * experience, education, home city and marital status. Page 3 collects job intention, category,
 * expected place, salary and job nature. Page 0's next button validates its fields inline. The
 * other pages' buttons and pickers are wired to app.ui.listener objects, which read and write this
 * activity's state through the accessors at the end. commit sends everything as one JSON request.
 * handleRegistResult then reports the outcome, registers a JMessage chat account and broadcasts
 * the new account on LiveEventBus.
 */
package com.pelnono.xxrcw.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.widget.SimpleViewPagerAdapter;
import app.dialog.ActionSheetDialogBuilder;
import app.dialog.ListDialog;
import app.network.util.CountDownTextTimer;
import app.network.util.OptionLists;
import app.network.util.DebugLog;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.dialog.AlertDialogBuilder;
import app.image2.CallUtils;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.chat.util.IdCardValidator;
import app.ui.picker2.CarouselPageTransformer;

import app.ui.listener.CitySelectClickListener;
import app.ui.listener.PersonalRegistPickerListener;
import app.ui.listener.PersonalRegistDatePickerListener;
import app.ui.listener.PersonalRegistSaveListener;
import app.ui.listener.RegisterResponseCallback;
import app.ui.listener.AccountCheckCallback;
import app.ui.listener.RegisterClickListener;
import app.ui.listener.LoginRedirectClickListener;
import app.ui.listener.PersonalRegistEmptyClickListener;
import app.ui.listener.PersonalRegistResultListener;
import app.ui.listener.RegistResultCallback;
import app.ui.listener.PersonalRegistCallback;
import app.ui.listener.PersonalRegistPageListener;
import app.ui.listener.PersonalRegistBackListener;
import app.ui.listener.PersonalRegistPlaceholderClickListener;
import app.ui.listener.PersonalRegistSelectListener;
import app.ui.listener.PersonalRegistTypeCallback;
import app.ui.listener.PersonalRegistAreaCallback;
import app.ui.listener.PersonalRegistPasswordToggleListener;
import app.ui.listener.PersonalRegistMenuCallback;
import app.ui.listener.PersonalRegistJobTypeCallback;
import app.ui.listener.PersonalRegistSalaryCallback;
import app.ui.listener.PersonalRegistDataListener;
import app.ui.listener.PersonalRegistTypeOneListener;
import app.ui.listener.PersonalRegistTypeTwoListener;
import app.ui.listener.PersonalRegistSubmitClickListener;
import app.ui.listener.PersonalRegistCheckClickListener;
import app.ui.listener.PersonalRegistFieldClickListener;
import app.ui.listener.PersonalRegistCityClickListener;
import app.ui.listener.PersonalRegistClickListener;
import app.ui.listener.PersonalRegistStateObserver;
import app.ui.listener.PersonalRegistSubmitClickListener2;
import app.ui.listener.RegistClickListener;
import app.ui.listener.PersonalRegistSubmitListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.entity.MenuModel;
import com.pelnono.library.utils.MenuDataManager;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.liveevent.RegistEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every input view and every selected code as public fields so the separate listener classes
 * can reach them. mContext is inherited from BaseActivity.
 */
public class PersonalRegistActivity extends BaseActivity {
    public NoScrollViewPager viewPager;
    /**
     * Equals the four pages inflated in initViews. It is used only as the denominator of the "n/4"
     * title text.
     */
    public int pageCount = 4;
    public List<View> pageViews;
    public TextView titleView3;
    public Button toLoginButton;

    public Button manButton;
    public Button womanButton;
    /**
     * Both drawables get bounds equal to their minimum size in initViews. The sex-button listeners
     * reach them through getIconSelected and getIconUnselected.
     */
    public Drawable iconSelected;
    public Drawable iconUnselected;

    public TextView jobNameView;
    public TextView type;
    public TextView addHopeView;
    public TextView salary;
    public TextView state;
    public Dialog loadingDialog;

    public EditText username;
    public EditText nameEdit;
    public EditText idCardEdit;
    public EditText emailEdit;
    public Dialog progressDialog;
    public TextView jobExpView;
    public TextView teachView;
    public TextView address;
    public TextView marriageView;
    public CheckBox agreementBox;
    public EditText password;
    public EditText code;
    public EditText telphone;
    public TextView getCodeButton;
    public ImageButton hidePasswordButton;

    /**
     * When true, page 0's next button skips the delayed checkUsername request and advances at
     * once. It is set only through setVerifyBypass.
     */
    public boolean verifyBypass = false;
    /**
     * Sent unchanged as the "sex" field of the registration request unless setSex replaces it, so
     * page 1 does not need a sex check.
     */
    public String sex = "1";
    public boolean enabled = true;
    /**
     * Home city id sent as "cityid"; it stays 0 until setCityId is called.
     */
    public int cityId = 0;
    public String jobText = "";
    /**
     * Assigned from a background thread started in onCreate and null until that load finishes,
     * which is why showJobIntentPicker tests it before use.
     */
    public List<MenuModel> menuList;
    public int tempCode = 0;
    public int expectCityId = 0;
    public int expectAreaId = 0;
    public String uidCache = "";
    public String pendingText;
    // placeholder value that never passes the verification code check
    public String realCodeStr = "xx";
    /**
     * Created with the activity and attached to the pager at the end of initViews.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new PersonalRegistPageListener(this);

    /**
     * These hold option codes chosen in the pickers, not the text shown in the views.
     * buildRegistParams sends the codes, while most validators check the view text.
     */
    public String exp = "";
    public String edu = "";
    public String marriage = "";
    public String jobTypeStr = "";
    public String expectSalaryStr = "";
    public String expectTypeStr = "";

    /**
     * Sent as "exjobcode" and "exjobsoncode". They are set through setMenuFlag and the int
     * overload of setTypeId.
     */
    public int jobTypeCode = 0;
    public int jobChildTypeCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_regist);
        initViews();
        // Loads the job menu off the main thread; the field is written whenever the load
        // completes, so any reader must cope with null until then.
        new Thread(() -> menuList = MenuDataManager.getInstance().getMenuList(mContext, 0)).start();
    }

    @Override
    public void onDestroy() {
        // Clears the static callback in CitySelectionActivity so that it stops pointing at this
        // finished activity.
        CitySelectionActivity.setOnCitySelectListener(null);
        super.onDestroy();
    }

    /**
     * Inflates the four pages, finds their views and wires each click target. It then hands the
     * pages to the pager in index order 0 to 3 and sets the initial title. It must run before any
     * other method here, since all of them read the view fields it assigns.
     */
    public final void initViews() {
        viewPager = findViewById(R.id.in_viewpager);
        pageViews = new ArrayList<>();
        titleView3 = findViewById(R.id.xxrc_top_title);
        toLoginButton = findViewById(R.id.u_reg_toLogin);
        toLoginButton.setOnClickListener(new LoginRedirectClickListener(this));

        findViewById(R.id.xxrc_top_back).setOnClickListener(v -> goPrevious());
        LayoutInflater inflater = getLayoutInflater();
        // Pages are inflated without a parent view; they join the screen only as pager pages when
        // the adapter is set below.
        View page0 = inflater.inflate(R.layout.xxrc_user_register_0, null);
        View page1 = inflater.inflate(R.layout.xxrc_user_register_1, null);
        View page2 = inflater.inflate(R.layout.xxrc_user_register_2, null);
        View page3 = inflater.inflate(R.layout.xxrc_user_register_3, null);

        telphone = page0.findViewById(R.id.u_reg_telphone);
        // Moves the cursor to the end of any prefilled text; for an empty field this is position
        // 0.
        telphone.setSelection(telphone.getText().toString().trim().length());
        // setFilters replaces the filter array, so the phone number is capped at 11 characters
        // regardless of the layout.
        telphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        username = page0.findViewById(R.id.u_reg_username);
        password = page0.findViewById(R.id.u_reg_password);
        password.setSelection(password.getText().toString().trim().length());
        // Passwords are capped at 16 characters; the format rule itself lives in
        // StringUtils.isValidPassword.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        getCodeButton = page0.findViewById(R.id.u_telphone);
        // A code is requested only when AppUtils.isActionAllowed allows it and validatePhone
        // accepts the number. validatePhone shows its own toast on failure.
        getCodeButton.setOnClickListener(v -> {
            if (AppUtils.isActionAllowed(mContext)) {
                if (validatePhone()) {
                    requestVerifyCode();
                }
            }
        });

        code = page0.findViewById(R.id.u_reg_code);
        code.setSelection(code.getText().toString().trim().length());
        // Six characters at most here; validateAccount also rejects fewer than four, so accepted
        // codes are 4 to 6 characters long.
        code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        hidePasswordButton = page0.findViewById(R.id.re_hidepassword);
        hidePasswordButton.setOnClickListener(new PersonalRegistPasswordToggleListener(this));

        agreementBox = page0.findViewById(R.id.chb_agreement);
        // API 24 and later need the overload with an explicit mode flag. Older releases only have
        // the single-argument form, which parses the same markup.
        if (Build.VERSION.SDK_INT >= 24) {
            agreementBox.setText(Html.fromHtml(
                    "<font color=\"#AAAAAA\">我同意</font>" +
                            "<a href=\"https://www.talent-portal.example/agreement.html/\">" +
                            "<u><font color=\"#576B95\">《星河招聘用户服务协议条款》</font></u>" +
                            "</a>", Html.FROM_HTML_MODE_LEGACY)
            );
        } else {
            agreementBox.setText(Html.fromHtml(
                    "<font color=\"#AAAAAA\">我同意</font>" +
                            "<a href=\"https://www.talent-portal.example/agreement.html/\">" +
                            "<u><font color=\"#576B95\">《星河招聘用户服务协议条款》</font></u>" +
                            "</a>")
            );
        }
        // Without LinkMovementMethod the link spans would receive no clicks inside the CheckBox
        // text.
        agreementBox.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = agreementBox.getText();
        // Replaces each URLSpan with an AgreementSpan over the same range, so tapping the link
        // opens AgreementActivity in-app. The colour and underline spans from the HTML are kept.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) agreementBox.getText();
            // The links are read from the original text before the copy is stripped, because their
            // start and end offsets are taken from sp.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clear only the old URLSpans, so the Html colour and underline spans stay
            for (URLSpan old : style.getSpans(0, end, URLSpan.class)) {
                style.removeSpan(old);
            }
            // Each new span covers exactly the old link's range. Here that is the bracketed
            // agreement title that follows the grey prefix.
            for (URLSpan url : urls) {
                AgreementSpan myURLSpan = new AgreementSpan(mContext, url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            agreementBox.setText(style);
        }
        // The loading dialog is shown before validation. It is dismissed at once on failure or
        // bypass. On the normal path checkUsername is posted and this handler leaves the dialog
        // showing.
        page0.findViewById(R.id.u_reg_next).setOnClickListener(view -> {
            AppUtils.hideKeyboard(mContext, view);
            loadingDialog = CallUtils.createLoadingDialog(mContext, "正在验证……");
            loadingDialog.show();
            if (validateAccount()) {
                if (!verifyBypass) {
                    // The Handler is created on the main thread, so checkUsername runs there one
                    // second later.
                    new Handler().postDelayed(this::checkUsername, 1000);
                } else {
                    loadingDialog.dismiss();
                    nextPage();
                }
            } else {
                loadingDialog.dismiss();
            }
        });

        // Icons used to mark which of the two sex buttons is selected.
        iconSelected = ContextCompat.getDrawable(mContext, R.mipmap.xg_20);
        iconUnselected = ContextCompat.getDrawable(mContext, R.mipmap.xg_21);
        iconSelected.setBounds(0, 0, iconSelected.getMinimumWidth(), iconSelected.getMinimumHeight());
        iconUnselected.setBounds(0, 0, iconUnselected.getMinimumWidth(), iconUnselected.getMinimumHeight());

        nameEdit = page1.findViewById(R.id.u_reg_name);
        idCardEdit = page1.findViewById(R.id.u_reg_idcard);
        idCardEdit.setSelection(idCardEdit.getText().toString().trim().length());
        idCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        emailEdit = page1.findViewById(R.id.u_reg_mail);
        manButton = page1.findViewById(R.id.u_reg_man);
        manButton.setOnClickListener(new PersonalRegistTypeOneListener(this));
        womanButton = page1.findViewById(R.id.u_reg_woman);
        womanButton.setOnClickListener(new PersonalRegistTypeTwoListener(this));
        // Pages 1 to 3 advance through listener objects. isPersonalValid, validateJobFor,
        // validateExpectFor and nextPageFor expose the matching checks and page moves to them.
        page1.findViewById(R.id.u_reg_next).setOnClickListener(new PersonalRegistSubmitClickListener(this));

        jobExpView = page2.findViewById(R.id.u_reg_jobExp);
        jobExpView.setOnClickListener(new PersonalRegistCheckClickListener(this));
        teachView = page2.findViewById(R.id.u_reg_teach);
        teachView.setOnClickListener(new PersonalRegistFieldClickListener(this));
        address = page2.findViewById(R.id.u_reg_address);
        address.setOnClickListener(new PersonalRegistCityClickListener(this));
        marriageView = page2.findViewById(R.id.u_reg_marry);
        marriageView.setOnClickListener(new PersonalRegistClickListener(this));
        page2.findViewById(R.id.u_reg_next).setOnClickListener(new PersonalRegistSubmitClickListener2(this));

        jobNameView = page3.findViewById(R.id.u_reg_jobName);
        jobNameView.setOnClickListener(new RegistClickListener(this));
        type = page3.findViewById(R.id.u_reg_type);
        type.setOnClickListener(new PersonalRegistSubmitListener(this));
        addHopeView = page3.findViewById(R.id.u_reg_addHope);
        addHopeView.setOnClickListener(new CitySelectClickListener(this));
        salary = page3.findViewById(R.id.u_reg_salary);
        salary.setOnClickListener(new PersonalRegistPickerListener(this));
        state = page3.findViewById(R.id.u_reg_state);
        state.setOnClickListener(new PersonalRegistDatePickerListener(this));
        page3.findViewById(R.id.u_reg_submit).setOnClickListener(new PersonalRegistSaveListener(this));

        // List order sets the page indexes 0 to 3 that goPrevious, nextPage and the title
        // arithmetic rely on.
        pageViews.add(page0);
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        viewPager.setAdapter(new SimpleViewPagerAdapter(pageViews));
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setFocusableInTouchMode(false);
        viewPager.setPageTransformer(true, new CarouselPageTransformer());
        // The current item is still 0 here, so the title starts at "1/4".
        titleView3.setText(String.format("用户注册(%s/%s)", viewPager.getCurrentItem() + 1, pageCount));
    }

    /**
     * When moving back from index i, the title is set to i, which is the 1-based number of page
     * i-1. For example, from page 2 (title "3/4") the pager goes to page 1 and the title becomes
     * "2/4".
     */
    public final void goPrevious() {
        if (viewPager.getCurrentItem() != 0) {// 如果当前不是第一页，就返回上一页
            int index = viewPager.getCurrentItem();
            viewPager.setCurrentItem(index - 1, true);
            titleView3.setText(String.format("用户注册(%s/%s)", index, pageCount));
        } else {// 如果当前是第一页，就提示是否退出
            confirmExit();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast. For
     * example, an empty phone returns false before the code or password are looked at. The
     * agreement box is checked last.
     */
    public final boolean validateAccount() {
        if (StringUtils.isEmpty(telphone.getText().toString().trim())) {
            Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isMobileNumber(telphone.getText().toString().trim())) {
            Toast.makeText(mContext, "手机号码输入有误，请检查", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(code.getText().toString().trim())) {
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (code.getText().toString().trim().length() < 4) {
            Toast.makeText(mContext, "验证码不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(username.getText().toString().trim())) {
            Toast.makeText(mContext, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(password.getText().toString().trim())) {
            Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isValidPassword(password.getText().toString().trim())) {
            Toast.makeText(mContext, "密码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!code.getText().toString().trim().equals(realCodeStr) || realCodeStr.equals("xx")) {
            Toast.makeText(mContext, "手机号码验证码有误", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!agreementBox.isChecked()) {
            Toast.makeText(mContext, "请先阅读用户服务许可协议并同意", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The title gets index + 2 because the new page index is index + 1 and titles are 1-based. For
     * example, leaving page 0 gives "2/4".
     */
    public final void nextPage() {
        int index = viewPager.getCurrentItem();
        viewPager.setCurrentItem(index + 1, true);
        titleView3.setText(String.format("用户注册(%s/%s)", index + 2, pageCount));
    }


    /**
     * Page 1 checks in order: name, email present, email format, ID card present, then
     * IdCardValidator. Sex is not checked because it always has a value.
     */
    public final boolean validatePersonal() {
        if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(emailEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "电子邮箱不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isEmail(emailEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "邮箱输入有误，请检查", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!IdCardValidator.isValidIdNumber(idCardEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "身份证输入有误，请检查", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The first three checks read the text shown in the views. Marital status is checked through
     * the stored code set by setAreaId instead of marriageView's text.
     */
    public final boolean validateJob() {
        if (StringUtils.isEmpty(jobExpView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择工作经验", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(teachView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择教育程度", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(address.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择常住地方", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(marriage)) {
            Toast.makeText(mContext, "请选择婚姻状况", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * All five checks read the displayed text of the page 3 views, not the stored codes.
     */
    public final boolean validateExpect() {
        if (StringUtils.isEmpty(jobNameView.getText().toString().trim())) {
            Toast.makeText(mContext, "工作意向不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(type.getText().toString().trim())) {
            Toast.makeText(mContext, "期望类别不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(addHopeView.getText().toString().trim())) {
            Toast.makeText(mContext, "期望地点不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(salary.getText().toString().trim())) {
            Toast.makeText(mContext, "期望薪资不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(state.getText().toString().trim())) {
            Toast.makeText(mContext, "期望性质不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Inner class, so it can register its observer with the enclosing activity as lifecycle owner.
     */
    public class AgreementSpan extends ClickableSpan {
        public Context mContext;
        public String mUrl;
        public PersonalRegistActivity activity = PersonalRegistActivity.this;
        private PersonalRegistStateObserver stateObserver;

        public AgreementSpan(Context context, String url) {
            mContext = context;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Removing the previous observer keeps repeated taps from stacking several observers
            // on the same event key.
            if (stateObserver != null) {
                LiveEventBus.get(ActionConstants.agreementStateAction, Boolean.class).removeObserver(stateObserver);
            }
            stateObserver = new PersonalRegistStateObserver(this);
            // The observer is bound to this activity as lifecycle owner. It listens for the
            // Boolean that AgreementActivity's flow posts on agreementStateAction.
            LiveEventBus.get(ActionConstants.agreementStateAction, Boolean.class).observe(PersonalRegistActivity.this, stateObserver);
            Intent intent = new Intent(mContext, AgreementActivity.class);
            // Tells AgreementActivity to open with its "key_show" option set to true.
            intent.putExtra("key_show", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Uses the same controller path as commit, with datatype "checkusername". The reply goes to
     * AccountCheckCallback.
     */
    public final void checkUsername() {
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("servlet_type", "PeopleRegist");
        jsonRequest.put("datatype", "checkusername");
        jsonRequest.put("username", username.getText().toString().trim());
        JsonPoster.postJson("RegistController/main.android", jsonRequest.toString(), new AccountCheckCallback(this));
    }

    /**
     * Shown only from goPrevious when already on page 0, so back on the first page asks before
     * leaving.
     */
    public final void confirmExit() {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(mContext);
        alertDialog.builder();
        alertDialog.setTitle("你确定要退出吗？");
        alertDialog.setMsg("注册尚未完成，退出将不保存数据！\n您确定要退出吗？");
        alertDialog.setPositiveButton("确定", new PersonalRegistBackListener(this));
        alertDialog.setNegativeButton("取消", new PersonalRegistPlaceholderClickListener(this));
        alertDialog.show();
    }

    /**
     * Repeats the first two checks of validateAccount with different toast text. It runs before a
     * verification code is requested.
     */
    public final boolean validatePhone() {
        if (StringUtils.isEmpty(telphone.getText().toString().trim())) {
            Toast.makeText(mContext, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isMobileNumber(telphone.getText().toString().trim())) {
            Toast.makeText(mContext, "手机号码不正确，请重新输入", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mixes displayed text with stored codes. Phone, username, name, email, ID card and
     * expect_name come from the views; exp, edu, marriage, cityid and the expect_* codes come from
     * fields set by the pickers.
     */
    public final JSONObject buildRegistParams() {
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("servlet_type", "PeopleRegist");
        jsonRequest.put("datatype", "regist");
        jsonRequest.put("username", username.getText().toString().trim());
        jsonRequest.put("telphone", telphone.getText().toString().trim());
        // Only the MD5 digest of the trimmed password is sent, never the plain text.
        jsonRequest.put("password", Md5Utils.md5(password.getText().toString().trim()));
        jsonRequest.put("name", nameEdit.getText().toString().trim());
        jsonRequest.put("sex", sex);
        jsonRequest.put("email", emailEdit.getText().toString().trim());
        jsonRequest.put("idcard", idCardEdit.getText().toString().trim());
        jsonRequest.put("exp", exp);
        jsonRequest.put("edu", edu);
        jsonRequest.put("cityid", cityId);
        jsonRequest.put("marriage", marriage);
        jsonRequest.put("expect_name", jobNameView.getText().toString().trim());
        jsonRequest.put("expect_job1_son", jobTypeStr);

        jsonRequest.put("exjobcode", jobTypeCode);
        jsonRequest.put("exjobsoncode", jobChildTypeCode);

        jsonRequest.put("expect_cityid", expectCityId);
        jsonRequest.put("expect_salary", expectSalaryStr);
        jsonRequest.put("expect_type", expectTypeStr);
        return jsonRequest;
    }

    /**
     * If the background menu load has not finished yet, the user is asked to retry instead of
     * seeing an empty sheet.
     */
    public final void showJobIntentPicker() {
        if (menuList != null) {
            ActionSheetDialogBuilder builder = new ActionSheetDialogBuilder(mContext, menuList);
            builder.builder();
            builder.setTitle("选择求职意向");
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setListener(new PersonalRegistMenuCallback(this));
            builder.show();
        } else {
            Toast.makeText(mContext, "正在配置参数，请稍后重试……", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every ListDialog picker below follows one pattern: an option list from OptionLists, a
     * cancellable dialog, then a listener attached after show. This one's choice goes to
     * PersonalRegistTypeCallback.
     */
    public final void showEducationPicker() {
        List<DataEntity> educationItems = OptionLists.educationOptions(false);
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择您的最高学历");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(educationItems);
        listDialog.show();
        listDialog.setListener(new PersonalRegistTypeCallback(this));
    }

    /**
     * Its listener pairs with getAreaView and setAreaId, which map to marriageView and the
     * marriage code.
     */
    public final void showMarriagePicker() {
        List<DataEntity> marriageItems = OptionLists.maritalStatusOptions(false);
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择您的婚姻状况");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(marriageItems);
        listDialog.show();
        listDialog.setListener(new PersonalRegistAreaCallback(this));
    }

    /**
     * Its listener pairs with getSalaryView and setExpectSalaryValue.
     */
    public final void showSalaryPicker() {
        List<DataEntity> salaryItems = OptionLists.salaryOptions(false);
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择您的期望薪资");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(salaryItems);
        listDialog.show();
        listDialog.setListener(new PersonalRegistSalaryCallback(this));
    }

    /**
     * Fills the expected job nature shown in the state view, which validateExpect requires.
     */
    public final void showNaturePicker() {
        List<DataEntity> jobTypeItems = OptionLists.jobTypeOptions(false);
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择您的期望性质");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(jobTypeItems);
        listDialog.show();
        listDialog.setListener(new PersonalRegistDataListener(this));
    }

    /**
     * Its listener pairs with getJobExpView and setExp.
     */
    public final void showExperiencePicker() {
        List<DataEntity> experienceitems = OptionLists.workExperienceOptions(false);
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择您的工作经验");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(experienceitems);
        listDialog.show();
        listDialog.setListener(new PersonalRegistSelectListener(this));
    }

    /**
     * Unlike the other pickers, its option list takes no boolean argument.
     */
    public final void showJobTypePicker() {
        List<DataEntity> jobTypeItems = OptionLists.jobCategoryOptions();
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择您的期望的职位类别");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(jobTypeItems);
        listDialog.show();
        listDialog.setListener(new PersonalRegistJobTypeCallback(this));
    }

    /**
     * Summarises the page 0 and page 1 text fields. "确定注册" goes to RegisterClickListener and "重新填"
     * goes to PersonalRegistEmptyClickListener.
     */
    public final void showConfirmDialog() {
        String phoneStr = String.format("手机号码：%s\n", telphone.getText().toString().trim());
        String userNameStr = String.format("用户名：%s\n", username.getText().toString().trim());
        String passwordStr = String.format("密　　码：%s\n", password.getText().toString().trim());
        String nameStr = String.format("真实姓名：%s\n", nameEdit.getText().toString().trim());
        String mailStr = String.format("电子邮箱：%s\n", emailEdit.getText().toString().trim());

        AlertDialogBuilder alertDialog = new AlertDialogBuilder(mContext);
        alertDialog.builder();
        alertDialog.setTitle("确认提示：");
        alertDialog.setMsg("您的注册信息如下:\n" + (phoneStr + userNameStr + passwordStr + nameStr + mailStr));
        alertDialog.setPositiveButton("确定注册", new RegisterClickListener(this));
        alertDialog.setNegativeButton("重新填", new PersonalRegistEmptyClickListener(this));
        alertDialog.show();
    }

    /**
     * The countdown starts before the request is sent and is handed to RegisterResponseCallback
     * along with this activity.
     */
    public final void requestVerifyCode() {
        // Runs for 60000 ms with 1000 ms ticks on getCodeButton, which is sixty ticks.
        CountDownTextTimer timer = new CountDownTextTimer(getCodeButton, 60000, 1000);
        timer.start();
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("datatype", "doPersonalRegistVerificationCode");
        jsonRequest.put("tel", telphone.getText().toString().trim());
        JsonPoster.postJson(ControllerPaths.verificationPath, jsonRequest.toString(), new RegisterResponseCallback(this, timer));
    }

    public final void commit() {
        // fastjson's JSON is the supertype of JSONObject, so toString still gives the JSON text of
        // the built request.
        JSON jsonRequest = buildRegistParams();
        DebugLog.logError("regist", "commit Request data");
        JsonPoster.postJson("RegistController/main.android", jsonRequest.toString(), new PersonalRegistResultListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true stops the default finish. The key steps back a page
        // instead, or asks to quit on page 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goPrevious();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Parses with Gson, using the type from RegistResultCallback. A code of 0 means success; any
     * other code shows the server's msg as a toast.
     */
    public final void handleRegistResult(String response) {
        BaseBean bean = (BaseBean) new Gson().fromJson(response, new RegistResultCallback(this).getType());
        // The uid is read from the response entity only on success and is captured by the login
        // button's lambda.
        if (bean.getCode() == 0) {
            String uid = ((GeneralEntity.RegistResultEntity) bean.getResponseEntity()).getUid();
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(mContext);
            alertDialog.builder();
            alertDialog.setTitle("系统提示");
            // The dialog cannot be cancelled, so the only way out is "立即登录", which runs the
            // account hand-off below.
            alertDialog.setCancelable(false);
            alertDialog.setMsg(String.format("注册成功\n账户名称：%s\n密　　码：%s",
                    username.getText().toString().trim(), password.getText().toString().trim()));
            // Builds the RegistEntity from the current field values, registers the chat account,
            // posts the entity on registAccountAction, then finishes this activity.
            alertDialog.setPositiveButton("立即登录", view -> {
                RegistEntity entity = new RegistEntity();
                entity.setUid(uid);
                entity.setUsername(username.getText().toString().trim());
                entity.setPassword(password.getText().toString().trim());
                entity.setTel(telphone.getText().toString().trim());
                // The chat user name and password are both derived from the uid through
                // StringUtils, and the password is MD5-hashed. The nickname is the real name from
                // page 1.
                registerJMessage(StringUtils.toChatUserName(uid), Md5Utils.md5(StringUtils.toChatPassword(uid)), nameEdit.getText().toString().trim());
                LiveEventBus.get(ActionConstants.registAccountAction, RegistEntity.class).post(entity);
                finish();
            });
            alertDialog.show();
        } else {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Dismissed in both branches, but only if some other code has set progressDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Calls JMessageClient.register with the given nickname as optional user info. The outcome is
     * handled by PersonalRegistCallback.
     */
    public final void registerJMessage(String userName, String md5Pwd, String nickName) {
        RegisterOptionalUserInfo optionalUserInfo = new RegisterOptionalUserInfo();
        optionalUserInfo.setNickname(nickName);
        JMessageClient.register(userName, md5Pwd, optionalUserInfo, new PersonalRegistCallback(this));
    }


    // Accessors used by the app.ui.listener pieces of this screen.
    public static Context getContext(PersonalRegistActivity activity) { return activity.mContext; }
    public Context getContext() { return mContext; }
    public static Button getToLoginButton(PersonalRegistActivity activity) { return activity.toLoginButton; }
    public static EditText getPasswordEdit(PersonalRegistActivity activity) { return activity.password; }
    public static ImageButton getPasswordEyeView(PersonalRegistActivity activity) { return activity.hidePasswordButton; }
    public static CheckBox getAgreementBox(PersonalRegistActivity activity) { return activity.agreementBox; }
    public static TextView getJobExpView(PersonalRegistActivity activity) { return activity.jobExpView; }
    /**
     * Despite its name, returns teachView, the education field.
     */
    public static TextView getTypeView(PersonalRegistActivity activity) { return activity.teachView; }
    /**
     * Returns marriageView, the marital status field.
     */
    public static TextView getAreaView(PersonalRegistActivity activity) { return activity.marriageView; }
    /**
     * Returns the expected-category view held in the field named type.
     */
    public static TextView getMenuView(PersonalRegistActivity activity) { return activity.type; }
    /**
     * Returns jobNameView, the job intention field.
     */
    public static TextView getJobTypeView(PersonalRegistActivity activity) { return activity.jobNameView; }
    public static TextView getSalaryView(PersonalRegistActivity activity) { return activity.salary; }
    public static TextView getAddHopeView(PersonalRegistActivity activity) { return activity.addHopeView; }
    public TextView getAddressView() { return address; }
    public TextView getStateView() { return state; }
    public Button getManButton() { return manButton; }
    public Button getWomanButton() { return womanButton; }
    public Drawable getIconSelected() { return iconSelected; }
    public Drawable getIconUnselected() { return iconUnselected; }
    public static void setExp(PersonalRegistActivity activity, String value) { activity.exp = value; }
    /**
     * This String overload sets edu. The int overload below sets jobChildTypeCode, so the argument
     * type alone chooses the field.
     */
    public static void setTypeId(PersonalRegistActivity activity, String value) { activity.edu = value; }
    public static void setAreaId(PersonalRegistActivity activity, String value) { activity.marriage = value; }
    /**
     * Sets jobTypeCode, which is sent as "exjobcode".
     */
    public static void setMenuFlag(PersonalRegistActivity activity, int value) { activity.jobTypeCode = value; }
    public static void setTypeId(PersonalRegistActivity activity, int value) { activity.jobChildTypeCode = value; }
    public static void setJobTypeValue(PersonalRegistActivity activity, String value) { activity.jobTypeStr = value; }
    public static void setExpectSalaryValue(PersonalRegistActivity activity, String value) { activity.expectSalaryStr = value; }
    public static void setExpectCityId(PersonalRegistActivity activity, int value) { activity.expectCityId = value; }
    public static void setExpectAreaId(PersonalRegistActivity activity, int value) { activity.expectAreaId = value; }
    public static void setUidCache(PersonalRegistActivity activity, String value) { activity.uidCache = value; }
    /**
     * Controls whether page 0 skips the delayed username check.
     */
    public static void setVerifyBypass(PersonalRegistActivity activity, boolean value) { activity.verifyBypass = value; }
    public void setExpectType(String value) { expectTypeStr = value; }
    public void setCityId(int value) { cityId = value; }
    public void setJobText(String value) { jobText = value; }
    public void setTempCode(int value) { tempCode = value; }
    public void setSex(String value) { sex = value; }
    /**
     * Static and instance forms both just call nextPage.
     */
    public static void nextPageFor(PersonalRegistActivity activity) { activity.nextPage(); }
    public void nextPageFor() { nextPage(); }
    public boolean isPersonalValid() { return validatePersonal(); }
    public static boolean validateJobFor(PersonalRegistActivity activity) { return activity.validateJob(); }
    public static boolean validateExpectFor(PersonalRegistActivity activity) { return activity.validateExpect(); }
    public static void showConfirmDialogFor(PersonalRegistActivity activity) { activity.showConfirmDialog(); }
    public static void showSalaryPickerFor(PersonalRegistActivity activity) { activity.showSalaryPicker(); }
    public static void showNaturePickerFor(PersonalRegistActivity activity) { activity.showNaturePicker(); }
    public static void showMarriagePickerFor(PersonalRegistActivity activity) { activity.showMarriagePicker(); }
    public static void showJobTypePickerFor(PersonalRegistActivity activity) { activity.showJobTypePicker(); }
    public void showEducationPickerFor() { showEducationPicker(); }
    public void showExperiencePickerFor() { showExperiencePicker(); }
    /**
     * Opens the job intention action sheet, which needs menuList to be loaded.
     */
    public void submitInputContent() { showJobIntentPicker(); }
    public static void commitFor(PersonalRegistActivity activity) { activity.commit(); }
    public static void handleRegistResultFor(PersonalRegistActivity activity, String response) { activity.handleRegistResult(response); }
}
