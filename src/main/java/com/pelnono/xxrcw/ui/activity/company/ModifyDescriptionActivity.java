/*
 * Lets a company edit its description: the text arrives as HTML in the launching intent's extras,
 * is shown as plain editable text, and the commit click is handled by
 * ModifyDescriptionClickListener, which is given this activity.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;

import app.constants.ServerUrls;
import app.company.callback.ModifyDescriptionClickListener;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

/**
 * 企业简介修改
 */
public class ModifyDescriptionActivity extends BaseActivity {

    public EditText descriptionInput;
    public Button commitButton;
    public String description = "";
    public String uid = "";
    public String sign = ServerUrls.companySignType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_description);
        this.setHeader(true, true, "企业简介", false, "", "", "");
        descriptionInput = (EditText) findViewById(R.id.modify_description_input);
        commitButton = (Button) findViewById(R.id.modify_description_commit);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras, since getExtras() is used without a null check. Each
        // missing key falls back to an empty string, so sign loses its companySignType default
        // when the key is absent.
        uid = bundle.getString("uid", "");
        sign = bundle.getString("sign", "");
        description = bundle.getString("description", "");
        descriptionInput.setText(Html.fromHtml(description));
        // The cursor goes to the trimmed length, so for text ending in a newline it sits just
        // before that trailing whitespace.
        descriptionInput.setSelection(descriptionInput.getText().toString().trim().length());//光标移动到最后
        commitButton.setOnClickListener(new ModifyDescriptionClickListener(this));
    }

    /**
     * Static accessors used by the commit listener and its callback.
     */
    public static EditText getDescriptionInput(ModifyDescriptionActivity a) { return a.descriptionInput; }
    /**
     * Returns the description as it was received in the extras, not what the input holds now.
     */
    public static String getDescription(ModifyDescriptionActivity a) { return a.description; }
    public static android.content.Context getContext(ModifyDescriptionActivity a) { return a.mContext; }
}
