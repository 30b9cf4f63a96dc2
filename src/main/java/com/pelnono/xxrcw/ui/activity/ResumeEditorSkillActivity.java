/*
 * Lets the user add or edit one professional skill entry of a resume: a name, a category and a
 * proficiency chosen from list dialogs, and a duration in months. onCreate picks the mode from the
 * intent. Update mode clones the passed entity as a backup and fills the views from it; new-entry
 * mode builds an entity with zero defaults and the stored uid. Saving copies the views into the
 * entity, turning displayed labels back into codes and stripping the month suffix. submit then
 * validates and posts with an operation name that depends on the mode, and on success broadcasts
 * the entity on an update or add channel and closes the screen.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.ui.listener.SkillResultType;

import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * 简历编辑专业技能Activity
 */
public class ResumeEditorSkillActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the intent extra. Only the exact value "update" selects edit
     * behaviour, so a missing extra (null) behaves as a new entry.
     */
    public String editMode = "insert";//编辑模式：新增/编辑
    public GeneralEditorEntity.ResumeSkillEntity skillEntity;//专业技能实体类
    /**
     * Set only in update mode. hasChanges reads it, and canSubmit calls hasChanges only in that
     * mode.
     */
    public GeneralEditorEntity.ResumeSkillEntity originalSkill;//备份专业技能

    /**
     * Filled from preferences in new-entry mode before createEmptyEntity reads it. It stays 0 in
     * update mode, where the passed entity carries its own uid.
     */
    public int uid = 0;//用户ID
    public EditText nameInput;//技能名称
    public TextView skillTypeView;//技能类别
    public TextView proficiencyView;//熟练程度
    /**
     * Holds a month count; fillInputs shows it with a 个月 suffix, which saving strips again.
     */
    public EditText yearsInput;//月数



    /**
     * Opens a category picker. The chosen option's label goes into the view and its value into the
     * entity at once, though saving later re-derives the code from the label.
     */
    public View.OnClickListener skillClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            ListDialog listDialog = new ListDialog(mContext);
            listDialog.builder();
            listDialog.setData(OptionLists.skillCategoryOptions());
            listDialog.setTitle("请选择您的技能类别");
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.setListener(option -> {
                skillTypeView.setText(option.getKey());
                skillEntity.setSkill(option.getVal());
            });
            listDialog.show();
        }
    };

    public View.OnClickListener proficiencyClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            ListDialog listDialog = new ListDialog(mContext);
            listDialog.builder();
            // This dialog lists skillLevelOptions(false), while fillInputs looks up labels in
            // skillLevelOptions(true); saving maps the label back through the false list.
            listDialog.setData(OptionLists.skillLevelOptions(false));
            listDialog.setTitle("请选择您的熟练程度");
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.setListener(option -> {
                proficiencyView.setText(option.getKey());
                skillEntity.setIng(option.getVal());
            });
            listDialog.show();
        }
    };


    public View.OnClickListener saveClickListener = v -> {
        AppUtils.hideKeyboard(mContext, v);
        //赋值
        skillEntity.setName(nameInput.getText().toString().trim());
        // An empty view stores -1. validateInputs then rejects the same empty text, so -1 never
        // reaches the request.
        if (!StringUtils.isEmpty(skillTypeView.getText().toString().trim())) {
            int category = AppUtils.findCodeForLabel(skillTypeView.getText().toString().trim(), OptionLists.skillCategoryOptions());
            skillEntity.setSkill(category);
        } else {
            skillEntity.setSkill(-1);
        }
        if (!StringUtils.isEmpty(proficiencyView.getText().toString().trim())) {
            int proficiency = AppUtils.findCodeForLabel(proficiencyView.getText().toString().trim(), OptionLists.skillLevelOptions(false));
            skillEntity.setIng(proficiency);
        } else {
            skillEntity.setIng(-1);
        }
        String months = yearsInput.getText().toString().trim();
        if (!StringUtils.isEmpty(months)) {
            // Strips the suffix that fillInputs adds: "12个月" becomes "12" and then 12. If anything
            // other than a plain integer remains, Integer.parseInt throws NumberFormatException.
            if (months.contains("个月")) {
                months = months.replace("个月", "");
            }
            skillEntity.setLongtime(Integer.parseInt(months));
        } else {
            skillEntity.setLongtime(-1);
        }

        //调试
        DebugLog.logError("editor", skillEntity.toString());
        if (AppUtils.isActionAllowed(mContext)) submit();
    };

    /**
     * 初始化视图
     */
    public final void initViews() {
        //技能名称
        nameInput = findViewById(R.id.editor_editor_proskill_item1);
        //技能类别
        skillTypeView = findViewById(R.id.editor_editor_proskill_item2);
        //熟练程度
        proficiencyView = findViewById(R.id.editor_editor_proskill_item3);
        //月数
        yearsInput = findViewById(R.id.editor_editor_proskill_item4);

        //绑定事件
        skillTypeView.setOnClickListener(skillClickListener);
        proficiencyView.setOnClickListener(proficiencyClickListener);
    }

    /**
     * 填充输入框
     */
    public final void fillInputs(GeneralEditorEntity.ResumeSkillEntity entity) {
        // Code-to-label lookups turn the stored category and proficiency codes into the texts the
        // dialogs show, which saving maps back to codes.
        nameInput.setText(entity.getName());
        //技能类别
        skillTypeView.setText(AppUtils.findLabelForCode(entity.getSkill(), OptionLists.skillCategoryOptions()));
        //熟练程度
        proficiencyView.setText(AppUtils.findLabelForCode(entity.getIng(), OptionLists.skillLevelOptions(true)));
        //月数
        yearsInput.setText(String.format("%s个月", entity.getLongtime()));
    }

    /**
     * 提交修改结果到服务端
     */
    public void submit() {
        if (canSubmit()) {
            JSONObject requestObject = new JSONObject();
            // Both modes post to the same endpoint, and this field selects updateSkill or
            // insertSkill. A new entry carries id 0 from createEmptyEntity.
            requestObject.put("operation", "update".equals(editMode) ? "updateSkill" : "insertSkill");
            requestObject.put("uid", skillEntity.getUid());
            requestObject.put("id", skillEntity.getId());
            requestObject.put("skill", skillEntity.getSkill());
            requestObject.put("ing", skillEntity.getIng());
            requestObject.put("name", skillEntity.getName());
            requestObject.put("longtime", skillEntity.getLongtime());
            JsonPoster.postJson(ControllerPaths.commitResumeEditorPath, requestObject.toString(), response -> {
                //解析数据
                BaseBean baseBean = new Gson().fromJson(response, new SkillResultType(this).getType());
                // On code 0 the entity is posted on the modify channel in update mode, or on the
                // add channel otherwise, and the activity finishes. Other codes show the server
                // message and keep the form open.
                if (baseBean.getCode() == 0) {
                    Toast.makeText(mContext, (CharSequence) baseBean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                    //发送事件通知
                    if ("update".equals(editMode)) {
                        LiveEventBus.get(ActionConstants.modifyProSkillAction, GeneralEditorEntity.ResumeSkillEntity.class).post(skillEntity);
                    } else {
                        LiveEventBus.get(ActionConstants.addProSkillAction, GeneralEditorEntity.ResumeSkillEntity.class).post(skillEntity);
                    }
                    //结束当前页面
                    finish();
                } else {
                    Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 提交之前校验
     */
    public final boolean canSubmit() {
        // Unlike the contact editor, validateInputs here returns true when every field is filled.
        // Update mode also requires a change, while a new entry needs only complete fields.
        if ("update".equals(editMode)) {
            return validateInputs() && hasChanges();
        } else {
            return validateInputs();
        }
    }

    /**
     * 判断实体和备份是否不同
     */
    public final boolean hasChanges() {
        boolean hasChanges = false;
        // Each comparison ORs into the result, so one differing field is enough. For example,
        // editing only the name gives true after the first check.
        hasChanges = !skillEntity.getName().equals(originalSkill.getName()) || hasChanges;
        hasChanges = !skillEntity.getIng().equals(originalSkill.getIng()) || hasChanges;
        hasChanges = !skillEntity.getLongtime().equals(originalSkill.getLongtime()) || hasChanges;
        hasChanges = !skillEntity.getSkill().equals(originalSkill.getSkill()) || hasChanges;
        // Because canSubmit short-circuits before calling this method, the no-change toast appears
        // only after validation has passed.
        if (hasChanges) {
            return hasChanges;
        } else {
            Toast.makeText(mContext, "您没有修改任何选项，无需提交哦", Toast.LENGTH_SHORT).show();
            return hasChanges;
        }
    }

    /**
     * 验证非空
     */
    public final boolean validateInputs() {
        // Stops at the first empty field with a toast naming it, so blank selections are caught
        // here rather than in the save listener.
        String skillName = nameInput.getText().toString().trim();
        if (StringUtils.isEmpty(skillName)) {
            Toast.makeText(mContext, "请输入技能名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        String skillType = skillTypeView.getText().toString().trim();
        if (StringUtils.isEmpty(skillType)) {
            Toast.makeText(mContext, "请选择技能类别", Toast.LENGTH_SHORT).show();
            return false;
        }
        String proficiency = proficiencyView.getText().toString().trim();
        if (StringUtils.isEmpty(proficiency)) {
            Toast.makeText(mContext, "请选择熟练程度", Toast.LENGTH_SHORT).show();
            return false;
        }
        String months = yearsInput.getText().toString().trim();
        if (StringUtils.isEmpty(months)) {
            Toast.makeText(mContext, "请输入掌握时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 创建空白实体
     */
    public final GeneralEditorEntity.ResumeSkillEntity createEmptyEntity() {
        // Fields start at 0 or empty. Name, category, proficiency and duration are overwritten on
        // save, while id and eid stay 0.
        GeneralEditorEntity.ResumeSkillEntity entity = new GeneralEditorEntity.ResumeSkillEntity();
        entity.setUid(uid);
        entity.setSkill(0);
        entity.setName("");
        entity.setLongtime(0);
        entity.setIng(0);
        entity.setId(0);
        entity.setEid(0);
        return entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_editor_proskill2);

        //初始化参数
        Intent intent = getIntent();
        editMode = intent.getStringExtra(ExtraKeys.flagSerializableKey);
        initViews();

        //检视并填充控件
        if ("update".equals(editMode)) {
            Bundle bundle = intent.getBundleExtra(ExtraKeys.flagBundleKey);
            skillEntity = (GeneralEditorEntity.ResumeSkillEntity) bundle.getSerializable(ExtraKeys.serializableKey);
            setHeader(true, false, "编辑专业技能", true, "保存", "", "");
            try {
                originalSkill = (GeneralEditorEntity.ResumeSkillEntity) skillEntity.clone();
                fillInputs(originalSkill);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            // uid must be set before createEmptyEntity runs, because that method copies the field
            // into the new entity. The stored uid must be numeric, or parseInt throws.
            uid = Integer.parseInt(AppPrefs.getUid());
            skillEntity = createEmptyEntity();
            setHeader(true, false , "新增专业技能", true, "保存", "", "");
        }
        commitButton.setOnClickListener(saveClickListener);
        // The base class header button and the bottom commit button both trigger the same save
        // path.
        findViewById(R.id.editor_button_commit).setOnClickListener(saveClickListener);
    }
}
