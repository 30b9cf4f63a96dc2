/*
 * Adds or edits a job-intention entry of the resume and posts it to the resume editor endpoint.
 * onCreate picks update or insert mode from the intent extra. In update mode it clones the passed
 * entity as originalEntity; otherwise it creates an empty entity for the stored uid. It also
 * starts a background thread that loads menuList. The title, salary, city, job-type and
 * arrival-time fields are handled by separate listener classes, which reach this activity's
 * entity, views and menuList through the static accessors at the end. commitClick copies only the
 * description and calls submit(), which validates, sends the entity as JSON and, on a zero result,
 * posts it on LiveEventBus and finishes.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import app.network.util.AreaDatabase;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.ui.listener.JobintentionResultCallback;
import app.ui.listener.JobintentionSelectListener;
import app.ui.listener.SalaryPickerListener;
import app.ui.listener.ResumeCitySelectListener;
import app.ui.listener.ExpectNatureClickListener;
import app.ui.listener.ArrivalTimeClickListener;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.library.entity.MenuModel;
import com.pelnono.library.utils.MenuDataManager;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;
import java.util.Objects;

public class ResumeEditorJobintetionActivity extends BaseActivity {
    public TextView jobTitleView;
    public TextView salaryView;
    //意向工作地点
    public TextView cityView;
    //工作性质
    public TextView jobTypeView;
    public TextView reportView;
    public EditText descriptionEdit;

    /**
     * Only the exact string "update" selects edit mode; a null or other extra behaves as insert
     * everywhere mode is compared.
     */
    public String mode = "insert";
    public GeneralEditorEntity.ResumeJobIntetionEntity entity;
    /**
     * Baseline for isModified(). It is set only in update mode, and only if cloning succeeds.
     */
    public GeneralEditorEntity.ResumeJobIntetionEntity originalEntity;
    /**
     * Filled from AppPrefs only in insert mode, before createEntity() reads it.
     */
    public int uid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_editor_jobintention2);
        Intent intent = getIntent();
        mode = intent.getStringExtra(ExtraKeys.flagSerializableKey);
        // Views are bound before fillForm() writes to them.
        initViews();

        if ("update".equals(mode)) {
            entity = (GeneralEditorEntity.ResumeJobIntetionEntity) intent.getBundleExtra(ExtraKeys.flagBundleKey).getSerializable(ExtraKeys.serializableKey);
            setHeader(true, true, "编辑意向职位", true, "保存", "", "");
            try {
                originalEntity = (GeneralEditorEntity.ResumeJobIntetionEntity) entity.clone();
                // fillForm() reads the clone, so the form starts with the original values while
                // later picker changes go to entity.
                fillForm(originalEntity);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        } else {
            String uid1 = AppPrefs.getUid();
            uid = Integer.parseInt(Objects.requireNonNull(uid1));
            entity = createEntity();
            setHeader(true, true, "新增意向职位", true, "保存", "", "");
        }
        //需要在子线程中查询数据库
        new Thread(() -> {
            // menuList is null until this query returns, so a reader of getMenuList must allow for
            // a null list right after the screen opens.
            menuList = MenuDataManager.getInstance().queryMenuList(mContext, 0);
        }).start();

        commitButton.setOnClickListener(commitClick);
        findViewById(R.id.editor_button_commit).setOnClickListener(commitClick);
    }

    @Override
    public void onDestroy() {
        // Clears the listener held statically by CitySelectionActivity when this screen is
        // destroyed.
        CitySelectionActivity.setOnCitySelectListener(null);
        super.onDestroy();
    }

    public final void initViews() {
        jobTitleView = (TextView) findViewById(R.id.editor_jobintention_item1);
        salaryView = (TextView) findViewById(R.id.editor_jobintention_item2);
        cityView = (TextView) findViewById(R.id.editor_jobintention_item3);
        jobTypeView = (TextView) findViewById(R.id.editor_jobintention_item4);
        reportView = (TextView) findViewById(R.id.editor_jobintention_item5);
        descriptionEdit = (EditText) findViewById(R.id.editor_jobintention_item6);

        // Each selector field opens its picker through a listener built around this activity; the
        // description is the only free-text input.
        jobTitleView.setOnClickListener(jobTitleClick);
        salaryView.setOnClickListener(salaryClick);
        cityView.setOnClickListener(cityClick);
        jobTypeView.setOnClickListener(jobTypeClick);
        reportView.setOnClickListener(reportClick);

    }

    /**
     * Only the description is copied here. Every other entity value is whatever createEntity(),
     * the passed entity or the picker listeners left in it.
     */
    public View.OnClickListener commitClick = view -> {
        AppUtils.hideKeyboard(mContext, view);
        entity.setDescription(descriptionEdit.getText().toString().trim());
        if (AppUtils.isActionAllowed(mContext)) {
            submit();
        }

    };
    /**
     * These listeners are created during construction, before onCreate binds any view, so they are
     * given this activity rather than the views themselves.
     */
    public View.OnClickListener jobTitleClick = new JobintentionSelectListener(this);
    public View.OnClickListener salaryClick = new SalaryPickerListener(this);
    public View.OnClickListener cityClick = new ResumeCitySelectListener(this);
    public View.OnClickListener jobTypeClick = new ExpectNatureClickListener(this);
    public View.OnClickListener reportClick = new ArrivalTimeClickListener(this);
    /**
     * Written by the background thread started in onCreate; null until that query finishes.
     */
    public List<MenuModel> menuList;

    public void submit() {
        // Each failing check shows its own toast inside canSubmit(), so this only returns.
        if (!canSubmit()) return;
        JSONObject jsonobject = new JSONObject();
        // Every entity field is sent, including ones this screen never edits, such as hits and
        // lastupdate. Those go back with the values from the passed or default entity.
        jsonobject.put("operation", "update".equals(mode) ? "updateJobIntention" : "insertJobIntention");
        jsonobject.put("id", entity.getId());
        jsonobject.put("name", entity.getName());
        jsonobject.put("uid", entity.getUid());
        jsonobject.put("job1_son", entity.getJob1_son());
        jsonobject.put("job1", entity.getJob1());
        jsonobject.put("salary", entity.getSalary());
        jsonobject.put("provinceid", entity.getProvinceid());
        jsonobject.put("cityid", entity.getCityid());
        jsonobject.put("type", entity.getType());
        jsonobject.put("report", entity.getReport());
        jsonobject.put("exp", entity.getExp());
        jsonobject.put("description", entity.getDescription());
        jsonobject.put("lastupdate", entity.getLastupdate());
        jsonobject.put("full", entity.getFull());
        // getDefaultX is sent under the JSON key "default".
        jsonobject.put("default", entity.getDefaultX());
        jsonobject.put("open", entity.getOpen());
        jsonobject.put("hits", entity.getHits());
        jsonobject.put("doc", entity.getDoc());

        // The reply is parsed with the type provided by JobintentionResultCallback; code 0 means
        // success.
        JsonPoster.postJson(ControllerPaths.commitResumeEditorPath, jsonobject.toString(), result -> {
            BaseBean resultbean = new Gson().fromJson(result, new JobintentionResultCallback(ResumeEditorJobintetionActivity.this).getType());
            if (resultbean.getCode() == 0) {
                // On success the response entity is cast to CharSequence and shown as the message.
                Toast.makeText(mContext, (CharSequence) resultbean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                if ("update".equals(mode)) {
                    // Update posts to the modify action and insert posts to the add action, each
                    // carrying the submitted entity.
                    LiveEventBus.get(ActionConstants.modifyJobIntentAction, GeneralEditorEntity.ResumeJobIntetionEntity.class).post(entity);
                } else {
                    LiveEventBus.get(ActionConstants.addJobIntentionAction, GeneralEditorEntity.ResumeJobIntetionEntity.class).post(entity);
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
        // Required fields come first; the unchanged-data check runs only in update mode, where
        // originalEntity exists.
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
        boolean result = false;
        // Short-circuit OR stops at the first differing field. Only name, salary, city id, type,
        // report and description are compared.
        result = result || !entity.getName().equals(originalEntity.getName());
        result = result || !entity.getSalary().equals(originalEntity.getSalary());
        result = result || !entity.getCityid().equals(originalEntity.getCityid());
        result = result || !entity.getType().equals(originalEntity.getType());
        result = result || !entity.getReport().equals(originalEntity.getReport());
        result = result || !entity.getDescription().equals(originalEntity.getDescription());

        // The no-change toast is raised here, so canSubmit() does not repeat it.
        if (!result) {
            Toast.makeText(mContext, "您没有修改任何选项，无需提交哦", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * 检查必填字段
     */
    public final boolean checkRequiredFields() {

        // Validates the visible text rather than the entity values, in form order, and reports
        // only the first empty field.
        if (StringUtils.isEmpty(jobTitleView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择您的意向职位", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isEmpty(salaryView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选中您期望的薪资待遇要求", Toast.LENGTH_SHORT).show();

            return false;

        }
        if (StringUtils.isEmpty(cityView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择您期望的工作地点", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (StringUtils.isEmpty(jobTypeView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择您期望的工作性质", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (StringUtils.isEmpty(reportView.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择您的到职时间", Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }

    /**
     * 创建一个默认的空Entity
     */
    public final GeneralEditorEntity.ResumeJobIntetionEntity createEntity() {
        // Numeric fields start at 0 and strings at "", so submit() has a full set of values in
        // insert mode. uid must already be parsed when this runs.
        GeneralEditorEntity.ResumeJobIntetionEntity entity = new GeneralEditorEntity.ResumeJobIntetionEntity();
        entity.setCityid(0);
        entity.setDefaultX(0);
        entity.setDescription("");
        entity.setDoc(0);
        entity.setExp(0);
        entity.setFull(0);
        entity.setHits(0);
        entity.setId(0);
        entity.setJob1(0);
        entity.setJob1_son(0);
        entity.setLastupdate(0);
        entity.setName("");
        entity.setUid(uid);
        entity.setType(0);
        entity.setSalary(0);
        entity.setReport(0);
        entity.setProvinceid(0);
        entity.setOpen(0);

        return entity;
    }

    public final void fillForm(GeneralEditorEntity.ResumeJobIntetionEntity entity) {
        jobTitleView.setText(entity.getName());
        // Stored codes are turned back into display labels by looking them up in the option lists
        // from OptionLists.
        salaryView.setText(AppUtils.findLabelForCode(entity.getSalary(),
                OptionLists.salaryOptions(true)));

        // Looks up the city by id, then its parent area as the province, and shows "province -
        // city"; e.g. city C under parent P becomes "P - C". Both lookups must return an area,
        // since their results are dereferenced directly.
        AreaEntity city = AreaDatabase.queryAreaById(mContext, String.valueOf(entity.getCityid()));
        AreaEntity province = AreaDatabase.queryAreaById(mContext, String.valueOf(city.getParentId()));
        cityView.setText(String.format("%s - %s", province.getAreaName(), city.getAreaName()));

        jobTypeView.setText(AppUtils.findLabelForCode(entity.getType(),
                OptionLists.jobTypeOptions(false)));
        reportView.setText(AppUtils.findLabelForCode(entity.getReport(),
                OptionLists.onboardTimeOptions()));
        descriptionEdit.setText(entity.getDescription());
    }

    // Accessors used by the picker click listener classes
    public static Context getContext(ResumeEditorJobintetionActivity activity) {
        // Lets the listener classes get at this activity's context even though they only hold the
        // activity reference.
        return activity.mContext;
    }

    public static GeneralEditorEntity.ResumeJobIntetionEntity getEntity(ResumeEditorJobintetionActivity activity) {
        // Returns the live entity rather than a copy, so any change a listener makes through it is
        // what submit() sends.
        return activity.entity;
    }

    public static List<MenuModel> getMenuList(ResumeEditorJobintetionActivity activity) {
        // May return null until the background menu query started in onCreate has finished.
        return activity.menuList;
    }

    public static TextView getJobTitleView(ResumeEditorJobintetionActivity activity) {
        // The view accessors let listeners update the displayed text that checkRequiredFields()
        // later validates.
        return activity.jobTitleView;
    }

    public static TextView getSalaryView(ResumeEditorJobintetionActivity activity) {
        return activity.salaryView;
    }

    public static TextView getCityView(ResumeEditorJobintetionActivity activity) {
        return activity.cityView;
    }

    public static TextView getJobTypeView(ResumeEditorJobintetionActivity activity) {
        return activity.jobTypeView;
    }

    public static TextView getReportView(ResumeEditorJobintetionActivity activity) {
        return activity.reportView;
    }
}
