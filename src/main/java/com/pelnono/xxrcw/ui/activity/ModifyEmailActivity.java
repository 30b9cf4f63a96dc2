/*
 * Builds the screen for changing the bound email. It shows the current address from AppPrefs and
 * sets up an email field, a numeric code field, a code button tied to a countdown, and a commit
 * button. It then posts a verification request at once. Clicks and the server reply are handled by
 * listener and callback objects that receive this activity and reach its views through the
 * accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity;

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
import app.ui.listener.ModifyEmailClickListener;
import app.ui.listener.ModifyEmailResponseCallback;
import app.ui.listener.ModifyEmailSubmitListener;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

public class ModifyEmailActivity extends BaseActivity {

    public TextView emailLabel;
    public EditText emailInput;
    public EditText checkCodeInput;
    public Button checkCodeButton;

    public CountDownTextTimer checkCodeTimer;

    /**
     * Both start as empty strings rather than null, so getEmail and getCode return "" until a
     * setter runs.
     */
    public String email = "";
    public String code = "";

    public Button commitButton2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        setHeader(true,false, "修改邮箱", false, "",  ExtraKeys.imgShareKey, ExtraKeys.imgCollectionKey);
        emailLabel = (TextView)findViewById(R.id.resume_editor_telephone_label_tex);
        emailLabel.setText(String.format("当前绑定邮箱：%s", AppPrefs.getCompanyLineMail()));

        emailInput = (EditText)findViewById(R.id.resume_editor_telephone_input_edt);
        // Combining the text class with the email variation asks for an email-style keyboard while
        // still accepting free text.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        checkCodeInput = (EditText)findViewById(R.id.resume_editor_checkcode_input_edt);
        // The number class gives a numeric keyboard; with the length filter below, the field holds
        // at most six characters.
        checkCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置输入的字符长度
        checkCodeInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(6)});

        checkCodeButton = (Button)findViewById(R.id.resume_editor_checkcode_get_btn);
        // checkCodeClickListener is an instance field initialized at construction, before onCreate
        // runs, so it is already non-null here even though it is declared further down.
        checkCodeButton.setOnClickListener(checkCodeClickListener);
        // The countdown is bound to the button with a total of 60 * 1000 = 60 000 ms and a 1 000
        // ms step, giving 60 ticks.
        checkCodeTimer = new CountDownTextTimer(checkCodeButton, 60 * 1000, 1000);

        commitButton2 = (Button)findViewById(R.id.resume_editor_commit_get_btn);
        commitButton2.setOnClickListener(commitClickListener);
        requestCheckCode();
    }

    @Override
    public void onDestroy() {
        if (checkCodeTimer != null) {
            checkCodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Posts uid, a type of "tel" and the fixed datatype as one JSON string to the verification
     * path; the reply goes to a ModifyEmailResponseCallback bound to this activity.
     */
    public final void requestCheckCode() {
        JSONObject json = new JSONObject();
        json.put("uid", AppPrefs.getUid());
        json.put("type", "tel");
        json.put("datatype", "GetLicenseToObtainAccountInformationBinding");
        String jsonData = json.toJSONString();
        JsonPoster.postJson(ControllerPaths.verificationPath, jsonData, new ModifyEmailResponseCallback(this));
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Both listeners get this activity during construction, while every view field is still null;
     * the views exist only after onCreate.
     */
    public View.OnClickListener checkCodeClickListener = new ModifyEmailClickListener(this);

    public View.OnClickListener commitClickListener = new ModifyEmailSubmitListener(this);

    // Accessors used by the app.ui.listener pieces of this screen.
    public EditText getEmailInput() { return emailInput; }
    public CountDownTextTimer getCheckCodeTimer() { return checkCodeTimer; }
    /**
     * The instance and static overloads return the same fields; mContext is inherited from
     * BaseActivity.
     */
    public android.content.Context getContext() { return mContext; }
    public static EditText getEmailInput(ModifyEmailActivity activity) { return activity.emailInput; }
    public static EditText getCheckCodeInput(ModifyEmailActivity activity) { return activity.checkCodeInput; }
    public static TextView getEmailLabel(ModifyEmailActivity activity) { return activity.emailLabel; }
    public static android.content.Context getContext(ModifyEmailActivity activity) { return activity.mContext; }
}
