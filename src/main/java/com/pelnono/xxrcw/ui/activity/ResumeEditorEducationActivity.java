/*
 * Lets the user add a new education record to their resume, or edit an existing one, and posts it
 * to the resume editor endpoint. onCreate reads the mode extra. In "update" mode it takes the
 * passed entity, keeps a clone as originalEntity and fills the form from it; any other value,
 * including a missing extra, builds an empty entity for the stored uid. Two date pickers write the
 * chosen day into the text views and entity, and commitClick copies every form field into entity
 * before submit() validates it and sends it as JSON. On a zero result code the saved entity is
 * posted on LiveEventBus and the screen finishes.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.ui.menu.DateOffsetUtils;
import app.ui.listener.EducationResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ResumeEditorEducationActivity extends BaseActivity {
    //学校名称
    public EditText schoolEdit;
    //所学专业
    public EditText majorEdit;
    //担任学生干部
    public EditText positionEdit;
    //入校时间
    public TextView entryDateView;
    //离校时间
    public TextView leaveDateView;
    //在校期间主修课程及成绩排名
    public EditText descriptionEdit;

    /**
     * Overwritten in onCreate by the intent extra. Only the exact string "update" selects edit
     * mode, so a null or other value takes the insert path at every comparison.
     */
    public String mode = "insert";
    /**
     * The record being edited: the date pickers and commitClick write into it and submit()
     * serialises it. In update mode it is the object passed in the intent; in insert mode it is
     * the result of createEntity().
     */
    public GeneralEditorEntity.ResumeEducationEntity entity;
    /**
     * Baseline for isModified(), cloned from entity in update mode. It stays null in insert mode,
     * which is why canSubmit() calls isModified() only when mode is "update".
     */
    public GeneralEditorEntity.ResumeEducationEntity originalEntity;

    /**
     * Set only in insert mode, before createEntity() reads it; Integer.parseInt throws if the
     * stored value is not a number.
     */
    public int uid = 0;

    /**
     * Date-only pattern shared by the pickers' display text and defaultDate; commitClick parses
     * the same "yyyy-MM-dd" text back, so the two must stay in step.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Today's date as text, shown as the picker's starting selection when a date field is still
     * blank. It is computed once at construction and relies on format being declared above it,
     * since field initialisers run in declaration order.
     */
    public String defaultDate = format.format(DateOffsetUtils.getDateAfterDays(0));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_editor_education2);
        Intent intent = getIntent();
        //获取操作模式数据，以获得相应的界面模型
        mode = intent.getStringExtra(ExtraKeys.flagSerializableKey);
        // Views must be bound before fillForm() below writes into them.
        initViews();

        if ("update".equals(mode)) {
            entity = (GeneralEditorEntity.ResumeEducationEntity) intent.getBundleExtra(ExtraKeys.flagBundleKey).getSerializable(ExtraKeys.serializableKey);
            setHeader(true, false, "编辑教育经历", true, "保存", "", "");
            try {
                //克隆原始数据以便比较
                originalEntity = (GeneralEditorEntity.ResumeEducationEntity) entity.clone();
                fillForm(originalEntity);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        } else {
            String uid1 = AppPrefs.getUid();
            // A missing uid throws NullPointerException here instead of reaching parseInt.
            uid = Integer.parseInt(Objects.requireNonNull(uid1));
            entity = createEntity();
            setHeader(true, false, "新增教育经历", true, "保存", "", "");
        }

        // The header save button and the in-layout commit button share one handler, so both run
        // the same validation and submit path.
        commitButton.setOnClickListener(commitClick);
        findViewById(R.id.editor_button_commit).setOnClickListener(commitClick);

    }

    public final void initViews() {
        schoolEdit = (EditText) findViewById(R.id.editor_education_item1);
        majorEdit = (EditText) findViewById(R.id.editor_education_item2);
        positionEdit = (EditText) findViewById(R.id.editor_education_item3);
        entryDateView = (TextView) findViewById(R.id.editor_education_item4);
        leaveDateView = (TextView) findViewById(R.id.editor_education_item5);
        descriptionEdit = (EditText) findViewById(R.id.editor_education_item6);

        entryDateView.setOnClickListener(entryDateClick);
        leaveDateView.setOnClickListener(leaveDateClick);
    }

    public CustomDatePicker datePicker;
    public View.OnClickListener entryDateClick = view -> {
        // Returns without opening the picker when AppUtils.isActionAllowed rejects the click.
        if (!AppUtils.isActionAllowed(mContext)) {
            return;
        }
        String date = entryDateView.getText().toString().trim();
        // The picker range runs from the epoch start to the current minute, so a date after today
        // cannot be chosen.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        datePicker = new CustomDatePicker(mContext, time -> {
            entryDateView.setText(format.format(time));
            // Stores whole seconds in an int; e.g. a Date of 1,600,000,000,000 ms becomes
            // 1,600,000,000. commitClick later re-derives sdate from the text anyway.
            entity.setSdate((int) (time.getTime() / 1000));
        }, "1970-01-01 00:00", now);
        // Day-only selection, matching the yyyy-MM-dd text written to the view.
        datePicker.setTimeSelectable(false);
        datePicker.setIsLoop(true);
        // Opens on the date already shown, or on today when the field is blank.
        datePicker.show(StringUtils.isEmpty(date) ? defaultDate : date);
    };

    public View.OnClickListener leaveDateClick = view -> {
        if (!AppUtils.isActionAllowed(mContext)) {
            return;
        }
        String date = leaveDateView.getText().toString().trim();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new CustomDatePicker(mContext, time -> {
            leaveDateView.setText(format.format(time));
            // Same seconds conversion as the entry picker, stored as the leave date.
            entity.setEdate((int) (time.getTime() / 1000));
        }, "1970-01-01 00:00", now);
        datePicker.setTimeSelectable(false);
        datePicker.setIsLoop(true);
        datePicker.show(StringUtils.isEmpty(date) ? defaultDate : date);
    };

    /**
     * Copies every form field into entity before validation, so entity already holds the edited
     * values when isModified() compares it with originalEntity.
     */
    public View.OnClickListener commitClick = view -> {
        AppUtils.hideKeyboard(mContext, view);
        entity.setName(schoolEdit.getText().toString().trim());
        entity.setSpecialty(majorEdit.getText().toString().trim());
        entity.setTitle(positionEdit.getText().toString().trim());
        //非空检查
        if (!StringUtils.isEmpty(entryDateView.getText().toString().trim())) {
            //将所选日期装换为秒数
            long longdate = DateUtils.parseToTimestamp(entryDateView.getText().toString().trim(), "yyyy-MM-dd");
            DebugLog.logError("commit", "longdate:" + longdate);
            // Replaces whatever the picker stored, so at submit time the text in the view is what
            // decides sdate.
            entity.setSdate((int) (longdate));
        } else {
            // A blank field resets sdate to 0, but canSubmit() then stops the submit because the
            // entry date is required.
            entity.setSdate(0);
        }

        if (!StringUtils.isEmpty(leaveDateView.getText().toString().trim())) {
            //将所选日期装换为秒数
            long longdate = DateUtils.parseToTimestamp(leaveDateView.getText().toString().trim(), "yyyy-MM-dd");
            entity.setEdate((int) (longdate));
        } else {
            entity.setEdate(0);
        }

        entity.setContent(descriptionEdit.getText().toString().trim());
        // The fields are already copied into entity even when this check stops the submit.
        if (AppUtils.isActionAllowed(mContext)) {
            submit();
        }

    };

    public void submit() {
        // Each failing check shows its own toast inside canSubmit(), so this only returns.
        if (!canSubmit()) return;
        JSONObject jsonobject = new JSONObject();
        // The operation name tells the server whether to insert or update; id is 0 for a record
        // built by createEntity().
        jsonobject.put("operation", "update".equals(mode) ? "updateEducationalExp" : "insertEducationalExp");
        jsonobject.put("uid", entity.getUid());
        jsonobject.put("id", entity.getId());
        jsonobject.put("name", entity.getName());
        jsonobject.put("specialty", entity.getSpecialty());
        jsonobject.put("title", entity.getTitle());
        jsonobject.put("sdate", entity.getSdate());
        jsonobject.put("edate", entity.getEdate());
        jsonobject.put("content", entity.getContent());
        DebugLog.logError("commit", jsonobject.toJSONString());

        // The callback parses the reply into a BaseBean, using the type supplied by
        // EducationResultCallback.
        JsonPoster.postJson(ControllerPaths.commitResumeEditorPath, jsonobject.toString(), result -> {
            BaseBean resultbean = new Gson().fromJson(result, new EducationResultCallback(ResumeEditorEducationActivity.this).getType());
            if (resultbean.getCode() == 0) {
                // Code 0 means success; the response entity is cast to CharSequence and shown as
                // the message.
                Toast.makeText(mContext, (CharSequence) resultbean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                if ("update".equals(mode)) {
                    // Subscribers to the modify action receive the edited entity; the insert
                    // branch posts it to the add action instead.
                    LiveEventBus.get(ActionConstants.modifyEducationExpAction, GeneralEditorEntity.ResumeEducationEntity.class).post(entity);
                } else {
                    LiveEventBus.get(ActionConstants.addEducationExpAction, GeneralEditorEntity.ResumeEducationEntity.class).post(entity);
                }
                //关闭当前界面
                finish();
            } else {
                //业务码错误
                Toast.makeText(mContext, resultbean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检查修改数据是否完整
     */
    public final boolean canSubmit() {
        // Required fields are checked first; the unchanged-data check runs only in update mode,
        // where originalEntity exists.
        boolean requiredFilled = checkRequiredFields();
        if (!requiredFilled) return false;
        if ("update".equals(mode)) {
            boolean isModified = isModified();
            if (!isModified) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在编辑模式下，如果修改数据和原始数据一致，则不提交
     *
     */
    public final boolean isModified() {
        // ORs together one inequality per field, so any single differing field makes the result
        // true. A date re-picked to the original day counts as unchanged.
        boolean result = false;
        result = result | !entity.getName().equals(originalEntity.getName());
        result = result | !entity.getSpecialty().equals(originalEntity.getSpecialty());
        result = result | !entity.getTitle().equals(originalEntity.getTitle());
        result = result | !entity.getSdate().equals(originalEntity.getSdate());
        result = result | !entity.getEdate().equals(originalEntity.getEdate());
        result = result | !entity.getContent().equals(originalEntity.getContent());

        // The no-change toast is shown here, so canSubmit() does not report it again.
        if (!result) {
            Toast.makeText(mContext, "您没有修改任何选项，无需提交哦", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * 检查是否输入了必填数据
     *
     */
    public final boolean checkRequiredFields() {

        // Fields are checked in form order and only the first empty one is reported.
        if (StringUtils.isEmpty(schoolEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入您的学校名称", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isEmpty(majorEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入您的所学专业", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isEmpty(positionEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入您所担任的学生干部", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isEmpty(entryDateView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择你的入校日期", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isEmpty(leaveDateView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择你的离校日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 创建并返回一个默认的空Entity实例
     */
    public final GeneralEditorEntity.ResumeEducationEntity createEntity() {
        // Reads the uid field, so onCreate must parse it first. Strings start as "" rather than
        // null, so the JSON body carries empty text for untouched fields.
        GeneralEditorEntity.ResumeEducationEntity entity = new GeneralEditorEntity.ResumeEducationEntity();
        entity.setUid(uid);
        entity.setSpecialty("");
        entity.setEdate(0);
        entity.setName("");
        entity.setTitle("");
        entity.setSdate(0);
        entity.setId(0);
        entity.setEid(0);
        entity.setContent("");
        return entity;
    }

    public final void fillForm(GeneralEditorEntity.ResumeEducationEntity entity) {
        schoolEdit.setText(entity.getName());
        // Turns the stored second timestamps back into yyyy-MM-dd text, the pattern commitClick
        // parses again on submit.
        String sdate = DateUtils.formatTimestamp(entity.getSdate(), "yyyy-MM-dd");
        String edate = DateUtils.formatTimestamp(entity.getEdate(), "yyyy-MM-dd");
        majorEdit.setText(entity.getSpecialty());
        positionEdit.setText(entity.getTitle());
        entryDateView.setText(sdate);
        leaveDateView.setText(edate);
        descriptionEdit.setText(entity.getContent());
    }
}
