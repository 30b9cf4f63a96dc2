/*
 * Shows one interview invitation sent to the person and lets them accept or decline it. onCreate
 * reads the invitation from the Intent extras and wires the views. It then either binds the
 * invitation straight away or posts a request whose callback is given this activity; bindEntityOf
 * draws the server copy. Opening an unread invitation also posts a state-1 update. The accept and
 * decline buttons post states 3 and 2, and the two runShow methods repaint the progress steps from
 * shownEntity on the UI thread when they are called.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.util.ChatRegistrar;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.image2.ImageOptions;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.personal.listener.InterviewDetailCompanyClickListener;
import app.personal.listener.PersonalInterviewDetailLoadCallback;
import app.personal.listener.PersonalInterviewInviteCallback;
import app.personal.listener.PersonalInterviewRefreshCallback;

import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.ListGroupEntity;

/**
 * 面试邀请详情：一家企业发给我的面试邀请，可接受或婉拒
 */
public class PersonalInterviewDetailActivity extends BaseActivity {
    /**
     * Points at the activity itself; it supplies the drawables, colours, Glide requests and toasts
     * below.
     */
    public Context context = this;

    /**
     * The invitation passed in from PersonalInterviewActivity; its cid opens the company and its
     * uid is the chat partner.
     */
    public ListGroupEntity.ItemBeanEntity interviewEntity;
    /**
     * The invitation currently on screen: the passed one, or the one loaded from the server.
     */
    public ListGroupEntity.ItemBeanEntity shownEntity;

    /**
     * Filled by Glide in bindEntityOf with the invitation's icon, cropped to a circle.
     */
    public ImageView logoView;
    public TextView titleView1, titleView2, jobView, salaryView, cityView;
    public TextView interviewTimeView, addressView, linktelView, remarkView;
    /**
     * Labels, icons and times for the received, viewed and answered steps; showState recolours and
     * labels them, and of the times only time1 is written, with the invitation datetime.
     */
    public TextView state1Text, state2Text, state3Text, time1, time2, time3;
    public ImageView state1Icon, state2Icon, state3Icon;
    /**
     * Holds the accept and decline buttons; showState makes it visible only for view states "0"
     * and "1".
     */
    public LinearLayout actionLayout;
    public Button acceptButton, declineButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_interview_detail);
        setHeader(true, false, "面试邀请详情", false, "", "", "");
        // Order matters: interviewEntity must be read before anything uses it, and initViews must
        // find the views before bindEntityOf writes into them.
        readIntentData();
        initViews();
        // isReloadData decides whether the invitation is fetched from the server or shown as
        // passed.
        if (interviewEntity.isReloadData()) {
            // The request is asynchronous, so until its reply is bound the views keep their layout
            // defaults and shownEntity stays null.
            loadInterviewDetail();
        } else {
            bindEntityOf(interviewEntity);
        }
        // An unread invitation is marked as viewed once the person opens it.
        if ("0".equals(interviewEntity.getView_state())) {
            // The check reads the passed invitation, not a loaded one, so it fires at once even
            // while the load is pending.
            updateInterviewState(1);
        }
    }

    public final void readIntentData() {
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        // The invitation must arrive as a Serializable under ExtraKeys.serializableKey; onCreate
        // dereferences interviewEntity with no null check.
        interviewEntity = (ListGroupEntity.ItemBeanEntity) extras.getSerializable(ExtraKeys.serializableKey);
    }

    public final void initViews() {
        findViewById(R.id.procress_detali_header_layout).setOnClickListener(companyClickListener);
        findViewById(R.id.progress_detail_button_chat).setOnClickListener(chatClickListener);
        logoView = findViewById(R.id.progress_detail_logo);
        titleView1 = findViewById(R.id.progress_detail_title1);
        titleView2 = findViewById(R.id.progress_detail_title2);
        // The second title line stays hidden; nothing in this class sets its text.
        titleView2.setVisibility(View.GONE);
        jobView = findViewById(R.id.progress_detail_job);
        salaryView = findViewById(R.id.progress_detail_salary);
        cityView = findViewById(R.id.progress_detail_cityId);
        interviewTimeView = findViewById(R.id.interview_detail_time);
        addressView = findViewById(R.id.interview_detail_address);
        linktelView = findViewById(R.id.interview_detail_linktel);
        remarkView = findViewById(R.id.interview_detail_remark);
        state1Icon = findViewById(R.id.invt_img_state1);
        state2Icon = findViewById(R.id.invt_img_state2);
        state3Icon = findViewById(R.id.invt_img_state3);
        state1Text = findViewById(R.id.invt_state1);
        state2Text = findViewById(R.id.invt_state2);
        state3Text = findViewById(R.id.invt_state3);
        time1 = findViewById(R.id.invt_time);
        time2 = findViewById(R.id.invt_time2);
        time3 = findViewById(R.id.invt_time3);
        actionLayout = findViewById(R.id.interview_detail_action_layout);
        acceptButton = findViewById(R.id.interview_detail_button_accept);
        declineButton = findViewById(R.id.interview_detail_button_decline);
        // The buttons only post the new state; what is drawn changes only when runShowInvitedState
        // or runShowDeclineState is called.
        acceptButton.setOnClickListener(v -> updateInterviewState(3));
        declineButton.setOnClickListener(v -> updateInterviewState(2));
    }

    /**
     * The invitation is named by the person, the company and the job name; the reply is handled
     * by PersonalInterviewDetailLoadCallback, which calls bindEntityOf.
     */
    public final void loadInterviewDetail() {
        // The invitation is named by three keys: the logged-in uid from AppPrefs, the company cid
        // and the job name; updateInterviewState sends the same three.
        JSONObject data = new JSONObject();
        data.put("datatype", "getInterviewInvitationJobSingle");
        data.put("uid", AppPrefs.getUid());
        data.put("cid", interviewEntity.getCid());
        data.put("jobname", interviewEntity.getJobname());
        // Logs the whole request body at error level through DebugLog.
        DebugLog.logError("interview", data.toJSONString());
        JsonPoster.postJson(ControllerPaths.personalCenterPath, data.toString(),
                new PersonalInterviewDetailLoadCallback(PersonalInterviewDetailActivity.this));
    }

    /**
     * 修改面试邀请状态：1 已查看（回应后刷新列表），2 婉拒，3 接受
     */
    public final void updateInterviewState(int state) {
        JSONObject data = new JSONObject();
        data.put("datatype", "updateInterviewInvitationJobState");
        data.put("uid", AppPrefs.getUid());
        data.put("cid", interviewEntity.getCid());
        data.put("jobname", interviewEntity.getJobname());
        data.put("state", state);
        DebugLog.logError("interview", data.toJSONString());
        // State 1 gets a refresh callback; any other state goes to the invite callback, which is
        // also given the state, e.g. accept posts 3 with PersonalInterviewInviteCallback(this, 3).
        if (state == 1) {
            JsonPoster.postJson(ControllerPaths.personalCenterPath, data.toString(),
                    new PersonalInterviewRefreshCallback(PersonalInterviewDetailActivity.this));
        } else {
            JsonPoster.postJson(ControllerPaths.personalCenterPath, data.toString(),
                    new PersonalInterviewInviteCallback(PersonalInterviewDetailActivity.this, state));
        }
    }

    public final void bindEntityOf(ListGroupEntity.ItemBeanEntity item) {
        // Assigned first because showState reads the datetime from shownEntity.
        shownEntity = item;
        titleView1.setText(item.getItem_title());
        jobView.setText(item.getJobname());
        salaryView.setText(item.getSalary());
        cityView.setText(item.getAddress());
        interviewTimeView.setText(item.getDatetime());
        addressView.setText(item.getAddress());
        linktelView.setText(item.getLinktel());
        remarkView.setText(item.getRemark());
        // Runs after shownEntity is set, so the datetime for time1 comes from this item.
        showState(item.getView_state());
        // Glide loads the icon address into logoView with the shared circle options from
        // ImageOptions.
        com.bumptech.glide.Glide
                .with(context)
                .load(item.getItem_icon())
                .apply(ImageOptions.getInstance().getCircleOptions())
                .into(logoView);
    }

    /**
     * Steps are filled cumulatively: "0" received, "1" viewed, "2" declined, "3" accepted. The
     * answer buttons show only while the invitation is unanswered.
     */
    public final void showState(String viewState) {
        // Each branch sets every step it shows. A value other than "0" to "3", null included,
        // matches no branch and leaves the views as they were.
        if ("0".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state1Text.setText("已邀请");
            time1.setText(shownEntity.getDatetime());
            actionLayout.setVisibility(View.VISIBLE);
        } else if ("1".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state2Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state2Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state1Text.setText("已邀请");
            state2Text.setText("已查看");
            time1.setText(shownEntity.getDatetime());
            actionLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state2Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state3Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_refuse));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state2Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state3Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_refuse));
            state1Text.setText("已邀请");
            state2Text.setText("已查看");
            state3Text.setText("已婉拒");
            time1.setText(shownEntity.getDatetime());
            actionLayout.setVisibility(View.GONE);
        } else if ("3".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state2Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state3Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state2Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state3Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state1Text.setText("已邀请");
            state2Text.setText("已查看");
            state3Text.setText("同意面试");
            time1.setText(shownEntity.getDatetime());
            actionLayout.setVisibility(View.GONE);
        }
    }

    public final void runShowDeclineState() {
        runOnUiThread(() -> {
            // The entity's view state is updated with the drawing so both agree; shownEntity must
            // already have been set by bindEntityOf, or this throws a NullPointerException.
            shownEntity.setView_state("2");
            showState("2");
            Toast.makeText(context, "已婉拒该面试邀请", Toast.LENGTH_SHORT).show();
        });
    }

    public final void runShowInvitedState() {
        runOnUiThread(() -> {
            // Posted with runOnUiThread, so the views and the toast are touched on the UI thread
            // whichever thread calls this.
            shownEntity.setView_state("3");
            showState("3");
            Toast.makeText(context, "已接受该面试邀请", Toast.LENGTH_SHORT).show();
        });
    }

    public Context getContext() {
        // Returns mContext, a field of the superclass chain, not the context field of this class.
        return mContext;
    }

    public ListGroupEntity.ItemBeanEntity getInterviewEntity() {
        return interviewEntity;
    }

    /**
     * Field initialisers run when the activity object is built, before onCreate, so this listener
     * already exists when initViews attaches it; it is given the activity itself.
     */
    public View.OnClickListener companyClickListener = new InterviewDetailCompanyClickListener(this);

    /**
     * The chat partner id is the company's uid, shown with the company name and logo.
     */
    public View.OnClickListener chatClickListener = v -> {
        // Reads the passed interviewEntity, not shownEntity, so chat works before any server load
        // returns; the uid is turned into a string id for ChatRegistrar.
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname(interviewEntity.getItem_title());
        info.setAvatar(interviewEntity.getItem_icon());
        ChatRegistrar.registerAndOpenChat(context, String.valueOf(interviewEntity.getUid()), info);
    };
}
