/*
 * Drives the "mine" screen for a personal (job-seeker) account: it builds a header with counters
 * and a menu, then reloads profile data and the unread-interview count on each resume. Profile
 * answers are parsed with Gson into `BaseBean` wrappers and applied only on success; job and
 * resume states arrive as numeric strings that index the two label arrays and are cached in
 * AppPrefs. Changing either state goes through the static `requestJobState`/`requestResumeHidden`,
 * whose response handlers receive the fragment and the requested code. Scan results from the
 * LiveEventBus QR action are posted through `scanQRCode`, and logout shows a confirmation dialog
 * kept in `dialog`.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import android.arch.lifecycle.Observer;

import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ServerUrls;
import app.home.callback.ExitConfirmClickListener;
import app.home.callback.FeedbackClickListener;
import app.home.callback.JobStatusClickListener;
import app.home.callback.JobStatusUpdateHandler;
import app.home.callback.PersonalFragmentResponseHandler;
import app.home.callback.PersonalInfoTypeToken;
import app.home.callback.PersonalStringTypeToken;
import app.home.callback.ResumeVisibilityClickListener;
import app.home.callback.ResumeVisibilityUpdateHandler;
import app.image2.AppPrefs;
import app.image2.CallUtils;
import app.image2.ImageOptions;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;


import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseFragment;
import com.pelnono.xxrcw.entity.PersonalEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.QRActivity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.activity.SettingActivity;
import com.pelnono.xxrcw.ui.activity.WeChatCaptureActivity;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsActivity;
import com.pelnono.xxrcw.ui.activity.personal.CollectionJobsActivity;
import com.pelnono.xxrcw.ui.activity.personal.LookedMeCompanyActivity;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewActivity;
import com.pelnono.xxrcw.ui.activity.personal.PositionBrowsingRecordingActivity;

/**
 * 我的（个人用户）
 */
public class PersonalFragment extends BaseFragment {

    /**
     * These view fields are filled by `initViews`; the load callbacks write to them and assume the
     * view exists.
     */
    public View rootView;
    public ImageView headImage;
    public TextView nameText;
    public TextView completedText;
    public TextView applyCountText;
    public TextView collectionCountText;
    public TextView lookedCountText;

    public MenuItemButton_Horizontal resumeItem;
    public MenuItemButton_Horizontal resumeStateItem;
    public MenuItemButton_Horizontal jobStateItem;
    public MenuItemButton_Horizontal interviewItem;
    public MenuItemButton_Horizontal recordItem;
    public MenuItemButton_Horizontal feedbackItem;
    public MenuItemButton_Horizontal settingItem;
    public MenuItemButton_Horizontal exitItem;

    public Dialog dialog;

    // Codes are the array positions, as the state sheets send them.
    public String[] jobStateLabels = {"不想找", "正在找", "考虑换"};
    public String[] resumeStateLabels = {"公开简历", "半公开简历", "隐藏简历"};

    // 扫一扫的结果
    public Observer<String> scanObserver = content -> scanQRCode(content);

    /**
     * Created once with the fragment and handed to every logout dialog as its confirm action.
     */
    public View.OnClickListener exitConfirmClickListener = new ExitConfirmClickListener(this);

    /**
     * When `AppUtils.isActionAllowed` returns false no dialog is created and `dialog` keeps its
     * previous value.
     */
    public View.OnClickListener exitClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            dialog = CallUtils.createLogoutDialog(mContext, exitConfirmClickListener);
            Window window = dialog.getWindow();
            // The dialog is 80% of the screen width.
            window.setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    };

    /**
     * Static accessors give the callback classes, which only receive the fragment, access to its
     * dialog, context and the two state menu items.
     */
    public static Dialog getDialog(PersonalFragment fragment) {
        return fragment.dialog;
    }

    public static Context getContext(PersonalFragment fragment) {
        return fragment.mContext;
    }

    public static MenuItemButton_Horizontal getJobStateItem(PersonalFragment fragment) {
        return fragment.jobStateItem;
    }

    public static MenuItemButton_Horizontal getResumeStateItem(PersonalFragment fragment) {
        return fragment.resumeStateItem;
    }

    /**
     * 更新求职状态
     */
    public static void requestJobState(PersonalFragment fragment, int state) {
        // Sends only the uid and the numeric code; the handler is given the same `state` so it
        // knows which label was requested.
        JSONObject params = new JSONObject();
        params.put("uid", AppPrefs.getUid());
        params.put("jobstate", state);
        JsonPoster.postJson(ControllerPaths.updateJobStatePath, params.toJSONString(), new JobStatusUpdateHandler(fragment, state));
    }

    /**
     * 更新简历隐藏状态
     */
    public static void requestResumeHidden(PersonalFragment fragment, int state) {
        // The code uses the same positions as `resumeStateLabels`, here sent as `ishide`.
        JSONObject params = new JSONObject();
        params.put("uid", AppPrefs.getUid());
        params.put("ishide", state);
        JsonPoster.postJson(ControllerPaths.updateResumeStatePath, params.toJSONString(), new ResumeVisibilityUpdateHandler(fragment, state));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just the view's, and removed in
        // `onDestroy`.
        LiveEventBus.get(ActionConstants.qrCodeScanningAction, String.class).observeForever(scanObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume so counters and the interview badge reflect changes made
        // in other screens.
        loadPersonalInfo();
        loadInterviewUnread();
    }

    @Override
    public void onDestroy() {
        LiveEventBus.get(ActionConstants.qrCodeScanningAction, String.class).removeObserver(scanObserver);
        super.onDestroy();
    }

    public final void initViews(View view) {
        headImage = view.findViewById(R.id.personal_mine_head);
        nameText = view.findViewById(R.id.personal_mine_name);
        completedText = view.findViewById(R.id.personal_mine_completed);
        applyCountText = view.findViewById(R.id.personal_mine_apply_count);
        collectionCountText = view.findViewById(R.id.personal_mine_collection_count);
        lookedCountText = view.findViewById(R.id.personal_mine_looked_count);
        // Cached nickname and photo are shown first; `applyPersonalInfo` replaces them once the
        // server answers.
        nameText.setText(AppPrefs.getNickname());
        Glide.with(mContext)
                .load(AppPrefs.getHeadImgUrl())
                .apply(ImageOptions.getInstance().getCircleOptions())
                .into(headImage);

        view.findViewById(R.id.personal_mine_scan).setOnClickListener(v -> openActivity(WeChatCaptureActivity.class));
        view.findViewById(R.id.personal_mine_qr).setOnClickListener(v -> openActivity(QRActivity.class));
        view.findViewById(R.id.personal_mine_apply).setOnClickListener(v -> openActivity(ApplyJobsActivity.class));
        view.findViewById(R.id.personal_mine_collection).setOnClickListener(v -> openActivity(CollectionJobsActivity.class));
        view.findViewById(R.id.personal_mine_looked).setOnClickListener(v -> openActivity(LookedMeCompanyActivity.class));

        resumeItem = view.findViewById(R.id.personal_mine_resume);
        resumeItem.setTitleText("我的简历");
        resumeItem.setViewOnlickListener(v -> openActivity(ResumeActivity.class));
        resumeStateItem = view.findViewById(R.id.personal_mine_resume_state);
        resumeStateItem.setTitleText("简历状态");
        resumeStateItem.setViewOnlickListener(new ResumeVisibilityClickListener(this));
        jobStateItem = view.findViewById(R.id.personal_mine_job_state);
        jobStateItem.setTitleText("求职状态");
        jobStateItem.setViewOnlickListener(new JobStatusClickListener(this));
        interviewItem = view.findViewById(R.id.personal_mine_interview);
        interviewItem.setTitleText("面试邀请");
        interviewItem.setViewOnlickListener(v -> {
            // The badge is hidden locally on tap; `loadInterviewUnread` on the next resume
            // restores it if the count is still above zero.
            interviewItem.hideRedHint();
            openActivity(PersonalInterviewActivity.class);
        });
        recordItem = view.findViewById(R.id.personal_mine_record);
        recordItem.setTitleText("浏览记录");
        recordItem.setViewOnlickListener(v -> openActivity(PositionBrowsingRecordingActivity.class));
        feedbackItem = view.findViewById(R.id.personal_mine_feedback);
        feedbackItem.setTitleText("意见反馈");
        feedbackItem.setViewOnlickListener(new FeedbackClickListener(this));
        settingItem = view.findViewById(R.id.personal_mine_setting);
        settingItem.setTitleText("设置");
        settingItem.setViewOnlickListener(v -> openActivity(SettingActivity.class));
        exitItem = view.findViewById(R.id.personal_mine_exit);
        exitItem.setTitleText("退出登录");
        exitItem.setViewOnlickListener(exitClickListener);
    }

    /**
     * 加载个人信息
     */
    public final void loadPersonalInfo() {
        JSONObject params = new JSONObject();
        params.put("datatype", ControllerPaths.PersonMethods.personBaseInfoMethod);
        params.put("uid", AppPrefs.getUid());
        // The answer is logged, parsed with the type from `PersonalInfoTypeToken`, and applied
        // only when `code` is 0 and an entity is present; otherwise the header keeps its current
        // values.
        JsonPoster.postJson(ControllerPaths.personalCenterPath, params.toJSONString(), result -> {
            DebugLog.logError("personal", result);
            BaseBean<PersonalEntity> bean = new Gson().fromJson(result, new PersonalInfoTypeToken(this).getType());
            if (bean.getCode() == 0 && bean.getResponseEntity() != null) {
                applyPersonalInfo(bean.getResponseEntity());
            }
        });
    }

    /**
     * Every counter goes through `countText`, so an empty field shows "0" instead of blank text.
     */
    public final void applyPersonalInfo(PersonalEntity entity) {
        nameText.setText(entity.getName());
        // `%%` prints a literal percent sign: a completed value "85" gives "简历完善度：85%", and an
        // empty one gives "0%".
        completedText.setText(String.format("简历完善度：%s%%", countText(entity.getCompleted())));
        applyCountText.setText(countText(entity.getAppjobcount()));
        collectionCountText.setText(countText(entity.getFav()));
        lookedCountText.setText(countText(entity.getLooked()));
        // The interview count is shown as the menu item's subtitle, separate from the red badge
        // set by `loadInterviewUnread`.
        interviewItem.setSubTitle(countText(entity.getIntv()));
        updateJobState(entity.getJobstate());
        updateResumeState(entity.getIshide());
        if (!StringUtils.isEmpty(entity.getPhoto())) {
            Glide.with(mContext)
                    .load(String.format("%s/%s", ServerUrls.resumeUploadUrl, entity.getPhoto()))
                    .apply(ImageOptions.getInstance().getCircleOptions())
                    .into(headImage);
        }
    }

    public final String countText(String count) {
        return StringUtils.isEmpty(count) ? "0" : count;
    }

    public final void updateJobState(String state) {
        // Empty input maps to -1 and is skipped; "1" stores "1" in AppPrefs and shows "正在找"; "3"
        // is outside the three labels, so both the cache and the subtitle stay unchanged.
        int code = StringUtils.isEmpty(state) ? -1 : Integer.parseInt(state);
        if (code >= 0 && code < jobStateLabels.length) {
            AppPrefs.setPersonalJobState(state);
            jobStateItem.setSubTitle(jobStateLabels[code]);
        }
    }

    public final void updateResumeState(String state) {
        // Same rule as `updateJobState`: only codes 0 to 2 are cached and shown, so "2" displays
        // "隐藏简历".
        int code = StringUtils.isEmpty(state) ? -1 : Integer.parseInt(state);
        if (code >= 0 && code < resumeStateLabels.length) {
            AppPrefs.setPersonalResumeHideState(state);
            resumeStateItem.setSubTitle(resumeStateLabels[code]);
        }
    }

    /**
     * 未读面试邀请数
     */
    public final void loadInterviewUnread() {
        JSONObject params = new JSONObject();
        params.put("datatype", ControllerPaths.PersonMethods.interviewUnreadMethod);
        params.put("uid", AppPrefs.getUid());
        JsonPoster.postJson(ControllerPaths.personalCenterPath, params.toJSONString(), result -> {
            BaseBean<String> bean = new Gson().fromJson(result, new PersonalStringTypeToken(this).getType());
            String count = bean.getResponseEntity();
            // Any nonzero `code`, an empty count or "0" hides the badge; "3" shows a badge with 3.
            if (bean.getCode() == 0 && !StringUtils.isEmpty(count) && Integer.parseInt(count) > 0) {
                interviewItem.setShowRedHintMums(Integer.parseInt(count));
            } else {
                interviewItem.hideRedHint();
            }
        });
    }

    /**
     * 提交扫一扫得到的二维码内容
     */
    public final void scanQRCode(String content) {
        // Uses the same literal `datatype` and endpoint as the company screen, differing only in
        // the response handler.
        JSONObject params = new JSONObject();
        params.put("datatype", "scanQRCode");
        params.put("uid", AppPrefs.getUid());
        params.put("content", content);
        JsonPoster.postJson(ControllerPaths.qrScanCodePath, params.toJSONString(), new PersonalFragmentResponseHandler(this));
    }
}
