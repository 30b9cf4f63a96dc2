/*
 * Edits one work-experience entry of a resume, either adding a new one or updating an existing
 * one, depending on the mode string read from the launching intent. onCreate builds the working
 * entry: a fresh zeroed entry, or a deserialized entry plus a clone kept as the baseline.
 * initViews wires the form, and fillForm copies the baseline into it. The date pickers and the
 * save listener write form values back into currentEntry. submit then validates, checks for
 * changes in update mode and posts the entry as JSON; on a zero result code it broadcasts the
 * entry on an event bus and closes.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.DateUtils;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.ui.menu.DateOffsetUtils;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.ui.listener.WorkExpResultType;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ResumeEditorWorkexpActivity extends BaseActivity {
    public int uid = 0;
    /**
     * Replaced in onCreate by the intent extra; every check uses "update".equals(...), so a
     * missing extra (null) or any other value takes the insert path.
     */
    public String operationMode = "insert";
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Today's date as yyyy-MM-dd, fixed when the activity is constructed; a picker opens on it
     * when its view is still empty.
     */
    public String defaultDate = format.format(DateOffsetUtils.getDateAfterDays(0));
    /**
     * Baseline used only by hasChanges in update mode; it stays null in insert mode and when
     * cloning fails.
     */
    public GeneralEditorEntity.ResumeWorkExpEntity originalEntry;
    /**
     * The entry being edited and finally posted; the pickers and the save listener write into it.
     */
    public GeneralEditorEntity.ResumeWorkExpEntity currentEntry;

    public EditText nameInput;
    public EditText departmentInput;
    public EditText titleInput;
    public TextView startDateView;
    public TextView endDateView;
    public EditText contentInput;

    public CustomDatePicker datePicker;

    /**
     * Opens a date-only picker bounded from the epoch start to the current minute, preselected
     * with the shown start date or defaultDate.
     */
    public View.OnClickListener startDateClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            String dateStr = startDateView.getText().toString().trim();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String now = sdf.format(new Date());

            datePicker = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(Date date) {
                    startDateView.setText(format.format(date));
                    // Stores Unix seconds truncated to int, e.g. getTime() 1500000000123 ms
                    // becomes 1500000000; the save listener later recomputes this value from the
                    // displayed text.
                    currentEntry.setSdate((int) (date.getTime() / 1000));
                }
            }, "1970-01-01 00:00", now);
            // The bounds carry a time part because the picker takes that format, but time
            // selection is switched off so only the day is chosen.
            datePicker.showSpecificTime(false);
            datePicker.setIsLoop(true);

            if (StringUtils.isEmpty(dateStr))
                datePicker.show(defaultDate);
            else
                datePicker.show(dateStr);
        }
    };

    /**
     * Same flow as the start picker, but reads and writes the end date view and edate.
     */
    public View.OnClickListener endDateClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            String dateStr = endDateView.getText().toString().trim();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String now = sdf.format(new Date());

            datePicker = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(Date date) {
                    endDateView.setText(format.format(date));

                    currentEntry.setEdate((int) (date.getTime() / 1000));
                }
            }, "1970-01-01 00:00", now);
            datePicker.showSpecificTime(false);
            datePicker.setIsLoop(true);

            if (StringUtils.isEmpty(dateStr))
                datePicker.show(defaultDate);
            else
                datePicker.show(dateStr);
        }
    };

    /**
     * Must run before fillForm, which writes into these views.
     */
    public final void initViews() {
        nameInput = (EditText) findViewById(R.id.editor_editor_workexp_item1);
        departmentInput = (EditText) findViewById(R.id.editor_editor_workexp_item2);
        titleInput = (EditText) findViewById(R.id.editor_editor_workexp_item3);
        startDateView = (TextView) findViewById(R.id.editor_editor_workexp_item4);
        endDateView = (TextView) findViewById(R.id.editor_editor_workexp_item5);
        contentInput = (EditText) findViewById(R.id.editor_editor_workexp_item6);

        startDateView.setOnClickListener(startDateClickListener);
        endDateView.setOnClickListener(endDateClickListener);
    }

    /**
     * Expects non-null sdate and edate, since both are unboxed with intValue; content is rendered
     * as HTML, so markup in the stored text shows as formatting rather than as tags.
     */
    public final void fillForm(GeneralEditorEntity.ResumeWorkExpEntity entity) {
        nameInput.setText(entity.getName());

        String sd = DateUtils.formatTimestamp(entity.getSdate().intValue(), "yyyy-MM-dd");
        String ed = DateUtils.formatTimestamp(entity.getEdate().intValue(), "yyyy-MM-dd");

        departmentInput.setText(entity.getDepartment());
        titleInput.setText(entity.getTitle());
        startDateView.setText(sd);
        endDateView.setText(ed);
        contentInput.setText(Html.fromHtml(entity.getContent()));
    }

    /**
     * Copies the trimmed form text into currentEntry before validation, so the typed values stay
     * in the entry even when validation then fails.
     */
    public View.OnClickListener saveClickListener = v -> {
        AppUtils.hideKeyboard(mContext, v);

        currentEntry.setName(nameInput.getText().toString().trim());
        currentEntry.setDepartment(departmentInput.getText().toString().trim());
        currentEntry.setTitle(titleInput.getText().toString().trim());

        // Dates are re-parsed from the displayed yyyy-MM-dd text, which overrides the seconds a
        // picker stored; an empty view becomes 0.
        if (!StringUtils.isEmpty(startDateView.getText().toString().trim())) {
            long sdate = DateUtils.parseToTimestamp(startDateView.getText().toString().trim(), "yyyy-MM-dd");
            currentEntry.setSdate((int) sdate);
        } else {
            currentEntry.setSdate(0);
        }

        if (!StringUtils.isEmpty(endDateView.getText().toString().trim())) {
            long edate = DateUtils.parseToTimestamp(endDateView.getText().toString().trim(), "yyyy-MM-dd");
            currentEntry.setEdate((int) edate);
        } else {
            currentEntry.setEdate(0);
        }

        currentEntry.setContent(contentInput.getText().toString().trim());

        if (AppUtils.isActionAllowed(mContext)) {
            submit();
        }
    };

    /**
     * Does nothing unless canSubmit passes; the operation name sent to the server follows the
     * mode, updateWorkExp or insertWorkExp.
     */
    public void submit() {
        if (canSubmit()) {
            JSONObject postItem = new JSONObject();

            String operation = "update".equals(operationMode) ? "updateWorkExp" : "insertWorkExp";

            postItem.put("operation", operation);

            postItem.put("uid", currentEntry.getUid());
            postItem.put("id", currentEntry.getId());
            postItem.put("name", currentEntry.getName());
            postItem.put("department", currentEntry.getDepartment());
            postItem.put("title", currentEntry.getTitle());
            postItem.put("sdate", currentEntry.getSdate());
            postItem.put("edate", currentEntry.getEdate());
            postItem.put("content", currentEntry.getContent());

            // The callback parses the reply as BaseBean<String> using the type from
            // WorkExpResultType; code 0 means success, and getResponseEntity then holds the text
            // to show.
            JsonPoster.postJson(ControllerPaths.commitResumeEditorPath, postItem.toString(), json -> {
                Gson gson = new Gson();

                BaseBean<String> bean = gson.fromJson(json, new WorkExpResultType(ResumeEditorWorkexpActivity.this).getType());

                if (bean.getCode() == 0) {
                    Toast.makeText(mContext, bean.getResponseEntity(), Toast.LENGTH_SHORT).show();

                    // Listeners receive the same currentEntry object, on the modify key for
                    // updates and on the add key for inserts, before the activity finishes.
                    if ("update".equals(operationMode)) {
                        LiveEventBus.get(ActionConstants.modifyWorkExperienceAction, GeneralEditorEntity.ResumeWorkExpEntity.class)
                                .post(currentEntry);
                    } else {
                        LiveEventBus.get(ActionConstants.addWorkExperienceAction, GeneralEditorEntity.ResumeWorkExpEntity.class)
                                .post(currentEntry);
                    }

                    finish();
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * In update mode validation runs first and && short-circuits, so hasChanges and its toast run
     * only when every required field is filled.
     */
    public final boolean canSubmit() {
        boolean canSubmit;

        if ("update".equals(operationMode)) {
            canSubmit = validateInput() && hasChanges();
        } else {
            canSubmit = validateInput();
        }

        return canSubmit;
    }

    /**
     * Compares all six editable fields with equals, so every getter on currentEntry must return
     * non-null; sdate and edate compare as boxed values. The no-change toast appears only when
     * none differ.
     */
    public final boolean hasChanges() {
        boolean changed = false;

        if (!currentEntry.getName().equals(originalEntry.getName())) {
            changed = true;
        }

        if (!currentEntry.getDepartment().equals(originalEntry.getDepartment())) {
            changed = true;
        }

        if (!currentEntry.getTitle().equals(originalEntry.getTitle())) {
            changed = true;
        }

        if (!currentEntry.getSdate().equals(originalEntry.getSdate())) {
            changed = true;
        }

        if (!currentEntry.getEdate().equals(originalEntry.getEdate())) {
            changed = true;
        }

        if (!currentEntry.getContent().equals(originalEntry.getContent())) {
            changed = true;
        }

        if (!changed) {
            Toast.makeText(mContext, "您没有修改任何选项，无需提交哦", Toast.LENGTH_SHORT).show();
        }

        return changed;
    }

    /**
     * Checks the fields in form order and reports only the first empty one; e.g. a filled name and
     * an empty department show only the department message. Content is not required.
     */
    public final boolean validateInput() {
        boolean result = true;
        String msg = "";

        if (StringUtils.isEmpty(nameInput.getText().toString().trim())) {
            msg = "请输入您的单位名称";
            result = false;
        } else if (StringUtils.isEmpty(departmentInput.getText().toString().trim())) {
            msg = "请输入您的所在部门";
            result = false;
        } else if (StringUtils.isEmpty(titleInput.getText().toString().trim())) {
            msg = "请输入您所担任的职位";
            result = false;
        } else if (StringUtils.isEmpty(startDateView.getText().toString().trim())) {
            msg = "请选择你的入职日期";
            result = false;
        } else if (StringUtils.isEmpty(endDateView.getText().toString().trim())) {
            msg = "请选择你的离职日期";
            result = false;
        }

        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * Every field gets an empty string or zero, so later equals calls and the JSON body never meet
     * nulls; uid is copied from the field, so it must be set first.
     */
    public final GeneralEditorEntity.ResumeWorkExpEntity createEmptyEntry() {
        GeneralEditorEntity.ResumeWorkExpEntity entity = new GeneralEditorEntity.ResumeWorkExpEntity();

        entity.setUid(uid);
        entity.setTitle("");
        entity.setSdate(0);
        entity.setName("");
        entity.setId(0);
        entity.setEid(0);
        entity.setEdate(0);
        entity.setDepartment("");
        entity.setContent("");

        return entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_editor_workexp2);

        Intent intent = getIntent();
        operationMode = intent.getStringExtra(ExtraKeys.flagSerializableKey);

        initViews();

        if ("update".equals(operationMode)) {
            Bundle bundle = intent.getBundleExtra(ExtraKeys.flagBundleKey);
            // Update mode needs the bundle extra holding the serialized entry; currentEntry is
            // that deserialized object, and it is edited in place.
            currentEntry = (GeneralEditorEntity.ResumeWorkExpEntity) bundle.getSerializable(ExtraKeys.serializableKey);

            setHeader(true, false, "编辑工作经历", true, "保存", "", "");

            try {
                // The clone is the unchanged baseline for hasChanges; if clone throws, the
                // exception is only printed and the form stays blank.
                originalEntry = (GeneralEditorEntity.ResumeWorkExpEntity) currentEntry.clone();
                fillForm(originalEntry);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            String uid = AppPrefs.getUid();
            // Requires the stored uid to be a decimal integer string, since Integer.parseInt
            // throws otherwise.
            this.uid = Integer.parseInt(uid);

            currentEntry = createEmptyEntry();

            setHeader(true, false, "新增工作经历", true, "保存", "", "");
        }

        // Both the header button and the in-layout commit button run the same save flow.
        commitButton.setOnClickListener(saveClickListener);
        findViewById(R.id.editor_button_commit).setOnClickListener(saveClickListener);
    }
}
