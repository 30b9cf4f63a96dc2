/*
 * Lets the user add or edit the four contact fields of a resume (phone, email, QQ, address) and
 * post them to the server. onCreate reads the mode from the intent. In update mode it takes the
 * entity from the bundle, clones it as a backup and fills the inputs from the clone; otherwise it
 * starts from an entity holding only the stored uid. Both save buttons share one listener, which
 * copies the trimmed input text into the entity and calls submit. submit checks for blanks and for
 * a difference from the backup before posting, and on success broadcasts the saved entity on a
 * LiveEventBus channel and closes the screen.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.ui.listener.LinkInfoResultType;

import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * 简历编辑联系方式Activity
 */
public class ResumeEditorLinkinfActivity extends BaseActivity {

    /**
     * Compared against "update" in onCreate; any other value, including null when the extra is
     * absent, takes the new-entry path.
     */
    public String editMode = "";//编辑模式：新增/编辑
    public GeneralEditorEntity.ResumeBaseInfoEntity contactEntity;//联系方式实体类
    /**
     * Snapshot taken when the screen opens, which hasChanges compares field by field against
     * contactEntity. It is a clone rather than the same instance; otherwise edits would write into
     * both and no change would ever be seen.
     */
    public GeneralEditorEntity.ResumeBaseInfoEntity originalContact;//备份联系方式

    public EditText telphoneInput;//手机号码输入框

    public EditText emailInput;//电子邮箱输入框

    public EditText qqInput;//QQ号码输入框

    public EditText addressInput;//联系地址输入框



    /**
     * 保存按钮点击处理
     */
    public View.OnClickListener saveClickListener = v -> {
        // Copies the trimmed text into contactEntity before submit, because hasChanges and the
        // request body both read the entity, not the views.
        AppUtils.hideKeyboard(mContext, v);
        //赋值
        contactEntity.setTelphone(telphoneInput.getText().toString().trim());
        contactEntity.setEmail(emailInput.getText().toString().trim());
        contactEntity.setQq(qqInput.getText().toString().trim());
        contactEntity.setAddress(addressInput.getText().toString().trim());
        //调试
        DebugLog.logError("editor", contactEntity.toString());
        DebugLog.logError("editor", originalContact.toString());
        if (AppUtils.isActionAllowed(mContext)) submit();
    };

    /**
     * 初始化视图
     */
    public final void initViews() {
        //手机号码输入框
        telphoneInput = findViewById(R.id.editor_baseinfo_telphone);
        telphoneInput.setSelection(telphoneInput.getText().toString().trim().length());
        // Caps the phone field at 11 characters.
        telphoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        //电子邮箱输入框
        emailInput = findViewById(R.id.editor_baseinfo_email);
        emailInput.setSelection(emailInput.getText().toString().trim().length());
        //QQ号码输入框
        qqInput = findViewById(R.id.editor_baseinfo_qq);
        qqInput.setSelection(qqInput.getText().toString().trim().length());
        //联系地址输入框
        addressInput = findViewById(R.id.editor_baseinfo_address);
        addressInput.setSelection(addressInput.getText().toString().trim().length());
    }

    /**
     * 填充输入框
     */
    public final void fillInputs(GeneralEditorEntity.ResumeBaseInfoEntity entity) {
        telphoneInput.setText(entity.getTelphone());//填充手机号码
        emailInput.setText(entity.getEmail());//填充电子邮箱
        qqInput.setText(entity.getQq());//填充QQ号码
        addressInput.setText(entity.getAddress());//填充联系地址
    }

    /**
     * 提交修改结果到服务端
     */
    public void submit() {
        // validateInputs returns true when a field is blank, so submit stops here after a toast
        // has named that field.
        if (validateInputs()) return;
        if (canSubmit()) {
            JSONObject requestObject = new JSONObject();
            // Entity fields go out under different server keys: telphone is sent as linkphone and
            // qq as QQ.
            requestObject.put("uid", contactEntity.getUid());
            requestObject.put("linkphone", contactEntity.getTelphone());
            requestObject.put("email", contactEntity.getEmail());
            requestObject.put("QQ", contactEntity.getQq());
            requestObject.put("address", contactEntity.getAddress());
            DebugLog.logError("editor", requestObject.toJSONString());
            JsonPoster.postJson(ControllerPaths.updateResumeLinkInfoPath, requestObject.toString(), response -> {
                //解析数据
                BaseBean baseBean = new Gson().fromJson(response, new LinkInfoResultType(this).getType());
                // Code 0 means success: the response entity is shown as text, the entity is posted
                // on the link-info channel for listeners, and the activity finishes. Any other
                // code shows the server message and leaves the form open.
                if (baseBean.getCode() == 0) {
                    Toast.makeText(mContext, (CharSequence) baseBean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                    LiveEventBus.get(ActionConstants.modifyPersonalLinkInfoAction, GeneralEditorEntity.ResumeBaseInfoEntity.class).post(contactEntity);
                    finish();
                } else {
                    Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "你没有任何修改，不需要提交哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交之前校验
     */
    public final boolean canSubmit() {
        if (validateInputs()) return false;
        return hasChanges();
    }

    /**
     * 判断实体和备份是否不同
     */
    public final boolean hasChanges() {
        boolean hasChanges = false;
        // Each line ORs in one field, so a single differing field makes the result true. For
        // example, changing only the email gives false after the phone check and true from the
        // email check onward.
        hasChanges = !contactEntity.getTelphone().equals(originalContact.getTelphone()) || hasChanges;
        hasChanges = !contactEntity.getEmail().equals(originalContact.getEmail()) || hasChanges;
        hasChanges = !contactEntity.getQq().equals(originalContact.getQq()) || hasChanges;
        hasChanges = !contactEntity.getAddress().equals(originalContact.getAddress()) || hasChanges;
        return hasChanges;
    }

    /**
     * 验证非空，有空项时返回true
     */
    public final boolean validateInputs() {
        // Checks the fields in screen order and stops at the first blank one, so each attempt
        // shows at most one toast.
        String telphone = telphoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(telphone)) {
            Toast.makeText(mContext, "请输入你的手机号码", Toast.LENGTH_SHORT).show();
            return true;
        }
        String email = emailInput.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            Toast.makeText(mContext, "请输入你的电子邮箱", Toast.LENGTH_SHORT).show();
            return true;
        }
        String qq = qqInput.getText().toString().trim();
        if (StringUtils.isEmpty(qq)) {
            Toast.makeText(mContext, "请输入你的QQ号码", Toast.LENGTH_SHORT).show();
            return true;
        }
        String address = addressInput.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            Toast.makeText(mContext, "请输入你的联系地址", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_editor_linkinfo2);

        //初始化参数
        Intent intent = getIntent();
        editMode = intent.getStringExtra(ExtraKeys.flagSerializableKey);
        initViews();

        //检视并填充控件
        if ("update".equals(editMode)) {
            // Update mode expects the caller to store the entity as a Serializable under
            // serializableKey, inside a bundle stored under flagBundleKey.
            Bundle bundle = intent.getBundleExtra(ExtraKeys.flagBundleKey);
            contactEntity = (GeneralEditorEntity.ResumeBaseInfoEntity) bundle.getSerializable(ExtraKeys.serializableKey);
            setHeader(true, true, "编辑联系方式", true, "保存", "", "");
            try {
                // The inputs are filled from the clone. Saving with untouched text therefore
                // writes back the backup's values, and hasChanges stays false.
                originalContact = (GeneralEditorEntity.ResumeBaseInfoEntity) contactEntity.clone();
                fillInputs(originalContact);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            contactEntity = new GeneralEditorEntity.ResumeBaseInfoEntity();
            // Only the uid is set here; every other field comes from the inputs on save.
            contactEntity.setUid(AppPrefs.getUid());
            originalContact = new GeneralEditorEntity.ResumeBaseInfoEntity();
            setHeader(true, true, "新增联系方式", true, "保存", "", "");
        }
        // The header save button from the base class and the bottom commit button share the same
        // listener.
        commitButton.setOnClickListener(saveClickListener);
        findViewById(R.id.editor_button_commit).setOnClickListener(saveClickListener);
    }

}
