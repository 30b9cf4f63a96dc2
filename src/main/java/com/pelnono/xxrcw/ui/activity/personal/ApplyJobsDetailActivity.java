/*
 * Shows the progress of one job application as up to three steps: delivered, viewed, then refused
 * or interview agreed. onCreate reads the list row passed in the intent extras. If that row is
 * flagged for reload, it posts a request whose response goes to ApplyJobsDetailLoadListener;
 * otherwise it renders the row at once with showItem. The load listener reaches back through the
 * static accessors and renders server data via bindItem. The header opens a company view through a
 * separate listener, and the chat button starts a chat keyed on the row's uid.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.ImageOptions;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.chat.util.ChatRegistrar;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.personal.listener.ApplyJobsDetailCompanyClickListener;
import app.personal.listener.ApplyJobsDetailLoadListener;

import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.ListGroupEntity;

public class ApplyJobsDetailActivity extends BaseActivity {
    public Context context = this;
    public boolean loaded = false;
    public int cid = 0;

    public ListGroupEntity.ItemBeanEntity item;
    public TextView titleView1, titleView2, jobView, salaryView, cityView;
    public TextView state1Text, state2Text, state3Text, time1, time2, time3;
    public ImageView state1Icon, state2Icon, state3Icon, logoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_jobs_detail);
        setHeader(true, false, "申请的职位详情", false, "", "", "");
        readIntentData();
        initViews();
        // Relies on readIntentData having set item, and on initViews having bound the views that
        // showItem writes to.
        if (item.isReloadData()) {
            loadDetail();
        } else {
            showItem(item);
        }
    }

    public final void readIntentData() {
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        // Expects the ItemBeanEntity that ApplyJobsActivity.onItemClick stored under the same
        // serializable key.
        item = (ListGroupEntity.ItemBeanEntity) extras.getSerializable(ExtraKeys.serializableKey);
        DebugLog.logError("detail", "hahaha:" + item.isReloadData());
    }


    public final void initViews() {
        // Both listeners are field initializers, which run during construction, so they are
        // already set when onCreate calls this.
        findViewById(R.id.procress_detali_header_layout).setOnClickListener(headerClickListener3);
        findViewById(R.id.progress_detail_button_chat).setOnClickListener(chatClickListener);
        logoView = findViewById(R.id.progress_detail_logo);
        titleView1 = findViewById(R.id.progress_detail_title1);
        titleView2 = findViewById(R.id.progress_detail_title2);
        // Hidden from the start; nothing in this class sets its text.
        titleView2.setVisibility(View.GONE);
        jobView = findViewById(R.id.progress_detail_job);
        salaryView = findViewById(R.id.progress_detail_salary);
        cityView = findViewById(R.id.progress_detail_cityId);
        state1Icon = findViewById(R.id.invt_img_state1);
        state2Icon = findViewById(R.id.invt_img_state2);
        state3Icon = findViewById(R.id.invt_img_state3);
        state1Text = findViewById(R.id.invt_state1);
        state2Text = findViewById(R.id.invt_state2);
        state3Text = findViewById(R.id.invt_state3);
        time1 = findViewById(R.id.invt_time);
        time2 = findViewById(R.id.invt_time2);
        time3 = findViewById(R.id.invt_time3);
    }

    /**
     * The record is identified by company id, uid and job id together; the response is handled
     * outside this class by ApplyJobsDetailLoadListener.
     */
    public final void loadDetail() {
        JSONObject data = new JSONObject();
        data.put("datatype", "doGetMyApplyPositionJobSingle");
        data.put("cid", item.getCid());
        data.put("uid", item.getUid());
        data.put("jobid", item.getJobid());
        JsonPoster.postJson(ControllerPaths.personalCenterPath, data.toString(),
                new ApplyJobsDetailLoadListener(ApplyJobsDetailActivity.this));
    }

    /**
     * Each view_state from "0" to "3" marks its steps cumulatively. For example, "2" colours steps
     * one and two as agreed and gives step three the refuse icon and "已婉拒", leaving time3 unset.
     * Any other value leaves every step unchanged, though the logo is still loaded.
     */
    public final void showItem(ListGroupEntity.ItemBeanEntity resultData) {
        titleView1.setText(resultData.getItem_title());
        jobView.setText(resultData.getJobname());
        salaryView.setText(resultData.getSalary());
        cityView.setText(resultData.getResume_address());
        String viewState = resultData.getView_state();
        if ("0".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state1Text.setText("已投递");
            time1.setText(resultData.getDatetime());
        } else if ("1".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state2Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state2Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state1Text.setText("已投递");
            state2Text.setText("已查看");
            time1.setText(resultData.getDatetime());
            time2.setText(resultData.getResume_rec_datetime2());
        } else if ("2".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state2Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state3Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_refuse));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state2Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state3Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_refuse));
            state1Text.setText("已投递");
            state2Text.setText("已查看");
            state3Text.setText("已婉拒");
            time1.setText(resultData.getDatetime());
            time2.setText(resultData.getResume_rec_datetime2());
        } else if ("3".equals(viewState)) {
            state1Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state2Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state3Icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_invit_state_processed));
            state1Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state2Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state3Text.setTextColor(ContextCompat.getColor(context, R.color.state_progress_agree));
            state1Text.setText("已投递");
            state2Text.setText("已查看");
            state3Text.setText("同意面试");
            time1.setText(resultData.getDatetime());
            time2.setText(resultData.getResume_rec_datetime2());
            time3.setText(resultData.getResume_rec_datetime3());
        }
        // Loads the item's icon URL into logoView using the shared circular image options.
        com.bumptech.glide.Glide
                .with(context)
                .load(resultData.getItem_icon())
                .apply(ImageOptions.getInstance().getCircleOptions())
                .into(logoView);
    }

    public View.OnClickListener headerClickListener3 = new ApplyJobsDetailCompanyClickListener(this);

    /**
     * The chat peer id is the row's uid as a string; the item's title and icon become that peer's
     * nickname and avatar.
     */
    public View.OnClickListener chatClickListener = v -> {
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname(item.getItem_title());
        info.setAvatar(item.getItem_icon());
        ChatRegistrar.registerAndOpenChat(context, String.valueOf(item.getUid()), info);
    };

    // Accessors used by the load and click listener classes
    public static ListGroupEntity.ItemBeanEntity getItem(ApplyJobsDetailActivity activity) {
        return activity.item;
    }

    public static Context getActivityContext(ApplyJobsDetailActivity activity) {
        return activity.context;
    }

    /**
     * Entry point for the load listener to render a server result on this activity through
     * showItem.
     */
    public static void bindItem(ApplyJobsDetailActivity activity, ListGroupEntity.ItemBeanEntity resultData) {
        activity.showItem(resultData);
    }
}
