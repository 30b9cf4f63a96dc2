/*
 * Edits a resume's basic profile fields and posts them to the server. In "update" mode onCreate
 * takes a ResumeBaseInfoEntity from the intent bundle, clones it as originalInfo and fills the
 * form from the clone. baseInfo is then changed by the picker listener classes through the static
 * accessors and by saveClickListener from the text fields. Saving runs validateInputs, which stops
 * at the first empty field with a toast, then hasEditedFields, which compares baseInfo with
 * originalInfo, and only then posts a JSON body. On code 0 the edited entity is sent on
 * LiveEventBus and the activity closes.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.menu.DateOffsetUtils;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.ui.listener.BirthdayClickListener;
import app.ui.listener.EducationClickListener;
import app.ui.listener.MarriageClickListener;
import app.ui.listener.NativePlaceClickListener;
import app.ui.listener.ResidenceClickListener;
import app.ui.listener.ResumeBaseinfoSaveCallback;
import app.ui.listener.SexPickerClickListener;
import app.ui.listener.WorkExpClickListener;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ResumeEditorBaseinfoActivity extends BaseActivity {
    public EditText nicknameEdit;
    public TextView sexView;
    public EditText heightEdit;
    public TextView marriageView;
    public TextView birthdayView;
    public TextView workExpView;
    public TextView eduView;
    public TextView residenceView;
    public TextView nativePlaceView;
    public EditText idCardEdit;
    public EditText remarkEdit;
    public CustomDatePicker datePicker;
    /**
     * Pattern for the birthday value and defaultBirthday, producing text such as 1990-05-01;
     * exposed to listeners by getDateFormat.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Same date written with Chinese year, month and day characters, exposed to listeners by
     * getChineseDateFormat.
     */
    public SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Formatted once, when the activity object is built, from DateOffsetUtils.getOffsetDate(0) in
     * the yyyy-MM-dd pattern.
     */
    public String defaultBirthday = format.format(DateOffsetUtils.getOffsetDate(0));
    /**
     * Working copy written by the save listener and, through getBaseInfo, by the picker listeners;
     * it is what gets posted and broadcast.
     */
    public GeneralEditorEntity.ResumeBaseInfoEntity baseInfo;
    /**
     * Clone taken in update mode and not written anywhere in this class, so hasEditedFields can
     * diff the working copy against it.
     */
    public GeneralEditorEntity.ResumeBaseInfoEntity originalInfo;
    /**
     * Read from the flagSerializableKey extra; only the value "update" loads an existing entity.
     */
    public String mode = "";
    /**
     * Copies only the free-text fields into baseInfo; sex, dates and places are not read from
     * their views here and reach baseInfo through the picker listeners.
     */
    public View.OnClickListener saveClickListener = v -> {
        AppUtils.hideKeyboard(mContext, v);
        baseInfo.setNickname(nicknameEdit.getText().toString());
        // An empty height stores 0; otherwise the trimmed text is parsed, and initViews limits the
        // field to three characters.
        if (!StringUtils.isEmpty(heightEdit.getText().toString().trim())) {
            baseInfo.setHeight(Integer.parseInt(heightEdit.getText().toString().trim()));
        } else {
            baseInfo.setHeight(0);
        }
        baseInfo.setContent(remarkEdit.getText().toString().trim());
        baseInfo.setIdcard(idCardEdit.getText().toString().trim());
        DebugLog.logError("editor", baseInfo.toString());
        DebugLog.logError("editor", originalInfo.toString());
        // When AppUtils.isActionAllowed returns false the click ends here, after baseInfo has
        // already been updated.
        if (AppUtils.isActionAllowed(mContext)) {
            submit();
        }
    };

    public View.OnClickListener sexClickListener = new SexPickerClickListener(this);

    public View.OnClickListener marriageClickListener = new MarriageClickListener(this);

    public View.OnClickListener birthdayClickListener = new BirthdayClickListener(this);

    public View.OnClickListener workExpClickListener = new WorkExpClickListener(this);

    public View.OnClickListener eduClickListener = new EducationClickListener(this);

    public View.OnClickListener residenceClickListener = new ResidenceClickListener(this);

    public View.OnClickListener nativePlaceClickListener = new NativePlaceClickListener(this);

    public final void initViews() {
        nicknameEdit = findViewById(R.id.editor_baseinfo_nickname);
        // Puts the cursor after any text the field holds when the layout is inflated, before
        // fillForm runs.
        nicknameEdit.setSelection(nicknameEdit.getText().toString().trim().length());
        sexView = findViewById(R.id.editor_baseinfo_sex);
        heightEdit = findViewById(R.id.editor_baseinfo_height);
        heightEdit.setSelection(heightEdit.getText().toString().trim().length());
        // Height is held to three characters and, below, the ID card to eighteen.
        heightEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        marriageView = findViewById(R.id.editor_baseinfo_marriage);
        birthdayView = findViewById(R.id.editor_baseinfo_birthday);
        workExpView = findViewById(R.id.editor_baseinfo_workexp);
        eduView = findViewById(R.id.editor_baseinfo_edu);
        residenceView = findViewById(R.id.editor_baseinfo_resident);
        nativePlaceView = findViewById(R.id.editor_baseinfo_nativeplace);
        idCardEdit = findViewById(R.id.editor_baseinfo_IDcard);
        idCardEdit.setSelection(idCardEdit.getText().toString().trim().length());
        idCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        remarkEdit = findViewById(R.id.editor_baseinfo_remark);
    }

    public void submit() {
        // A missing required field ends the call after its toast; otherwise isSubmittable decides
        // between posting and the no-changes toast.
        if (validateInputs()) return;
        if (isSubmittable()) {
            JSONObject object = new JSONObject();
            // Server keys differ from entity names: content is sent as evaluation, telphone as
            // linkphone, and province and provinceid take the residence province and native place
            // province.
            object.put("uid", baseInfo.getUid());
            object.put("nickname", baseInfo.getNickname());
            object.put("sex", baseInfo.getSex());
            object.put("sexcode", baseInfo.getSexcode());
            object.put("height", baseInfo.getHeight());
            object.put("birthday", baseInfo.getBirthday());
            object.put("linkphone", baseInfo.getTelphone());
            object.put("email", baseInfo.getEmail());
            object.put("QQ", baseInfo.getQq());
            object.put("address", baseInfo.getAddress());
            object.put("evaluation", baseInfo.getContent());
            object.put("marriage", baseInfo.getMarriageString());
            object.put("marriagecode", baseInfo.getMarriageCode());
            object.put("edulevel", baseInfo.getEduString());
            object.put("educode", baseInfo.getEduCode());
            object.put("workexp", baseInfo.getWorkexpString());
            object.put("expcode", baseInfo.getWorkexpcode());
            object.put("residence", baseInfo.getResidentString());
            object.put("residencecode", baseInfo.getResidenCode());
            object.put("nativeplace", baseInfo.getNativePlaceString());
            object.put("nativeplacecode", baseInfo.getNativePlaceCode());
            object.put("idcard", baseInfo.getIdcard());
            object.put("province", baseInfo.getResidenprovice());
            object.put("provinceid", baseInfo.getNativaplaceProvince());
            DebugLog.logError("editor", object.toJSONString());

            // The reply is parsed into BaseBean with the type from ResumeBaseinfoSaveCallback; on
            // code 0 the response entity itself is used as the toast text.
            JsonPoster.postJson(ControllerPaths.updateResumeBaseInfoPath, object.toString(), response -> {
                Gson gson = new Gson();
                BaseBean baseBean = (BaseBean) gson.fromJson(response, new ResumeBaseinfoSaveCallback(this).getType());
                // On success baseInfo is posted under modifyPersonalBaseInfoAction before finish,
                // so subscribers get the saved values; any other code shows the server msg and
                // keeps the form open.
                if (baseBean.getCode() == 0) {
                    Toast.makeText(mContext, (CharSequence) baseBean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                    LiveEventBus.get(ActionConstants.modifyPersonalBaseInfoAction, GeneralEditorEntity.ResumeBaseInfoEntity.class).post(baseInfo);
                    finish();
                } else {
                    Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "你没有任何修改，不需要提交哦", Toast.LENGTH_SHORT).show();
        }
    }

    public final void bindClickListeners() {
        sexView.setOnClickListener(sexClickListener);
        marriageView.setOnClickListener(marriageClickListener);
        birthdayView.setOnClickListener(birthdayClickListener);
        workExpView.setOnClickListener(workExpClickListener);
        eduView.setOnClickListener(eduClickListener);
        residenceView.setOnClickListener(residenceClickListener);
        nativePlaceView.setOnClickListener(nativePlaceClickListener);
    }

    /**
     * Returns false when a required field is empty, otherwise true only if at least one compared
     * field differs from originalInfo.
     */
    public final boolean isSubmittable() {
        if (validateInputs()) {
            return false;
        }
        return hasEditedFields();
    }

    /**
     * Compares fifteen fields with equals called on baseInfo, so each getter there must return
     * non-null. The code fields such as sexcode or educode are not compared, so a code change with
     * an unchanged display string counts as no edit. Every check runs; there is no early return.
     */
    public final boolean hasEditedFields() {
        boolean edited = false;
        if (!baseInfo.getNickname().equals(originalInfo.getNickname())) {
            edited = true;
        }
        if (!baseInfo.getSex().equals(originalInfo.getSex())) {
            edited = true;
        }
        if (!baseInfo.getHeight().equals(originalInfo.getHeight())) {
            edited = true;
        }
        if (!baseInfo.getMarriageString().equals(originalInfo.getMarriageString())) {
            edited = true;
        }
        if (!baseInfo.getBirthday().equals(originalInfo.getBirthday())) {
            edited = true;
        }
        if (!baseInfo.getEduString().equals(originalInfo.getEduString())) {
            edited = true;
        }
        if (!baseInfo.getWorkexpString().equals(originalInfo.getWorkexpString())) {
            edited = true;
        }
        if (!baseInfo.getResidentString().equals(originalInfo.getResidentString())) {
            edited = true;
        }
        if (!baseInfo.getNativePlaceString().equals(originalInfo.getNativePlaceString())) {
            edited = true;
        }
        if (!baseInfo.getIdcard().equals(originalInfo.getIdcard())) {
            edited = true;
        }
        if (!baseInfo.getTelphone().equals(originalInfo.getTelphone())) {
            edited = true;
        }
        if (!baseInfo.getEmail().equals(originalInfo.getEmail())) {
            edited = true;
        }
        if (!baseInfo.getQq().equals(originalInfo.getQq())) {
            edited = true;
        }
        if (!baseInfo.getAddress().equals(originalInfo.getAddress())) {
            edited = true;
        }
        if (!baseInfo.getContent().equals(originalInfo.getContent())) {
            edited = true;
        }
        return edited;
    }

    // Returns true and shows a hint when a required field is empty
    public final boolean validateInputs() {
        // The else-if chain reports only the first empty field in form order: with nickname and
        // height both empty, only the name message appears.
        boolean invalid = false;
        if (StringUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(sexView.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "性别不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(heightEdit.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "身高不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(marriageView.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "婚姻状态不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(birthdayView.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "出生年月不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(eduView.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "请选择您的最高学历", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(workExpView.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "请选择你的工作经验", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(residenceView.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "请选择你的居住地", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(nativePlaceView.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "请选择你的户口所在地", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "请输入你的身份证号码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(remarkEdit.getText().toString().trim())) {
            invalid = true;
            Toast.makeText(mContext, "请输入你的自我评价", Toast.LENGTH_SHORT).show();
        }
        return invalid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_editor_baseinfo2);
        Intent intent = getIntent();
        // A missing extra gives null, which takes the add branch below.
        mode = intent.getStringExtra(ExtraKeys.flagSerializableKey);
        initViews();
        bindClickListeners();
        if ("update".equals(mode)) {
            Bundle bundle = intent.getBundleExtra(ExtraKeys.flagBundleKey);
            // The entity travels in a bundle under serializableKey, nested in the intent under
            // flagBundleKey.
            baseInfo = (GeneralEditorEntity.ResumeBaseInfoEntity) bundle.getSerializable(ExtraKeys.serializableKey);
            setHeader(true, true, "编辑基本资料", true, "保存", "", "");
            try {
                // Cloning keeps originalInfo as a fixed baseline while later edits go to baseInfo.
                originalInfo = (GeneralEditorEntity.ResumeBaseInfoEntity) baseInfo.clone();
                fillForm(originalInfo);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            setHeader(true, true, "新增基本资料", true, "保存", "", "");
        }
        // The header commit button and the layout's own commit button share the one save listener.
        commitButton.setOnClickListener(saveClickListener);
        findViewById(R.id.editor_button_commit).setOnClickListener(saveClickListener);
    }

    @Override
    public void onDestroy() {
        // Hands null to CitySelectionActivity's static listener setter before the activity goes
        // away.
        CitySelectionActivity.setOnCitySelectListener(null);
        super.onDestroy();
    }

    /**
     * Each view takes the stored value directly, except height, converted with String.valueOf, and
     * marriage, shown through AppUtils.getDictLabel.
     */
    public final void fillForm(GeneralEditorEntity.ResumeBaseInfoEntity resumeBaseInfo) {
        nicknameEdit.setText(resumeBaseInfo.getNickname());
        sexView.setText(resumeBaseInfo.getSex());
        heightEdit.setText(String.valueOf(resumeBaseInfo.getHeight()));
        marriageView.setText(AppUtils.getDictLabel(resumeBaseInfo.getMarriageString()));
        birthdayView.setText(resumeBaseInfo.getBirthday());
        workExpView.setText(resumeBaseInfo.getWorkexpString());
        eduView.setText(resumeBaseInfo.getEduString());
        residenceView.setText(resumeBaseInfo.getResidentString());
        nativePlaceView.setText(resumeBaseInfo.getNativePlaceString());
        idCardEdit.setText(resumeBaseInfo.getIdcard());
        remarkEdit.setText(resumeBaseInfo.getContent());
    }

    // Accessors used by the picker click listener classes
    public static Context getContext(ResumeEditorBaseinfoActivity activity) {
        return activity.mContext;
    }

    /**
     * Returns defaultBirthday, the date fixed when the activity object was built, not the date at
     * the time of the call.
     */
    public static String getToday(ResumeEditorBaseinfoActivity activity) {
        return activity.defaultBirthday;
    }

    public static SimpleDateFormat getChineseDateFormat(ResumeEditorBaseinfoActivity activity) {
        return activity.chineseDateFormat;
    }

    public static TextView getBirthdayView(ResumeEditorBaseinfoActivity activity) {
        return activity.birthdayView;
    }

    public static SimpleDateFormat getDateFormat(ResumeEditorBaseinfoActivity activity) {
        return activity.format;
    }

    public static TextView getWorkExpView(ResumeEditorBaseinfoActivity activity) {
        return activity.workExpView;
    }

    public static TextView getEduView(ResumeEditorBaseinfoActivity activity) {
        return activity.eduView;
    }

    public static GeneralEditorEntity.ResumeBaseInfoEntity getBaseInfo(ResumeEditorBaseinfoActivity activity) {
        return activity.baseInfo;
    }

    public static TextView getResidenceView(ResumeEditorBaseinfoActivity activity) {
        return activity.residenceView;
    }

    public static TextView getNativePlaceView(ResumeEditorBaseinfoActivity activity) {
        return activity.nativePlaceView;
    }

    public static TextView getSexView(ResumeEditorBaseinfoActivity activity) {
        return activity.sexView;
    }

    public static TextView getMarriageView(ResumeEditorBaseinfoActivity activity) {
        return activity.marriageView;
    }

    /**
     * Stores the picker on the activity and returns the same instance, so a listener can assign
     * and use it in one expression.
     */
    public static CustomDatePicker setDatePicker(ResumeEditorBaseinfoActivity activity, CustomDatePicker datePicker) {
        activity.datePicker = datePicker;
        return datePicker;
    }

    public static CustomDatePicker getDatePicker(ResumeEditorBaseinfoActivity activity) {
        return activity.datePicker;
    }

}
