/*
 * Shows one received resume to an employer and lets them call, chat with, invite or decline the
 * candidate. onCreate builds an image loader, reads an ItemBeanEntity from the launching intent
 * and looks up the views. It then either binds that entity directly or, when isReloadData is set,
 * posts a request to the enterprise-center path and binds an entity rebuilt from the reply.
 * bindResumeData fills the text, picks one of three state panels from view_state and, for an
 * unread resume, posts a read-status update. The decline listener and updateViewStatus post the
 * same request type with different state values, and both post true on the
 * doRefreshInterviewListDataAction LiveEventBus channel.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.AppUtils;
import app.network.util.BirthdayUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.network.util.OptionLists;
import app.chat.util.ChatRegistrar;
import app.chat.util.PermissionChecker;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ActionConstants;
import app.constants.ServerUrls;
import app.config.AppConfig;
import app.image.ImageLoader2;
import app.image.MemoryCache;
import app.image.DiskCache;
import app.image2.CallUtils;
import app.image2.AppPrefs;
import app.company.callback.ReceivedResumeListTypeToken;
import app.company.callback.ResumeViewClickListener;
import app.company.callback.ResumeDetailTypeToken;
import app.company.callback.InvitClickListener;

import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.io.File;
import java.util.List;

//收到的简历页详情
public class ReceivedResumeDetailActivity extends BaseActivity {

  /**
   * telephone and jobTitle feed both the call button and the post-permission call; salaryRange
   * holds the last text computed by bindResumeData.
   */
  public String jobTitle, telephone, salaryRange;
  /**
   * Candidate id from the intent entity; the chat button opens a conversation with this id as a
   * string.
   */
  public int userId;
  public TextView mSalayDetailTV;
  public TextView mJobNameTV;
  public TextView mDateTimeTV;
  public TextView mSalaryTV;
  public TextView mPositionTV;
  public TextView mOtherInfoTV;
  public ImageView mGenderIV;
  public TextView mTitleTV;
  public CircleImageView mLogoCIV;
  public LinearLayout mDeclineLayout, mDefaultLayout, mInvitedLayout;
  public RelativeLayout mRootLayout;
  /**
   * Always the entity from the intent. A resume reloaded from the server is only displayed and is
   * never stored here, so ids used by later requests come from this object.
   */
  public ListGroupEntity.ItemBeanEntity mEntity;
  /**
   * Created in onCreate before any binding, because bindResumeData calls displayImage on it.
   */
  public ImageLoader2 imageLoader;

  /**
   * Gives the text fields and userId defined values before loadIntentExtras overwrites them.
   */
  public ReceivedResumeDetailActivity() {
    jobTitle = "";
    telephone = "";
    userId = 0;
    salaryRange = "";
  }

  //OnCreate用于初始化，创建视图、事件监听
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    //加载布局
    setContentView(R.layout.activity_received_resume_detail);
    // The disk cache lives in a folder named by AppConfig.appCode on external storage, with
    // AppConfig.imageCacheDir as the subfolder argument.
    imageLoader = new ImageLoader2(mContext,
        new MemoryCache(),
        new DiskCache(mContext, new File(Environment.getExternalStorageDirectory(), AppConfig.appCode),
            AppConfig.imageCacheDir));
    //获取前一个页面传过来的实体类
    loadIntentExtras();
    //findViewById，并设置相应的监听事件
    bindViews();
    //需要重新加载时从服务器获取简历
    if (mEntity.isReloadData()) {
      // 网络加载简历
      loadResumeFromServer();
    } else {
      // 直接绑定传入的数据
      bindResumeData(mEntity);
    }
  }

  //RequestPermissionsResult接口回调，决定是否拨打电话
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] strings, int[] arrayOfInt) {
    super.onRequestPermissionsResult(requestCode, strings, arrayOfInt);
    // Request code 1 is the code passed by mCallListener when it asks for CALL_PHONE.
    if (requestCode == 1) {
      // A result of 0 is PackageManager.PERMISSION_GRANTED; an empty array means the request was
      // interrupted and is treated as a refusal.
      if ((arrayOfInt.length > 0) && (arrayOfInt[0] == 0)) {
        Toast.makeText(this.mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
        CallUtils.callPhone(mContext, "职位" + this.jobTitle, this.telephone);
      } else {
        Toast.makeText(this.mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
      }
    }
  }

  // 获取Activity跳转时携带的数据
  public final void loadIntentExtras() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // Requires the launcher to put an ItemBeanEntity under ExtraKeys.serializableKey; with no
    // extras or a different type this line throws.
    mEntity = (ListGroupEntity.ItemBeanEntity) bundle.getSerializable(ExtraKeys.serializableKey);
    telephone = mEntity.getLinktel();
    jobTitle = mEntity.getItem_title();
    userId = mEntity.getUid();
  }

  // 找到ViewById，并设置相应的监听事件
  public final void bindViews() {
    //返回按钮
    findViewById(R.id.received_resume_detail_back_btn).setOnClickListener(arg0 ->
    {
      // The same AppUtils.isActionAllowed gate is checked before back, call, chat and decline
      // actions.
      if (!AppUtils.isActionAllowed(mContext))
        return;
      finish();
    });

    // Only one of the three state layouts is shown at a time, and the root background changes with
    // it, as set by the show*State methods.
    mRootLayout = (RelativeLayout) findViewById(R.id.xxrc_invt_cts_root);
    mDefaultLayout = (LinearLayout) findViewById(R.id.xxrc_invt_ctrs_layout_default);
    mDeclineLayout = (LinearLayout) findViewById(R.id.xxrc_invt_ctrs_layout_decline);
    mInvitedLayout = (LinearLayout) findViewById(R.id.xxrc_invt_ctrs_layout_invited);
    mLogoCIV = (CircleImageView) findViewById(R.id.xxrc_ctrs_detail_logo);
    mGenderIV = (ImageView) findViewById(R.id.xxrc_ctrs_detail_logo_sex);
    mTitleTV = (TextView) findViewById(R.id.xxrc_ctrs_detail_title);
    mOtherInfoTV = (TextView) findViewById(R.id.xxrc_ctrs_detail_title2);
    mPositionTV = (TextView) findViewById(R.id.xxrc_ctrs_detail_title3);
    mSalaryTV = (TextView) findViewById(R.id.xxrc_ctrs_detail_title4);
    mDateTimeTV = (TextView) findViewById(R.id.xxrc_ctrs_detail_content_datetime);
    mJobNameTV = (TextView) findViewById(R.id.xxrc_ctrs_detail_content_jobname);
    mSalayDetailTV = (TextView) findViewById(R.id.xxrc_ctrs_detail_content_salary);
    //findViewById，并设置相应的监听事件
    findViewById(R.id.received_resume_detali_click).setOnClickListener(mDetailClickListener);
    findViewById(R.id.xxrc_ctrs_detail_bottom_call).setOnClickListener(mCallListener);
    findViewById(R.id.xxrc_ctrs_detail_bottom_chat).setOnClickListener(mChatListener);
    findViewById(R.id.invt_topass).setOnClickListener(mPassListener);
    findViewById(R.id.invt_toinvt).setOnClickListener(mInviteListener);
  }

  // 绑定数据
  public final void bindResumeData(ListGroupEntity.ItemBeanEntity item) {
    mTitleTV.setText(item.getItem_title());
    // Produces text like " 男 | 25岁 | 本科 | 3年 ", with each value taken as stored in the entity.
    String otherInfo = String.format(" %s | %s岁 | %s | %s ", item.getResume_sex(), item.getResume_age(), item.getResume_edu(), item.getResume_exp());

    mOtherInfoTV.setText(otherInfo);

    mPositionTV.setText(item.getJobname());

    int minSal = item.getMinsal();
    int maxSal = item.getMaxsal();

    // Later rules overwrite earlier ones, so the last matching rule wins. When both bounds are 0,
    // or both are equal, positive and not above 100000000, the text stays 面议/月.
    salaryRange = "面议/月";

    // Example: min 0, max 5000 gives "5000元以下/月".
    if (minSal == 0 && maxSal != 0) {
      salaryRange = String.format("%s元以下/月", maxSal);
    }

    // Example: min 3000, max 5000 gives "3000 - 5000 元/月".
    if (minSal > 0 && minSal != maxSal) {
      salaryRange = String.format("%s - %s 元/月", minSal, maxSal);
    }

    // Overrides the range text. Example: min 3000, max 200000000 first matches the rule above,
    // then becomes "3000元以上/月".
    if (minSal > 0 && maxSal > 100000000) {
      salaryRange = String.format("%s元以上/月", minSal);
    }

    mSalaryTV.setText(salaryRange);
    mDateTimeTV.setText(item.getDatetime());
    mJobNameTV.setText(item.getJobname());
    mSalayDetailTV.setText(salaryRange);

    // "2" selects the declined panel and "3" the invited panel; "0", "1", any other value and null
    // all fall to the default panel.
    String state = item.getView_state();

    //0:未查看，1：已查看，2：不符合
    if ("2".equals(state)) {
      //已拒绝
      showDeclinedState();
    } else if ("3".equals(state)) {
      //已邀请
      showInvitedState();
    } else {
      //待查看 默认状态
      showDefaultState();
    }

    // Only an unread resume triggers the read update, so opening the same resume again does not
    // post again once its state has changed.
    if ( "0".equals(item.getView_state())) {
      //未查看 更新已读状态
      updateViewStatus();
    }

    // Any bitmap returned is set directly; when it is null a local placeholder is shown instead.
    Bitmap bitmap = this.imageLoader.displayImage(mLogoCIV, item.getItem_icon());
    if ("男".equals(item.getResume_sex())) {

      if (bitmap != null) {
        mLogoCIV.setImageBitmap(bitmap);
      } else {
        mLogoCIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.r2n));
      }

      mGenderIV.setVisibility(View.VISIBLE);
      mGenderIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_sex_men));

    } else if ("女".equals((item.getResume_sex()))) {

      if (bitmap != null) {
        mLogoCIV.setImageBitmap(bitmap);
      } else {
        mLogoCIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.r2n));
      }

      mGenderIV.setVisibility(View.VISIBLE);
      mGenderIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_sex_women));

    } else {

      // Neither gender value matched, so a generic image is used and the gender badge is hidden.
      if (bitmap != null) {
        mLogoCIV.setImageBitmap(bitmap);
      } else {
        mLogoCIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_image));
      }

      mGenderIV.setVisibility(View.GONE);
    }
  }

  //默认状态
  public final void showDefaultState() {
    // Each show*State method sets all three panel visibilities, so calling them in any order
    // leaves exactly one panel visible.
    mRootLayout.setBackgroundResource(R.drawable.shape_color_gradation_1);
    this.mDefaultLayout.setVisibility(View.VISIBLE);
    this.mDeclineLayout.setVisibility(View.GONE);
    this.mInvitedLayout.setVisibility(View.GONE);
    this.mRootLayout.invalidate();
  }

  //已拒绝状态
  public final void showDeclinedState() {
    mRootLayout.setBackgroundResource(R.drawable.shape_color_gradation_3);
    this.mDefaultLayout.setVisibility(View.GONE);
    this.mDeclineLayout.setVisibility(View.VISIBLE);
    this.mInvitedLayout.setVisibility(View.GONE);
    this.mRootLayout.invalidate();
  }

  // 显示已邀请面试状态
  public final void showInvitedState() {
    mRootLayout.setBackgroundResource(R.drawable.shape_color_gradation_2);
    this.mDefaultLayout.setVisibility(View.GONE);
    this.mDeclineLayout.setVisibility(View.GONE);
    this.mInvitedLayout.setVisibility(View.VISIBLE);
    this.mRootLayout.invalidate();
  }

  //查看详情跳转到简历详情
  public View.OnClickListener mDetailClickListener = new ResumeViewClickListener(this);

  //拨打电话按钮
  public View.OnClickListener mCallListener = (View.OnClickListener) view -> {
    // With the permission already held, the call goes out at once. Otherwise it is requested with
    // code 1, and onRequestPermissionsResult places the call if the permission is granted.
    if (!AppUtils.isActionAllowed(mContext))
      return;

    // 检测拨打电话权限
    if (PermissionChecker.getInstance().hasCallPhonePermission(mContext)) {
      //直接电话
      CallUtils.callPhone(mContext, "职位" + jobTitle, telephone);
    } else {
      //申请拨打电话权限
      ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }
  };

  //聊天按钮
  public View.OnClickListener mChatListener = (View.OnClickListener) view -> {
    // An empty stored uid means the employer is not logged in, so chat stops here before any gate
    // or registration.
    if (StringUtils.isEmpty(AppPrefs.getUid())) {
      Toast.makeText(mContext, "你还没有登录哟！", Toast.LENGTH_SHORT).show();
      return;
    }

    if (!AppUtils.isActionAllowed(mContext)) return;
    // The avatar and nickname come from the intent entity and are passed with the chat
    // registration for userId.
    RegisterOptionalUserInfo registerOptionalUserInfo = new RegisterOptionalUserInfo();
    registerOptionalUserInfo.setAvatar(mEntity.getItem_icon());
    registerOptionalUserInfo.setNickname(mEntity.getItem_title());
    ChatRegistrar.registerAndOpenChatById(mContext, String.valueOf(userId), registerOptionalUserInfo);
  };

  //邀请按钮
  public View.OnClickListener mInviteListener = new InvitClickListener(this);

  //不通过按钮
  public View.OnClickListener mPassListener = (View.OnClickListener) view -> {
    // Sends state "2", the value bindResumeData maps to the declined panel; updateViewStatus sends
    // the same request with state "1".
    if (!AppUtils.isActionAllowed(mContext)) return;
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("servlet_type", "Commine");
    jsonObject.put("datatype", "updatelookstatedefault");
    jsonObject.put("id", mEntity.getItem_id());
    jsonObject.put("uid", mEntity.getUid());
    jsonObject.put("state", "2");
    jsonObject.put("com_view_status", "1");
    jsonObject.put("cid", AppPrefs.getUid());
    JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jsonObject.toString(), Response -> {
      // The reply is parsed with a type token built from this activity. A code of 0 is success;
      // any other code shows the server message and leaves the panels unchanged.
      BaseBean result = new Gson().fromJson(Response, new ResumeDetailTypeToken(ReceivedResumeDetailActivity.this).getType());
      if (result.getCode() == 0) {
        //发布后台更新未查看列表
        LiveEventBus.get(ActionConstants.doRefreshInterviewListDataAction, Boolean.class).post(true);
        Toast.makeText(mContext, "拒绝成功", Toast.LENGTH_SHORT).show();
        // The panel changes only after the server confirms, so a failed request keeps the current
        // buttons.
        ReceivedResumeDetailActivity.this.showDeclinedState();
      } else {
        Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
      }
    });
  };

  public final void updateViewStatus() {
    // Marks the resume as viewed using the intent entity's item id and candidate uid, with the
    // logged-in uid as cid.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("servlet_type", "Commine");
    jsonObject.put("datatype", "updatelookstatedefault");
    jsonObject.put("id", mEntity.getItem_id());
    jsonObject.put("uid", mEntity.getUid());
    jsonObject.put("state", "1");
    jsonObject.put("com_view_status", "1");
    jsonObject.put("cid", AppPrefs.getUid());

    // The callback ignores the reply content except for logging. It always publishes the refresh
    // event and lowers the stored unread count by one.
    JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jsonObject.toString(), (Response) -> {
      //发布后台更新未查看列表
      LiveEventBus.get(ActionConstants.doRefreshInterviewListDataAction, Boolean.class).post(true);
      DebugLog.logError("jobs", "" + Response);
      DebugLog.logError("jobs", "" + Response);
      AppPrefs.reduceUnreadMessageCount(1);
    });

  }

  public final void loadResumeFromServer() {
    // Looks up one resume by company, candidate and job id taken from the intent entity.
    JSONObject object = new JSONObject();
    object.put("datatype", "getjobresumesingle");
    object.put("cid", mEntity.getCid());
    object.put("uid", mEntity.getUid());
    object.put("jobid", mEntity.getJobid());
    JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, object.toString(), response ->
    {
      DebugLog.logError("chatitem", "chatitem:::" + response);
      // Expects the reply to hold a list of ReceivedResumeBean with at least one entry; only the
      // first entry is used.
      BaseBean response1 = new Gson().fromJson(response, new ReceivedResumeListTypeToken(this).getType());
      List<CollectionEntity.ReceivedResumeBean> temp1 = (List<CollectionEntity.ReceivedResumeBean>) response1.getResponseEntity();

      CollectionEntity.ReceivedResumeBean value = temp1.get(0);

      // Builds a display entity from the server fields, converting string ids with
      // StringUtils.toInt and coded fields into labels.
      ListGroupEntity.ItemBeanEntity mItem = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
      mItem.setJobid(StringUtils.toInt(value.getJob_id()));
      mItem.setItem_id(StringUtils.toInt(value.getId()));
      mItem.setDatatypeid(ServerUrls.presetValueB);
      mItem.setItem_title(value.getName());
      mItem.setLinktel(value.getTelphone());

      // Converts the server timestamp to text in yyyy-MM-dd HH:mm format for the date line.
      mItem.setDatetime(DateUtils.formatTimestampString(value.getDatetime(), "yyyy-MM-dd HH:mm"));
      mItem.setUid(StringUtils.toInt(value.getUid()));
      mItem.setResume_edu(AppUtils.findLabelForCode(StringUtils.toInt(value.getEdu()), OptionLists.educationOptions(true)));
      mItem.setResume_sex(AppUtils.findLabelForCode(StringUtils.toInt(value.getSex()), OptionLists.genderOptions(true)));
      mItem.setResume_exp(AppUtils.findLabelForCode(StringUtils.toInt(value.getExp()), OptionLists.workExperienceOptions(true)));
      mItem.setJobname(value.getJob_name());
      // Joins the resume upload base URL and the photo name with a slash.
      mItem.setItem_icon(String.format("%s/%s", ServerUrls.resumeUploadUrl, value.getPhoto()));
      mItem.setView_state(String.format("%s", value.getState()));
      // An empty salary bound becomes 0, which the salary rules in bindResumeData treat as no
      // lower or no upper bound.
      mItem.setMinsal(StringUtils.isEmpty(value.getMin_salary()) ? 0 : Integer.parseInt(value.getMin_salary()));
      mItem.setMaxsal(StringUtils.isEmpty(value.getMax_salary()) ? 0 : Integer.parseInt(value.getMax_salary()));
      mItem.setResume_birthday(value.getBirthday());
      // Age is computed from the parsed birthday rather than read from the server.
      mItem.setResume_age(BirthdayUtils.getAge(BirthdayUtils.parse(value.getBirthday())));

      // The rebuilt item only drives the views; telephone, jobTitle, userId and mEntity keep their
      // intent values.
      bindResumeData(mItem);
    });

  }


  /**
   * Accessors used by the invite and resume-view listeners.
   */
  public ListGroupEntity.ItemBeanEntity itemEntity() { return mEntity; }
  /**
   * Returns the id read from the intent, even after the resume was reloaded from the server.
   */
  public int getUserId() { return userId; }
  public Context getContext() { return mContext; }
}
