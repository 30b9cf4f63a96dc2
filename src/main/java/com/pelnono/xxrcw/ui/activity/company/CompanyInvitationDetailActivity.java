/*
 * Shows one interview invitation that a company sent to a job seeker: the candidate's profile plus
 * a three-step progress track (invited, viewed, then refused or agreed). onCreate reads the
 * serialized item from the intent extras, builds an image loader and binds the views. It then
 * either posts a JSON request to the enterprise center and maps the first returned resume into a
 * new item, or renders the passed item directly. fillView is the single rendering path for both
 * cases. The chat button always reads itemEntity, so readIntentExtras must run before any click
 * can happen.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.util.BirthdayUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.chat.util.ChatRegistrar;
import app.constants.ControllerPaths;
import app.constants.ServerUrls;
import app.constants.ExtraKeys;
import app.image2.DisplayUtils;
import app.company.callback.InvitationDetailTypeToken;
import app.company.callback.InvitationResumeClickListener;
import app.image.ImageLoader2;
import app.image.DiskCache;
import app.image.MemoryCache;
import app.config.AppConfig;
import com.google.gson.Gson;

import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.io.File;
import java.util.List;

public class CompanyInvitationDetailActivity extends BaseActivity {

    /**
     * Set once in readIntentExtras from the intent extras. The fetch path builds a separate item
     * and never writes it back here.
     */
    public ListGroupEntity.ItemBeanEntity itemEntity;
    /**
     * Created in onCreate before either fill path, because fillView dereferences it
     * unconditionally.
     */
    public ImageLoader2 imageLoader;

    public CircleImageView logoImage;
    public ImageView sexIcon;
    public TextView title1;
    public TextView title2;
    public TextView jobText;
    public TextView salaryText;
    public TextView cityText;
    /**
     * Index 1 is the invited step, 2 is viewed, and 3 is the final refuse-or-agree result.
     * fillView colors only as many steps as view_state reaches.
     */
    public ImageView stateIcon1;
    public ImageView stateIcon2;
    public ImageView stateIcon3;
    public TextView stateText1;
    public TextView stateText2;
    public TextView stateText3;
    public TextView timeText1;
    public TextView timeText2;
    public TextView timeText3;

    /**
     * Static accessors for the context and entity of a given instance; contextOf returns mContext.
     */
    public static Context contextOf(CompanyInvitationDetailActivity activity) {
        return activity.mContext;
    }

    /**
     * Returns the field as it stands, which is null until readIntentExtras has run.
     */
    public static ListGroupEntity.ItemBeanEntity itemEntityOf(CompanyInvitationDetailActivity activity) {
        return activity.itemEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_invitation_detail);
        setHeader(true, false, "邀请详情", false, "", "", "");
        // Must precede the isReloadData check below, which dereferences itemEntity.
        readIntentExtras();
        // The disk cache lives in a folder named by AppConfig.appCode under external storage, with
        // AppConfig.imageCacheDir passed alongside.
        imageLoader = new ImageLoader2(mContext,
                new MemoryCache(),
                new DiskCache(mContext, new File(Environment.getExternalStorageDirectory(), AppConfig.appCode), AppConfig.imageCacheDir)
        );
        // Must run before fillView, which writes to every field assigned in bindViews.
        bindViews();
        // true means the passed entity is only a key, so details are fetched and filled
        // asynchronously. false means the entity already holds display data and is rendered at
        // once.
        if (itemEntity.isReloadData()) {
            loadInvitationDetail();
        } else {
            fillView(itemEntity);
        }
    }

    /**
     * 绑定视图
     */
    public final void bindViews() {
        // Field initializers run at construction, so both listener fields are already non-null
        // when attached here.
        findViewById(R.id.procress_detali_header_layout).setOnClickListener(headerClickListener2);
        findViewById(R.id.progress_detail_button_chat).setOnClickListener(chatClickListener);
        this.logoImage = (CircleImageView) findViewById(R.id.progress_detail_logo);
        this.sexIcon = (ImageView) findViewById(R.id.progress_detail_logo_sex);
        this.title1 = (TextView) findViewById(R.id.progress_detail_title1);
        this.title2 = (TextView) findViewById(R.id.progress_detail_title2);
        this.jobText = (TextView) findViewById(R.id.progress_detail_job);
        this.salaryText = (TextView) findViewById(R.id.progress_detail_salary);
        this.cityText = (TextView) findViewById(R.id.progress_detail_cityId);
        this.stateIcon1 = (ImageView) findViewById(R.id.invt_img_state1);
        this.stateIcon2 = (ImageView) findViewById(R.id.invt_img_state2);
        this.stateIcon3 = (ImageView) findViewById(R.id.invt_img_state3);
        this.stateText1 = (TextView) findViewById(R.id.invt_state1);
        this.stateText2 = (TextView) findViewById(R.id.invt_state2);
        this.stateText3 = (TextView) findViewById(R.id.invt_state3);
        this.timeText1 = (TextView) findViewById(R.id.invt_time);
        this.timeText2 = (TextView) findViewById(R.id.invt_time2);
        this.timeText3 = (TextView) findViewById(R.id.invt_time3);
    }

    /**
     * Built with this activity while itemEntity is still null, so it can only see the entity once
     * readIntentExtras has filled it.
     */
    public View.OnClickListener headerClickListener2 = new InvitationResumeClickListener(this);


    /**
     * 点击进入聊天窗口
     */
    public View.OnClickListener chatClickListener = v -> {
        // When AppUtils.isActionAllowed fails, the click does nothing.
        if (AppUtils.isActionAllowed(mContext)) {
            RegisterOptionalUserInfo userInfo = new RegisterOptionalUserInfo();
            userInfo.setAvatar(itemEntity.getItem_icon());
            userInfo.setNickname(itemEntity.getItem_title());
            // The chat peer id is the uid as a string. Avatar and nickname come from the passed
            // entity, not from fetched details.
            ChatRegistrar.registerAndOpenChatById(mContext, String.valueOf(itemEntity.getUid()), userInfo);
        }
    };

    public final void loadInvitationDetail() {
        // datatype selects the server operation, while cid, uid and jobid from the passed entity
        // identify the single invitation.
        JSONObject jObj = new JSONObject();
        jObj.put("datatype", "getEnterprisesInterviewinvitationSingle");
        jObj.put("cid", itemEntity.getCid());
        jObj.put("uid", itemEntity.getUid());
        jObj.put("jobid", itemEntity.getJobid());

        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jObj.toString(), responseData -> {
            // Logs the raw response body before parsing.
            DebugLog.logError("chatitem", "chatitem::::" + responseData);

            Gson gson = new Gson();
            // The reply is a BaseBean wrapping a list, and only the first element is used; an
            // empty or missing list leaves the views unfilled.
            BaseBean<List<CollectionEntity.InvitationResumeBean>> resultBean2 = gson.fromJson(responseData, new InvitationDetailTypeToken(this).getType());
            List<CollectionEntity.InvitationResumeBean> resumeList = resultBean2.getResponseEntity();
            if (resumeList == null || resumeList.isEmpty()) {
                return;
            }
            CollectionEntity.InvitationResumeBean invitationResume = resumeList.get(0);

            String readTime = DateUtils.formatTimestamp(StringUtils.parseLong(invitationResume.getDatetime()), "yyyy-MM-dd HH:mm");
            // A fresh item is filled here so that fillView can render server data without touching
            // itemEntity.
            ListGroupEntity.ItemBeanEntity item = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            item.setDatatypeid(ServerUrls.presetValueD);
            item.setItem_title(invitationResume.getName());
            item.setDatetime(readTime);
            item.setUid(StringUtils.parseInt(invitationResume.getUid()));
            // Numeric codes arrive as strings, are parsed, and are then mapped to display labels
            // through the matching option list. The sex label is what fillView later compares with
            // "男" and "女".
            item.setResume_edu(AppUtils.findLabelForCode(StringUtils.parseInt(invitationResume.getEdu()), OptionLists.educationOptions(true)));
            item.setResume_sex(AppUtils.findLabelForCode(StringUtils.parseInt(invitationResume.getSex()), OptionLists.genderOptions(true)));
            item.setResume_exp(AppUtils.findLabelForCode(StringUtils.parseInt(invitationResume.getExp()), OptionLists.workExperienceOptions(true)));
            item.setJobname(invitationResume.getJob_name());
            // Joins base URL and file name with a slash, for example base "B" and photo "p.jpg"
            // give "B/p.jpg".
            item.setItem_icon(String.format("%s/%s", ServerUrls.resumeUploadUrl, invitationResume.getPhoto()));
            item.setResume_birthday(invitationResume.getBirthday());
            // The birthday string is parsed, and the age is computed from it for the description
            // line.
            item.setResume_age(BirthdayUtils.getAge(BirthdayUtils.parse(invitationResume.getBirthday())));
            item.setResume_invitation_count(String.valueOf(invitationResume.getWcount()));   //被邀请次数
            // String.valueOf turns the numeric state into the "0" to "3" text that fillView
            // switches on.
            item.setView_state(String.valueOf(invitationResume.getState()));     //被查看状态

            item.setResume_address(invitationResume.getAddress()); // 简历地址
            item.setSalary(invitationResume.getSalary());                        //期望的薪资

            // The read and agree times are set only when present, so a missing value leaves that
            // field at the entity default.
            if (!DisplayUtils.isEmpty(invitationResume.getRead_time()))      //获取被查看时间
                item.setResume_rec_datetime2(DateUtils.formatTimestampString(invitationResume.getRead_time(), "yyyy-MM-dd HH:mm"));
            if (!DisplayUtils.isEmpty(invitationResume.getAgree_time()))     //获取同意时间
                item.setResume_rec_datetime3(DateUtils.formatTimestampString(invitationResume.getAgree_time(), "yyyy-MM-dd HH:mm"));
            fillView(item);
        });
    }

    /**
     * 读取传过来的参数
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // getExtras returns null for an intent without extras, so this screen must be started with
        // a bundle holding the serialized item.
        itemEntity = (ListGroupEntity.ItemBeanEntity) extras.getSerializable(ExtraKeys.serializableKey);
    }

    /**
     * view_state is cumulative: "0" lights step 1, "1" steps 1–2, "2" steps 1–2 plus a refuse mark
     * on 3, and "3" all three agreed. Any other value leaves the steps at their layout defaults.
     * Nothing is reset first, so only the steps for the current state are written.
     */
    public final void fillView(ListGroupEntity.ItemBeanEntity item) {
        title1.setText(item.getItem_title());
        // For example sex "男", age 25 and two labels give "男 25岁 edu exp". A null field prints as
        // the text "null" through String.format.
        String descText = String.format("%s %s岁 %s %s", item.getResume_sex(), item.getResume_age(), item.getResume_edu(), item.getResume_exp());
        title2.setText(descText);
        jobText.setText(item.getJobname());
        salaryText.setText(item.getSalary());
        cityText.setText(item.getResume_address());
        String viewState = item.getView_state();
        if ("0".equals(viewState)) {
            stateIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
            stateText1.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText1.setText("已邀请");//已邀请
            timeText1.setText(item.getDatetime());

        } else if ("1".equals(viewState)) {
            stateIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
            stateIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));

            stateText1.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText2.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText1.setText("已邀请");//已邀请
            stateText2.setText("已查看");//已查看
            timeText1.setText(item.getDatetime());
            timeText2.setText(item.getResume_rec_datetime2());
        } else if ("2".equals(viewState)) {
            stateIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
            stateIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
            stateIcon3.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_refuse));

            stateText1.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText2.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText3.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_refuse));
            stateText1.setText("已邀请");//已邀请
            stateText2.setText("已查看");//已查看
            stateText3.setText("已婉拒");//已婉拒

            timeText1.setText(item.getDatetime());
            timeText2.setText(item.getResume_rec_datetime2());
        } else if ("3".equals(viewState)) {
            stateIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
            stateIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
            stateIcon3.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));

            stateText1.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText2.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText3.setTextColor(ContextCompat.getColor(mContext, R.color.state_progress_agree));
            stateText1.setText("已邀请");//已邀请
            stateText2.setText("已查看");//已查看
            stateText3.setText("同意面试");//同意面试

            timeText1.setText(item.getDatetime());
            timeText2.setText(item.getResume_rec_datetime2());
            timeText3.setText(item.getResume_rec_datetime3());
        }
        String logoFileName = item.getItem_icon();
        // A non-null bitmap is set directly below; a null return falls back to a placeholder
        // chosen by sex.
        Bitmap bitmap = imageLoader.displayImage(logoImage, logoFileName);
        // Male and female share the r2n placeholder and show a sex badge. Any other label,
        // including null, uses ic_image and hides the badge.
        if ("男".equals(item.getResume_sex())) {
            if (bitmap != null) {
                logoImage.setImageBitmap(bitmap);
            } else {
                logoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.r2n));
            }
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_sex_men));
        } else if ("女".equals(item.getResume_sex())) {
            if (bitmap != null) {
                logoImage.setImageBitmap(bitmap);
            } else {
                logoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.r2n));
            }
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_sex_women));
        } else {
            if (bitmap != null) {
                logoImage.setImageBitmap(bitmap);
            } else {
                logoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_image));
            }
            sexIcon.setVisibility(View.GONE);
        }
    }
}
