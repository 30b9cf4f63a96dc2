/*
 * Renders and submits one job posting form. initViews binds the views and fills the shared
 * JSONObject job, either from a job entity passed in the launching intent or from fixed defaults.
 * fillForm then turns the keys of job into display labels. Each tappable field opens a selector,
 * the city screen, the welfare dialog or a date picker, and each callback is constructed with this
 * activity. The save handler checks the salary and description views, copies them into job,
 * refuses to send while any required key is absent, and posts job as JSON when the user type is
 * above 1.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ActionSheetDialogBuilder;
import app.network.util.AreaDatabase;
import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.chat.util.JsonUtil;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.ToastUtils;
import app.image2.AppPrefs;
import app.ui.menu.DateOffsetUtils;
import app.company.callback.JobTypeAdapter;
import app.company.callback.MarriageStateSelectListener;
import app.company.callback.WorkPlaceSelectListener;
import app.company.callback.WelfareSelectListener;
import app.company.callback.StartDateSelectListener;
import app.company.callback.EndDateSelectListener;
import app.company.callback.JobPublishResponseListener;
import app.company.callback.WelfareAdapter;
import app.company.callback.UrgentRecruitmentSelectListener;
import app.company.callback.DegreeAdapter;
import app.company.callback.AutoUpdateSelectListener;
import app.company.callback.ExperienceAdapter;
import app.company.callback.RecruitNumSelectCallback;
import app.company.callback.JobReleaseAdapter;
import app.company.callback.ArrivalTimeSelectCallback;
import app.company.callback.JobReleaseAdapter2;
import app.company.callback.JobReleaseSelectCallback;
import app.company.callback.JobNatureAdapter;
import app.company.callback.JobNatureSelectListener;
import app.company.callback.JobExpAdapter;
import app.company.callback.JobExpSelectListener;
import app.company.callback.JobSexAdapter;
import app.company.callback.JobSexSelectListener;
import app.company.callback.JobEduAdapter;
import app.company.callback.JobEduSelectListener;
import app.company.callback.JobCategorySelectListener;
import app.ui.picker2.BasePopupSelector;
import app.ui.picker2.SelectDialog;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.entity.MenuModel;
import com.pelnono.library.utils.MenuDataManager;
import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布职位页面;
 */
public class JobReleaseActivity extends BaseActivity {

   public Button btnSave;
   public EditText etDescription;
   /**
    * Initial value for the start-date picker only. It is set to DateOffsetUtils.getStartDate(0) in
    * both branches of initViews and is formatted with minutes when the picker opens. The date that
    * is shown and sent is the separate startDate key of job.
    */
   public Date sdate;
   /**
    * Initial value for the end-date picker, set to DateOffsetUtils.getEndDate(30) in both
    * branches. The value shown and sent lives in the endDate key of job.
    */
   public Date edate;
   /**
    * Serves as both form state and request body: initViews seeds it, fillForm reads it to render
    * labels, the save handler adds submit-only keys, and its string form is what gets posted.
    */
   public JSONObject job;
   public TextView tvJobName;
   public TextView tvUrgent;
   public TextView tvCity;
   public TextView tvWelfare;
   public TextView tvAutoUpdate;
   public TextView tvRecruitNum;
   public TextView tvMinSalary;
   public TextView tvMaxSalary;
   public TextView tvArrivalTime;
   public TextView tvAge;
   public TextView tvJobType;
   public TextView tvExperience;
   public TextView tvSex;
   public TextView tvEducation;
   public TextView tvMarriage;
   /**
    * Welfare entries preselected from the welfire string of job. fillForm sets this list, and it
    * is handed to the SelectDialog built in initViews.
    */
   public ArrayList<DataEntity> welfareTags;
   /**
    * Full welfare option list from OptionLists.welfareOptions(false). fillForm sets it before the
    * dialog is built.
    */
   public List<DataEntity> welfareData;
   public String date = "sdate";
   public TextView tvStartDate;
   public TextView tvEndDate;
   public String jobid = null;
   /**
    * Assigned by the thread started in onCreate. It stays null until loadMenuList returns, which
    * is why the job name click checks it first.
    */
   public List<MenuModel> listPosition;

   public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
           Locale.CHINA);

   /**
    * Computed once, when the activity object is constructed, by formatting
    * DateOffsetUtils.getDate(0) with format.
    */
   public String initEndDateTime = format.format(DateOffsetUtils.getDate(0));

   public SimpleDateFormat format_le = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
           Locale.CHINA);

   /**
    * The position list load is started before the views are set up, so it can run while the user
    * fills the form. The header title comes from the title intent extra, which getStringExtra
    * returns as null when it is absent.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_job_release);

      // The list is assigned from the worker thread. Until it arrives, listPosition is null, and a
      // tap on the job name shows the please-wait toast instead of the sheet.
      new Thread(() -> listPosition = MenuDataManager.getInstance().loadMenuList(
              mContext, 0)).start();

      String title = getIntent().getStringExtra("title");
      setHeader(true, false, title, false, "", "", "");
      initViews();
   }

   /**
    * Clears the listener that the city click registers through the static
    * CitySelectionActivity.setSelectListener. That listener was constructed with this activity, so
    * this stops the city screen from holding on to it after this screen is gone.
    */
   @Override
   public void onDestroy() {
      CitySelectionActivity.setSelectListener(null);
      super.onDestroy();
   }

   /**
    * Every view must be bound before job is built, because both branches call fillForm, which
    * writes to the views. The welfare dialog is created only after that call, so welfareData and
    * welfareTags are already set when it receives them.
    */
   public final void initViews() {
      tvJobName = (TextView) findViewById(R.id.cc_job_name);
      tvUrgent = (TextView) findViewById(R.id.cc_job_urgent);
      tvCity = (TextView) findViewById(R.id.cc_job_cityid);
      tvWelfare = (TextView) findViewById(R.id.cc_job_welfare);
      tvAutoUpdate = (TextView) findViewById(R.id.cc_job_up);
      tvRecruitNum = (TextView) findViewById(R.id.cc_job_number);
      tvMinSalary = (TextView) findViewById(R.id.cc_job_minsalary);
      tvMaxSalary = (TextView) findViewById(R.id.cc_job_maxsalary);
      tvArrivalTime = (TextView) findViewById(R.id.cc_job_report);
      tvAge = (TextView) findViewById(R.id.cc_job_age);
      tvJobType = (TextView) findViewById(R.id.cc_job_type);
      tvExperience = (TextView) findViewById(R.id.cc_job_exp);
      tvSex = (TextView) findViewById(R.id.cc_job_sex);
      tvEducation = (TextView) findViewById(R.id.cc_job_edu);
      tvMarriage = (TextView) findViewById(R.id.cc_job_marriage);
      tvStartDate = (TextView) findViewById(R.id.cc_job_sdate);
      tvEndDate = (TextView) findViewById(R.id.cc_job_edate);
      etDescription = (EditText) findViewById(R.id.cc_job_description);
      btnSave = (Button) findViewById(R.id.cc_job_save2);

      //判断是否传过来的有数据
      Intent intent = getIntent();
      String flag = intent.getStringExtra("flag");
      // Edit mode is entered only when the flag extra equals ExtraKeys.serializableKey. A missing
      // flag makes equals(null) return false, so the defaults branch runs.
      if (ExtraKeys.serializableKey.equals(flag)) {
         Bundle bundle = intent.getExtras();
         CollectionEntity.JobManagerItemEntity job_entity = (CollectionEntity.JobManagerItemEntity) bundle
                 .getSerializable(ExtraKeys.serializableKey);

         DebugLog.logError("com", "传过来的" + job_entity.toString() + "===="
                 + job_entity.getJobid());

         // Copies the entity getters into the same keys that the selectors, fillForm and the save
         // checks use; jobid comes from getId. Android's JSONObject.put removes the key when given
         // a null value, so a getter that returns null leaves that key absent, and the save check
         // then reports it.
         job = new JSONObject();
         try {
            job.put("jobid", job_entity.getId());
            job.put("job_name", job_entity.getName());
            job.put("urgentRecruitment", job_entity.getUrgent());
            job.put("autoUpdate", job_entity.getUp());
            job.put("recreuisNum", job_entity.getNumber());
            job.put("arrivalTime", job_entity.getReport());
            job.put("age", job_entity.getAge());
            job.put("nature", job_entity.getType());
            job.put("exp", job_entity.getExp());
            job.put("sex", job_entity.getSex());
            job.put("edu", job_entity.getEdu());
            job.put("marriageState", job_entity.getMarriage());
            job.put("welfire", job_entity.getWelfare());
            job.put("workPlace", job_entity.getCityid());
            job.put("provinceid", job_entity.getProvinceid());
            job.put("startDate", job_entity.getSdate());
            job.put("endDate", job_entity.getEdate());
            job.put("min_salary", job_entity.getMin_salary());
            job.put("max_salary", job_entity.getMax_salary());
            job.put("jobDescription", job_entity.getDescription());


            // Only the picker start values are reset here. The dates shown in the form still come
            // from the startDate and endDate values copied from the entity.
            sdate = DateOffsetUtils.getStartDate(0);
            edate = DateOffsetUtils.getEndDate(30);
            fillForm();
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         // The new-job defaults include every key the save handler checks except job_name and
         // jobDescription. The save handler puts jobDescription itself, so a new posting cannot be
         // sent until a job name has been put into job. Option values are stored as numeric
         // strings, such as "3", which fillForm reads back with optInt as 3.
         job = new JSONObject();
         try {
            job.put("urgentRecruitment", "0");
            job.put("autoUpdate", "3");
            job.put("recreuisNum", "0");
            job.put("arrivalTime", "0");
            job.put("age", "0");
            job.put("nature", "1");
            job.put("exp", "0");
            job.put("sex", "0");
            job.put("edu", "0");
            job.put("marriageState", "0");
            job.put("welfire", "acdei");
            job.put("workPlace", "324");
            job.put("provinceid", "19");

            // Start uses offset 0 and end uses offset 30 from DateOffsetUtils. Both are stored by
            // dividing milliseconds by 1000 with long division, so 90,500 ms becomes 90 and the
            // remainder is dropped.
            sdate = DateOffsetUtils.getStartDate(0);
            edate = DateOffsetUtils.getEndDate(30);
            job.put("startDate", sdate.getTime() / 1000);
            job.put("endDate", edate.getTime() / 1000);

            fillForm();
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // Shows the position sheet only after the background load has returned a non-empty list. An
      // empty list, or one not yet loaded, gives the please-wait toast. JobCategorySelectListener
      // receives this activity.
      tvJobName.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            if (listPosition != null && listPosition.size() > 0) {
               ActionSheetDialogBuilder builder = new ActionSheetDialogBuilder(
                       mContext, listPosition);
               builder.builder();
               builder.setCancelable(true);
               builder.setCanceledOnTouchOutside(true);
               builder.setTitle("职位名称");
               builder.setListener(new JobCategorySelectListener(JobReleaseActivity.this));
               builder.show();
            } else {
               ToastUtils.showToast(mContext, "正在初始化数据，请稍后再试！");
            }

         }
      });

      // Every option field below follows one pattern: build an adapter over an OptionLists list,
      // give an item listener both this activity and the selector, then call show. Nothing happens
      // unless AppUtils.isActionAllowed returns true.
      tvUrgent.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new WelfareAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.recruitTypeOptions());
            selector.setItemListener(new UrgentRecruitmentSelectListener(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      tvAutoUpdate.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new DegreeAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.autoRefreshOptions());
            selector.setItemListener(new AutoUpdateSelectListener(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      tvRecruitNum.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new ExperienceAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.recruitNumberOptions());
            selector.setItemListener(new RecruitNumSelectCallback(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      tvArrivalTime.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new JobReleaseAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.onboardTimeOptions());
            selector.setItemListener(new ArrivalTimeSelectCallback(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      // Age uses ageOptions(true), the same list fillForm searches for the age label. The picked
      // choices and the rendered label therefore come from one table, and the same pairing holds
      // for the other option fields.
      tvAge.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new JobReleaseAdapter2(JobReleaseActivity.this, mContext,
                    OptionLists.ageOptions(true));
            selector.setItemListener(new JobReleaseSelectCallback(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      tvJobType.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new JobNatureAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.jobTypeOptions(true));
            selector.setItemListener(new JobNatureSelectListener(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      tvExperience.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new JobExpAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.workExperienceOptions(true));
            selector.setItemListener(new JobExpSelectListener(JobReleaseActivity.this,selector));

            selector.show();
         }
      });

      tvSex.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new JobSexAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.genderOptions(true));
            selector.setItemListener(new JobSexSelectListener(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      tvEducation.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new JobEduAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.educationOptions(true));
            selector.setItemListener(new JobEduSelectListener(JobReleaseActivity.this,selector));
            selector.show();
         }
      });

      tvMarriage.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            BasePopupSelector selector = new JobTypeAdapter(JobReleaseActivity.this, mContext,
                    OptionLists.maritalStatusOptions(true));
            selector.setItemListener(new MarriageStateSelectListener(JobReleaseActivity.this,selector));
            selector.show();

         }
      });

      // The city is chosen on a separate screen. The listener is handed over through the static
      // setter before that screen starts, and onDestroy clears it again.
      tvCity.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            CitySelectionActivity.setSelectListener(new WorkPlaceSelectListener(JobReleaseActivity.this));
            startActivity(new Intent(mContext, CitySelectionActivity.class));
         }
      });

      // Built once per initViews call and reused on every welfare tap. It receives the lists that
      // fillForm has just set.
      final SelectDialog dialog = new SelectDialog(mContext, welfareData,
              welfareTags);
      dialog.builder();

      tvWelfare.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            // clear runs before each show, and a new WelfareSelectListener is attached after show
            // on every tap.
            dialog.clear();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("福利待遇");
            dialog.show();
            dialog.setListener(new WelfareSelectListener(JobReleaseActivity.this));
         }
      });

      // The picker opens at sdate, formatted to the minute with a SimpleDateFormat created per
      // tap, and accepts times between the two fixed literal bounds. StartDateSelectListener gets
      // this activity.
      tvStartDate.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.CHINA);
            String bt = simpleDateFormat.format(sdate);
            CustomDatePicker custom = new CustomDatePicker(
                    JobReleaseActivity.this, new StartDateSelectListener(JobReleaseActivity.this),
                    "2000-01-01 00:00", "2030-01-01 00:00");
            custom.setShowTime(true);
            custom.setIsLoop(true);
            custom.show(bt);
         }


      });

      // Same as the start date, but seeded from edate and handled by EndDateSelectListener.
      tvEndDate.setOnClickListener(view -> {
         if (AppUtils.isActionAllowed(mContext)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.CHINA);
            String bt = simpleDateFormat.format(edate);
            CustomDatePicker custom = new CustomDatePicker(
                    JobReleaseActivity.this, new EndDateSelectListener(JobReleaseActivity.this),
                    "2000-01-01 00:00", "2030-01-01 00:00");
            custom.setShowTime(true);
            custom.setIsLoop(true);
            custom.show(bt);
         }

      });

      // The save steps run in order: salary presence, minimum not above maximum, non-empty
      // description, writing submit-only keys, key presence checks, then the member gate and the
      // post. The first failing step shows its toast and stops.
      btnSave.setOnClickListener(view -> {

         // Both salary fields must be non-empty after trimming, otherwise control goes to the
         // final else and its complete-salary toast. Min equal to max is allowed: 5000 and 5000
         // pass, while 8000 and 5000 stop here because 8000 > 5000.
         if (!(tvMinSalary.getText().toString().trim().equals("") || tvMaxSalary
                 .getText().toString().trim().equals(""))) {
            if (Integer.parseInt(tvMinSalary.getText().toString().trim()) > Integer
                    .parseInt(tvMaxSalary.getText().toString().trim())) {

               ToastUtils.showToast(mContext, "最小薪资不能高于最大薪资！请重新填写！");
               return;
            }

            // The description view is checked before anything is written into job.
            if (etDescription.getText().toString().trim().equals("")) {

               ToastUtils.showToast(mContext, "请填写职位描述！");
               return;
            }
            // Submit-only keys are written before the presence checks, so if a later check fails
            // they remain in job for the next tap. min and max take the view text untrimmed.
            // jobDescription converts the edited text to HTML, the reverse of the Html.fromHtml
            // call in fillForm.
            try {

               job.put("uid", AppPrefs.getUid());
               job.put("min", tvMinSalary.getText());
               job.put("max", tvMaxSalary.getText());
               job.put("jobDescription", Html.toHtml(etDescription.getText()));
               job.put("datatype", "jobReleasePosition");

            } catch (JSONException e1) {
               e1.printStackTrace();
            }

            // Each check only tests has, so any stored value passes, including the "0" defaults.
            // The checks stop at the first absent key with its own toast.
            if (!job.has("job_name")) {
               ToastUtils.showToast(mContext, "请填写职位名称！");
               return;

            }
            if (!job.has("sex")) {
               ToastUtils.showToast(mContext, "请选择性别要求！");
               return;

            }
            if (!job.has("age")) {
               ToastUtils.showToast(mContext, "请选择年龄要求！");
               return;

            }
            if (!job.has("exp")) {
               ToastUtils.showToast(mContext, "请选择经验要求！");
               return;

            }
            if (!job.has("nature")) {
               ToastUtils.showToast(mContext, "请选择工作性质！");
               return;

            }
            if (!job.has("edu")) {
               ToastUtils.showToast(mContext, "请选择学历要求！");
               return;

            }
            if (!job.has("urgentRecruitment")) {
               ToastUtils.showToast(mContext, "请选择加急招聘！");
               return;

            }
            if (!job.has("workPlace")) {
               ToastUtils.showToast(mContext, "请选择工作地点！");
               return;
            }
            if (!job.has("welfire")) {
               ToastUtils.showToast(mContext, "请选择福利待遇！");
               return;
            }
            if (!job.has("arrivalTime")) {
               ToastUtils.showToast(mContext, "请选择到岗时间！");
               return;
            }
            if (!job.has("autoUpdate")) {
               ToastUtils.showToast(mContext, "请选择自动更新！");
               return;
            }
            if (!job.has("recreuisNum")) {
               ToastUtils.showToast(mContext, "请选择招聘人数！");
               return;
            }
            if (!job.has("marriageState")) {
               ToastUtils.showToast(mContext, "请选择婚姻状况！");
               return;
            }
            if (!job.has("startDate")) {
               ToastUtils.showToast(mContext, "请选择开始日期！");
               return;
            }
            if (!job.has("endDate")) {
               ToastUtils.showToast(mContext, "请选择结束日期！");
               return;
            }
            // jobDescription was put just above, so this check fails only when that put threw.
            if (!job.has("jobDescription")) {
               ToastUtils.showToast(mContext, "请选择结束日期！");
               return;
            }

            // Sending needs isActionAllowed and a user type above 1. Type 1 or lower gets the
            // not-a-member toast and nothing is posted. The response goes to
            // JobPublishResponseListener, constructed with this activity.
            if (AppUtils.isActionAllowed(mContext)) {
               if (AppPrefs.getUserType() > 1) {
                  DebugLog.logError("jobs", "hhshsh:" + job.toString());

                  JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, job.toString(),
                          new JobPublishResponseListener(
                                  JobReleaseActivity.this));
               } else {
                  Toast.makeText(mContext, "您的企业还不是会员，暂时不能发布职位",
                          Toast.LENGTH_SHORT).show();
               }
            }
         } else {
            ToastUtils.showToast(mContext, "请填写完整的薪资待遇！");
         }

      });
   }



   /**
    * Renders job into the views. Each option field reads its key with optInt, which turns numeric
    * strings into ints and gives 0 for a missing or non-numeric key. findKeyByValue then looks up
    * the label for that value in the OptionLists table its selector uses; for example, the default
    * nature "1" becomes 1 and is looked up in jobTypeOptions(true).
    */
   public void fillForm() {
      // Also refreshes welfareData and welfareTags, which the welfare dialog built in initViews
      // receives. welfareTags holds the welfareData entries that filterMatchingEntities matches
      // against the welfire string.
      welfareData = OptionLists.welfareOptions(false);
      welfareTags = OptionLists.filterMatchingEntities(
              job.optString("welfire"), welfareData);

      tvJobName.setText(JsonUtil.getStringField(job, "job_name"));
      tvUrgent.setText(OptionLists.findKeyByValue(
              job.optInt("urgentRecruitment"), OptionLists.recruitTypeOptions()));
      tvAutoUpdate.setText(OptionLists.findKeyByValue(
              job.optInt("autoUpdate"), OptionLists.autoRefreshOptions()));

      tvRecruitNum.setText(OptionLists.findKeyByValue(job.optInt("recreuisNum"),
              OptionLists.recruitNumberOptions()));
      tvArrivalTime.setText(OptionLists.findKeyByValue(
              job.optInt("arrivalTime"), OptionLists.onboardTimeOptions()));
      tvAge.setText(OptionLists.findKeyByValue(job.optInt("age"),
              OptionLists.ageOptions(true)));
      tvJobType.setText(OptionLists.findKeyByValue(job.optInt("nature"),
              OptionLists.jobTypeOptions(true)));
      tvExperience.setText(OptionLists.findKeyByValue(job.optInt("exp"),
              OptionLists.workExperienceOptions(true)));
      tvSex.setText(OptionLists.findKeyByValue(job.optInt("sex"),
              OptionLists.genderOptions(true)));
      tvEducation.setText(OptionLists.findKeyByValue(job.optInt("edu"),
              OptionLists.educationOptions(true)));
      tvMarriage.setText(OptionLists.findKeyByValue(
              job.optInt("marriageState"), OptionLists.maritalStatusOptions(true)));
      tvWelfare.setText(OptionLists.joinMatchingKeys(
              job.optString("welfire"), OptionLists.welfareOptions(false)));
      // Salaries are read from min_salary and max_salary, which only the edit branch puts. For a
      // new job, optString returns an empty string, so both fields start blank and the save check
      // asks for them; save itself writes min and max.
      tvMinSalary.setText(job.optString("min_salary"));
      tvMaxSalary.setText(job.optString("max_salary"));

      // The numeric startDate and endDate values are passed to DateUtils.formatTimestamp; optLong
      // yields 0 when a key is missing.
      tvStartDate.setText(DateUtils.formatTimestamp(
              job.optLong("startDate"), "yyyy-MM-dd"));
      tvEndDate.setText(DateUtils.formatTimestamp(
              job.optLong("endDate"), "yyyy-MM-dd"));
      // workPlace is looked up as an area id in AreaDatabase, and that area's name is shown.
      tvCity.setText(AreaDatabase.queryAreaById(
              JobReleaseActivity.this, job.optString("workPlace"))
              .getAreaName());
      // Turns the stored HTML description back into styled text, which save converts to HTML again
      // with Html.toHtml.
      etDescription.setText(Html.fromHtml(job.optString("jobDescription")));

      // highlight fields whose value differs from the default
      if (!tvSex.getText().equals("不限")) {
         // The comparison is against the rendered label text, not the stored value. A field keeps
         // its layout colour while it shows 不限 (全职 for job type) and turns opaque ARGB 0xFF0078FF
         // otherwise.
         tvSex.setTextColor(0xFF0078FF);
      }
      if (!tvAge.getText().equals("不限")) {
         tvAge.setTextColor(0xFF0078FF);
      }
      if (!tvExperience.getText().equals("不限")) {
         tvExperience.setTextColor(0xFF0078FF);
      }
      if (!tvJobType.getText().equals("全职")) {
         tvJobType.setTextColor(0xFF0078FF);
      }
      if (!tvEducation.getText().equals("不限")) {
         tvEducation.setTextColor(0xFF0078FF);
      }

      // These fields have no neutral label to compare against, so they are coloured whenever
      // fillForm runs.
      tvAutoUpdate.setTextColor(0xFF0078FF);
      tvUrgent.setTextColor(0xFF0078FF);
      tvCity.setTextColor(0xFF0078FF);
      tvMinSalary.setTextColor(0xFF0078FF);
      tvMaxSalary.setTextColor(0xFF0078FF);
      tvWelfare.setTextColor(0xFF0078FF);
      tvArrivalTime.setTextColor(0xFF0078FF);
      tvAutoUpdate.setTextColor(0xFF0078FF);
      tvRecruitNum.setTextColor(0xFF0078FF);
      // Marriage follows the same 不限 rule as sex, age, experience and education above.
      if (!tvMarriage.getText().equals("不限")) {
         tvMarriage.setTextColor(0xFF0078FF);
      }
      tvStartDate.setTextColor(0xFF0078FF);
      tvEndDate.setTextColor(0xFF0078FF);

   }


}
