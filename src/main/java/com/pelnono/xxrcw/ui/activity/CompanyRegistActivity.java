/*
 * Runs a three-page company sign-up wizard in a pager. Page one takes the account name, phone,
 * password and agreement consent. Page two takes company details, picked from list dialogs and a
 * city picker. Page three takes contact data. The pager moves one page at a time through buttons
 * and the back key, and leaving from page one asks for confirmation. Page one first posts a
 * "check" request and the final page posts a "regist" request built from all three pages. A
 * success offers login, registers an IM account and broadcasts the credentials on the event bus;
 * many handlers are separate listener classes that use the public fields and accessors.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.dialog.AlertDialogBuilder;
import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.Md5Utils;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.ui.listener.CompanyRegistAreaCallback;
import app.ui.listener.CompanyRegistBackClickListener;
import app.ui.listener.CompanyRegistBackListener;
import app.ui.listener.CompanyRegistCallback;
import app.ui.listener.CompanyRegistCheckChangeObserver;
import app.ui.listener.CompanyRegistCitySelectListener;
import app.ui.listener.CompanyRegistClickListener;
import app.ui.listener.CompanyRegistEmptyClickListener;
import app.ui.listener.CompanyRegistLayoutListener;
import app.ui.listener.CompanyRegistNextClickListener;
import app.ui.listener.CompanyRegistPageListener;
import app.ui.listener.CompanyRegistRegistResultCallback;
import app.ui.listener.CompanyRegistResponseCallback;
import app.ui.listener.CompanyRegistResultCallback;
import app.ui.listener.CompanyRegistSaveClickListener;
import app.ui.listener.CompanyRegistSubmitClickListener;
import app.ui.listener.CompanyRegistTypeCallback;
import app.widget.SimpleViewPagerAdapter;
import app.ui.picker2.CarouselPageTransformer;
import com.google.gson.Gson;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.alibaba.fastjson.JSONObject;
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
 * Most state is held in public fields, read and written both here and by the listener objects
 * created with this activity, often through the static accessors at the bottom.
 */
public class CompanyRegistActivity extends BaseActivity {

    public NoScrollViewPager viewPager;
    public LinearLayout dotsLayout;
    public ImageView lightDots;
    /**
     * Holds the three inflated page views in adapter order, so pager index 0, 1 and 2 map to
     * account, company and contact pages.
     */
    public List<View> pages;
    public EditText usernameEdit, passwordEdit, phoneEdit;
    public CheckBox agreementCheck;
    /**
     * Assigned from a background thread started in onCreate, so it is null until that thread has
     * finished.
     */
    public List<MenuModel> menuModels;
    /**
     * Gates page one's next button: while false a valid press re-sends the username check, and
     * once true a press hides the keyboard and advances.
     */
    public boolean checkPassed = false;
    /**
     * Starts at 0 and is changed in this class only through setPageIndex.
     */
    public int pageIndex;
    /**
     * Built at field initialization with a reference to this activity and attached to the pager in
     * setupPager.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new CompanyRegistPageListener(this);

    public EditText companyNameEdit, addressEdit;
    public EditText contactEdit, zipcodeEdit, telEdit, emailEdit;

    public TextView industryView, natureView, cityView;
    /**
     * Each starts at 0 until one of the static setters runs; industryCode, natureCode and cityId
     * are sent as-is in the regist request.
     */
    public int industryCode = 0, natureCode = 0, cityId = 0, areaCode = 0;
    /**
     * Makes the first agreement-link click register the agreement-state observer, so repeated
     * clicks do not add duplicate observers.
     */
    private boolean agreementObserved = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_regist);
        // Loads menu models off the UI thread, so nothing in onCreate can rely on menuModels being
        // set yet.
        new Thread(() -> menuModels = MenuDataManager.getInstance().getMenuModels(mContext, 0))
                .start();

        viewPager = findViewById(R.id.in_viewpager);
        dotsLayout = findViewById(R.id.in_ll);
        lightDots = findViewById(R.id.iv_light_dots);
        pages = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; the pager adapter attaches each view when it is shown.
        View view1 = inflater.inflate(R.layout.xxrc_com_register_1, null);
        View view2 = inflater.inflate(R.layout.xxrc_com_register_2, null);
        View view3 = inflater.inflate(R.layout.xxrc_com_register_3, null);

        //1
        usernameEdit = view1.findViewById(R.id.c_reg_username);
        passwordEdit = view1.findViewById(R.id.c_reg_password);
        // Puts the cursor after any prefilled text; the trimmed length never exceeds the real
        // length, so the index stays in range.
        passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
        // setFilters replaces any filters from the layout. It caps input at 16 characters, the
        // upper bound named in the password message, and the phone at 11.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        phoneEdit = view1.findViewById(R.id.c_reg_phone);
        phoneEdit.setSelection(phoneEdit.getText().toString().trim().length());
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        findViewById(R.id.xxrc_top_back).setOnClickListener(new CompanyRegistBackClickListener(this));
        // Runs only when AppUtils.isActionAllowed passes and validateAccount finds no error; the
        // validation toast explains any refusal.
        view1.findViewById(R.id.c_reg_next).setOnClickListener(v -> {
            if (AppUtils.isActionAllowed(mContext)) {
                if (validateAccount()) {
                    if (!checkPassed) {
                        checkUsername();
                    } else {
                        AppUtils.hideKeyboard(mContext, v);
                        nextPage();
                    }
                }
            }
        });

        agreementCheck = view1.findViewById(R.id.chb_agreement);
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24, so older
        // devices use the one-argument form with the same markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            agreementCheck.setText(Html.fromHtml("<font color=\"#AAAAAA\">我同意</font>" +
                    "<a href=\"https://www.talent-portal.example/agreement.html/\"><u><font color=\"#576B95\">" +
                    "《示例招聘平台用户服务协议条款》</font></u></a>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            agreementCheck.setText(Html.fromHtml("<font color=\"#AAAAAA\">我同意</font>" +
                    "<a href=\"https://www.talent-portal.example/agreement.html/\"><u><font color=\"#576B95\">" +
                    "《示例招聘平台用户服务协议条款》</font></u></a>"));
        }
        // Without LinkMovementMethod the checkbox text would not route touches to its clickable
        // spans, so the agreement link could not be tapped.
        agreementCheck.setMovementMethod(LinkMovementMethod.getInstance());
        // Replace the URL spans with spans that open the in-app agreement page
        CharSequence charSequence = agreementCheck.getText();
        // Spans are swapped only when the displayed text is Spannable; otherwise the URLSpans from
        // the HTML stay as they are.
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable spannableI = (Spannable) agreementCheck.getText();
            // Span ranges are read from the original text before the copy loses its URLSpans, and
            // the copy has the same characters, so the offsets line up.
            URLSpan[] urlSpans = spannableI.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
            for (URLSpan oldSpan : style.getSpans(0, end, URLSpan.class)) {
                style.removeSpan(oldSpan);
            }
            for (URLSpan urlSpan : urlSpans) {
                // Each replacement covers exactly the range of the URLSpan it replaces and keeps
                // its URL in the span.
                AgreementLinkSpan clickableSpan = new AgreementLinkSpan(mContext, urlSpan.getURL());
                style.setSpan(clickableSpan, spannableI.getSpanStart(urlSpan),
                        spannableI.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            agreementCheck.setText(style);
        }

        //2
        companyNameEdit = view2.findViewById(R.id.c_reg_username);
        industryView = view2.findViewById(R.id.c_reg_hy);
        // Industry, nature and city are set by tapping these TextViews rather than typing, so
        // validateCompany only checks that their text is non-empty.
        industryView.setOnClickListener(new CompanyRegistNextClickListener(this));
        natureView = view2.findViewById(R.id.c_reg_pr);
        natureView.setOnClickListener(new CompanyRegistSubmitClickListener(this));
        cityView = view2.findViewById(R.id.c_reg_city);
        cityView.setOnClickListener(new CompanyRegistCitySelectListener(this));
        addressEdit = view2.findViewById(R.id.c_reg_address);
        // Page two's button gets its own listener class; isInputValid and save expose
        // validateCompany and nextPage to such classes.
        view2.findViewById(R.id.c_reg_next).setOnClickListener(new CompanyRegistSaveClickListener(this));

        //3
        contactEdit = view3.findViewById(R.id.c_reg_contact);
        zipcodeEdit = view3.findViewById(R.id.c_reg_zipcode);
        telEdit = view3.findViewById(R.id.c_reg_tel);
        emailEdit = view3.findViewById(R.id.c_reg_mail);
        // Page three's button uses the instance wrappers invokeValidateContact and invokeCommit
        // that are exposed at the end.
        view3.findViewById(R.id.c_reg_next).setOnClickListener(new CompanyRegistClickListener(this));

        pages.add(view1);
        pages.add(view2);
        pages.add(view3);
        viewPager.setAdapter(new SimpleViewPagerAdapter(pages));
        viewPager.setNoScroll(true);
        // Adds one gray dot per page, three here, before setupPager attaches the layout listener
        // to the light dot.
        addDots(pages.size());
        setupPager();
        viewPager.setFocusableInTouchMode(false);
        // The true argument draws pages in reverse order while the transformer animates them.
        viewPager.setPageTransformer(true, new CarouselPageTransformer());
    }

    @Override
    public void onDestroy() {
        // Clears the static listener on CitySelectionActivity so the static field no longer refers
        // to this destroyed activity.
        CitySelectionActivity.setOnCitySelectListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity
        // directly; it steps back a page or asks first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            previousPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * From index 2 it moves to 1 and from 1 to 0; at index 0 it shows the exit dialog instead of
     * leaving.
     */
    public final void previousPage() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else {
            confirmExit();
        }
    }

    /**
     * No bound check is made; ViewPager clamps the index, so on the last page this leaves the
     * pager where it is.
     */
    public final void nextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Only the positive button's CompanyRegistBackListener acts; the negative button's listener is
     * a separate class.
     */
    public final void confirmExit() {
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.builder();
        builder.setTitle("你确定要退出吗？");
        builder.setMsg("注册尚未完成，退出将不保存已填写的数据！\n" +
                "您确定要退出吗？");
        builder.setPositiveButton("确定", new CompanyRegistBackListener(this));
        builder.setNegativeButton("取消", new CompanyRegistEmptyClickListener(this));
        builder.show();
    }

    /**
     * Registers an IM user with the company name as nickname, and the result goes to
     * CompanyRegistCallback.
     */
    public final void registerJIM(String username, String password, String nickname) {
        RegisterOptionalUserInfo userInfo = new RegisterOptionalUserInfo();
        userInfo.setNickname(nickname);
        JMessageClient.register(username, password, userInfo, new CompanyRegistCallback(this));
    }

    /**
     * Checks run in a fixed order: username, phone empty, phone format, password empty, password
     * rule, agreement. The first failure shows its toast and returns false, so only one message
     * appears per press.
     */
    public final boolean validateAccount() {
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            Toast.makeText(mContext, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            Toast.makeText(mContext, "手机号码格式有误", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!StringUtils.isValidPassword(password)) {
            Toast.makeText(mContext, "密码不能含有非法字符，长度在6-16位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!agreementCheck.isChecked()) {
            Toast.makeText(mContext, "请先阅读用户服务许可协议并同意", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only contact name and email are required; the area code and telephone fields may stay empty.
     */
    public final boolean validateContact() {
        if (StringUtils.isEmpty(contactEdit.getText().toString().trim())) {
            Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(emailEdit.getText().toString().trim())) {
            Toast.makeText(this, "联系邮箱不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isEmail(emailEdit.getText().toString().trim())) {
            Toast.makeText(this, "联系邮箱格式不正确!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * All five company fields must be non-empty after trimming, checked in screen order with one
     * toast for the first gap.
     */
    public final boolean validateCompany() {
        if (StringUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "公司名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(industryView.getText().toString().trim())) {
            Toast.makeText(this, "所属行业不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(natureView.getText().toString().trim())) {
            Toast.makeText(this, "性质不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(cityView.getText().toString().trim())) {
            Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(addressEdit.getText().toString().trim())) {
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Posts the three account fields to the same path as the final registration, but with datatype
     * "check"; CompanyRegistResultCallback handles the reply.
     */
    public final void checkUsername() {
        JSONObject item = new JSONObject();
        item.put("servlet_type", "CompanyRegist");
        item.put("datatype", "check");
        item.put("username", usernameEdit.getText().toString().trim());
        item.put("telphone", phoneEdit.getText().toString().trim());
        item.put("password", passwordEdit.getText().toString().trim());

        // Log the request without the password
        JSONObject logItem = (JSONObject) item.clone();
        logItem.remove("password");
        DebugLog.logError("regist", "request:" + logItem.toString());
        JsonPoster.postJson(ControllerPaths.registPath, item.toString(), new CompanyRegistResultCallback(this));
    }

    /**
     * Gson parses the reply into a BaseBean using the Type returned by
     * CompanyRegistRegistResultCallback.getType(); code 0 means success and any other code shows
     * the server's message.
     */
    public final void handleRegistResponse(String result) {
        Gson gson = new Gson();
        BaseBean registResult = gson.fromJson(result, new CompanyRegistRegistResultCallback(this).getType());

        if (registResult.getCode() == 0) {
            // On success the response entity is cast to RegistResultEntity to read the new uid,
            // which the login button's handler captures.
            String uid = ((GeneralEntity.RegistResultEntity) registResult.getResponseEntity()).getUid();
            AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
            builder.builder();
            builder.setTitle("系统提示");
            // The dialog cannot be dismissed, so the only way out is the login button, which also
            // finishes this activity.
            builder.setCancelable(false);
            builder.setMsg(String.format("注册成功\n账户名称：%s\n密　　码：%s",
                    usernameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim()));
            builder.setPositiveButton("立即登录", v -> {
                RegistEntity entity = new RegistEntity();
                entity.setUid(uid);
                entity.setUsername(usernameEdit.getText().toString().trim());
                entity.setPassword(passwordEdit.getText().toString().trim());
                // The IM account name and password both come from the uid through StringUtils, and
                // the password is MD5-hashed before registerJIM.
                registerJIM(StringUtils.toImUsername(uid), Md5Utils.md5(StringUtils.toImPassword(uid)), companyNameEdit.getText().toString().trim());
                // The entity is posted before finish(), so observers of registAccountAction get
                // the uid, username and password.
                LiveEventBus.get(ActionConstants.registAccountAction, RegistEntity.class).post(entity);
                finish();
            });
            builder.show();
        } else {
            Toast.makeText(mContext, registResult.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // The raw response is logged after both branches.
        DebugLog.logError("regist", result);
    }

    /**
     * Builds the final request from all three pages and is called from commit without validating
     * anything itself.
     */
    public final JSONObject buildRegistJson() {
        // Default area code when none is entered
        String code = zipcodeEdit.getText().toString().trim();
        // The area code falls back to the fixed prefix "0743". With the zipcode empty and tel
        // "1234567", tel becomes "07431234567"; with zipcode "010" and tel empty it becomes "010".
        if (StringUtils.isEmpty(code)) {
            code = "0743";
        } else {
            code = zipcodeEdit.getText().toString().trim();
        }
        String tel = telEdit.getText().toString().trim();

        JSONObject item = new JSONObject();
        item.put("servlet_type", "CompanyRegist");
        item.put("datatype", "regist");

        item.put("username", usernameEdit.getText().toString().trim());
        item.put("telphone", phoneEdit.getText().toString().trim());
        // The password is MD5-hashed in this request, unlike the plain trimmed value sent by
        // checkUsername.
        item.put("password", Md5Utils.md5(passwordEdit.getText().toString().trim()));

        item.put("companyname", companyNameEdit.getText().toString().trim());
        item.put("address", addressEdit.getText().toString().trim());
        item.put("industry", industryView.getText().toString().trim());
        item.put("industrycode", industryCode);
        item.put("nature", natureView.getText().toString().trim());
        item.put("naturecode", natureCode);
        // The area field is always an empty string; only cityid carries the chosen city.
        item.put("area", "");
        item.put("cityid", cityId);

        item.put("linkman", contactEdit.getText().toString().trim());
        // Area code and number are joined with no separator.
        item.put("tel", String.format("%s%s", code, tel));
        item.put("email", emailEdit.getText().toString().trim());

        return item;
    }

    /**
     * Called once from onCreate after addDots, so the light dot's layout listener runs with the
     * dots already in place.
     */
    public final void setupPager() {
        lightDots.getViewTreeObserver().addOnGlobalLayoutListener(new CompanyRegistLayoutListener(this));
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Each dot gets a 40-pixel right margin from one shared LayoutParams; the loop adds size dots
     * and does nothing when size is 0.
     */
    public final void addDots(int size) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 40, 0);
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.gray_dot);
            dotsLayout.addView(dot, layoutParams);
        }
    }

    /**
     * Sends the built JSON to registPath; the reply goes to CompanyRegistResponseCallback, which
     * can pass it to handleRegistResponse through invokeHandleRegistResponse.
     */
    public final void commit() {
        JSONObject param = buildRegistJson();
        JsonPoster.postJson(ControllerPaths.registPath, param.toString(), new CompanyRegistResponseCallback(this));
    }

    /**
     * The choice listener is attached after show(); the chosen item is handled by
     * CompanyRegistTypeCallback.
     */
    public final void showIndustryDialog() {
        List<DataEntity> dataEntities = OptionLists.industryOptions();
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择贵公司所属行业");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(dataEntities);
        listDialog.show();
        listDialog.setListener(new CompanyRegistTypeCallback(this));
    }

    /**
     * Same dialog setup as showIndustryDialog but with company type options and
     * CompanyRegistAreaCallback as the listener.
     */
    public final void showNatureDialog() {
        List<DataEntity> dataEntities = OptionLists.companyTypeOptions();
        ListDialog listDialog = new ListDialog(mContext);
        listDialog.builder();
        listDialog.setTitle("请选择贵公司所属性质");
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setData(dataEntities);
        listDialog.show();
        listDialog.setListener(new CompanyRegistAreaCallback(this));
    }

    /**
     * An inner class that replaces the agreement URLSpans, so a tap opens AgreementActivity inside
     * the app instead of following the URL.
     */
    public class AgreementLinkSpan extends ClickableSpan {

        public String mUrl;
        public Context mContext;
        /**
         * Holds the enclosing activity, which is also the lifecycle owner for the observer
         * registered in onClick.
         */
        public CompanyRegistActivity activity = CompanyRegistActivity.this;

        public AgreementLinkSpan(Context context, String url) {
            mContext = context;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // The observer is tied to the activity's lifecycle and created with this span; the
            // flag keeps it to one registration.
            if (!agreementObserved) {
                agreementObserved = true;
                LiveEventBus.get(ActionConstants.agreementStateAction, Boolean.class).observe(CompanyRegistActivity.this, new CompanyRegistCheckChangeObserver(this));
            }
            Intent intent = new Intent(mContext, AgreementActivity.class);
            // Starts AgreementActivity with key_show set to true.
            intent.putExtra("key_show", true);
            mContext.startActivity(intent);
        }

    }

    // Accessors used by the app.ui.listener pieces of this screen.
    public static Context getContext(CompanyRegistActivity activity) { return activity.mContext; }
    /**
     * The static and instance forms both return the base class's mContext.
     */
    public Context getContext() { return mContext; }
    public CheckBox getAgreementCheck() { return agreementCheck; }
    public static LinearLayout getDotsLayout(CompanyRegistActivity activity) { return activity.dotsLayout; }
    public static ImageView getLightDots(CompanyRegistActivity activity) { return activity.lightDots; }
    /**
     * pageIndex is reached only through this getter and setter pair.
     */
    public static int getPageIndex(CompanyRegistActivity activity) { return activity.pageIndex; }
    public static void setPageIndex(CompanyRegistActivity activity, int value) { activity.pageIndex = value; }
    /**
     * The accessor names differ from the fields: getTypeView returns industryView, getAreaView
     * returns natureView and getCityView returns cityView.
     */
    public static TextView getTypeView(CompanyRegistActivity activity) { return activity.industryView; }
    public static TextView getAreaView(CompanyRegistActivity activity) { return activity.natureView; }
    public static TextView getCityView(CompanyRegistActivity activity) { return activity.cityView; }
    /**
     * setTypeId writes industryCode, setAreaId natureCode, setParentAreaId cityId and setRegionId
     * areaCode.
     */
    public static void setTypeId(CompanyRegistActivity activity, int value) { activity.industryCode = value; }
    public static void setAreaId(CompanyRegistActivity activity, int value) { activity.natureCode = value; }
    public static void setParentAreaId(CompanyRegistActivity activity, int value) { activity.cityId = value; }
    public static void setRegionId(CompanyRegistActivity activity, int value) { activity.areaCode = value; }
    public void setCheckPassed(boolean value) { checkPassed = value; }
    /**
     * goBack steps back a page, goNext opens the industry dialog, submit opens the nature dialog
     * and save advances one page.
     */
    public static void goBack(CompanyRegistActivity activity) { activity.previousPage(); }
    public static void goNext(CompanyRegistActivity activity) { activity.showIndustryDialog(); }
    public static void submit(CompanyRegistActivity activity) { activity.showNatureDialog(); }
    /**
     * Runs validateCompany, which shows the toast for the first empty company field.
     */
    public static boolean isInputValid(CompanyRegistActivity activity) { return activity.validateCompany(); }
    public static void save(CompanyRegistActivity activity) { activity.nextPage(); }
    /**
     * Instance wrappers that give the listener classes access to the contact check, the commit,
     * page advance and response handling.
     */
    public boolean invokeValidateContact() { return validateContact(); }
    public void invokeCommit() { commit(); }
    public void invokeNextPage() { nextPage(); }
    public void invokeHandleRegistResponse(String response) { handleRegistResponse(response); }

}
