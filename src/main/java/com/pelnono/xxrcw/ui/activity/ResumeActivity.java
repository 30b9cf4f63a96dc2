/*
 * Shows one resume as a page of stacked sections and lets the viewer act on it. onCreate picks one
 * of two modes from AppUtils.isUserTypeOne(). In the first mode it reads the resume's owner from
 * the intent, wires the share and collect header icons and the bottom call, invite and chat bar,
 * and checks local collection and invitation records. In the other mode it previews the logged-in
 * user's own resume with the bottom bar hidden. Both modes end in loadResumeInfo, which posts the
 * uid, builds the top sections from the reply and starts further requests whose callbacks append
 * more sections through the static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.network.util.StringUtils;
import app.image2.AppPrefs;
import app.image2.CallUtils;
import app.image2.DisplayUtils;
import app.ui.widget.SharePopup;
import app.ui.listener.ResumeCollectClickListener;
import app.ui.listener.ResumeEditClickListener;
import app.ui.listener.ResumeInviteClickListener;
import app.ui.listener.ResumeJobIntentCallback;
import app.ui.listener.ResumeSkillCallback;
import app.ui.listener.ResumeWorkCallback;
import app.chat.util.ChatRegistrar;
import app.chat.util.PermissionChecker;
import app.network.util.AppUtils;
import app.network.util.AreaDatabase;
import app.network.util.BirthdayUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.dialog.AlertDialogBuilder;
import app.image.DiskCache;
import app.image.ImageLoader2;
import app.image.MemoryCache;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.db.entity.CollectionResumeEntity;
import com.pelnono.xxrcw.db.entity.InvitationRecordEntity;
import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.serializable.ParamInvitEntity;

import java.io.File;
import java.util.List;

/**
 * Implements SharePopup.ShareListener so the popup built in onCreate reports the chosen share
 * target back through onShare.
 */
public class ResumeActivity extends BaseActivity implements SharePopup.ShareListener {
    /**
     * Owner of the displayed resume. It comes from the intent's resume in the first mode and from
     * AppPrefs.getUid() in preview mode, and it is sent as the uid parameter of every request and
     * placed in the share link.
     */
    public String uid;
    /**
     * Filled by createBaseInfoView as resumeUploadUrl, a slash, then the photo field; the chat
     * listener passes it as the avatar.
     */
    public String avatarUrl = "";
    public String photoPath = "";
    /**
     * jobname and salaryText stay empty until createIntentionView fills them from the
     * job-intention reply.
     */
    public String jobname = "";
    public String salaryText = "";
    /**
     * personName is first set from the intent's resume in the first mode, then overwritten by the
     * basic-info reply; telephone comes only from that reply.
     */
    public String personName = "";
    public String telephone = "";
    public String birthday = "";
    /**
     * sexCode, expYears and eduCode hold the raw server codes from the basic-info reply, falling
     * back to 0 when the field is empty.
     */
    public int sexCode = 0;
    public int expYears = 0;
    public int eduCode = 0;
    /**
     * Only assigned in the first mode, so it stays false in preview mode; other classes read it
     * through isSelfView.
     */
    public boolean selfView = false; //我查看自己
    // 控件
    public LinearLayout containerLayout;
    /**
     * The invitation hint views are looked up only in the first mode and stay null otherwise, so
     * loadInvitationState may run only in that mode.
     */
    public RelativeLayout invitationHintLayout;
    public TextView invitationHintLabel;
    public TextView invitationHintButton;
    /**
     * Assigned in initBottomButtons, which must run before loadInvitationState because that method
     * overwrites this button's text.
     */
    public Button bottomSendButton;
    /**
     * Built in onCreate with a memory cache and a disk cache rooted under external storage;
     * createBaseInfoView uses it for the avatar.
     */
    public ImageLoader2 imageLoader;
    //监听器
    public View.OnClickListener collectClickListener = new ResumeCollectClickListener(ResumeActivity.this);
    public View.OnClickListener commitClickListener = new ResumeEditClickListener(ResumeActivity.this);
    public View.OnClickListener sendClickListener = new ResumeInviteClickListener(ResumeActivity.this);

    /**
     * Dialing requires getUserType() above 1. Without the CALL_PHONE permission it first shows an
     * explanation dialog; on consent it requests the permission with code 1, so
     * onRequestPermissionsResult can place the call once the permission is granted.
     */
    public View.OnClickListener callClickListener = view -> {
        if (AppPrefs.getUserType() > 1) {
            if (PermissionChecker.getInstance().hasCallPhonePermission(mContext)) {
                CallUtils.callPhone(mContext, personName, telephone);
            } else {
                AlertDialogBuilder dialog = new AlertDialogBuilder(mContext);
                dialog.builder();
                dialog.setTitle("权限申请说明");
                dialog.setMsg("直接电话联系需要手机授权拨打电话的权限，为了您用户体验，建议您同意开启该权限");
                dialog.setCancelable(true);
                // The dialog's context is cast to Activity because requestPermissions needs one;
                // the result arrives in onRequestPermissionsResult, not here.
                dialog.setPositiveButton("同意权限", view1 -> ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1));
                dialog.setNegativeButton("拒绝权限", view1 -> Toast.makeText(mContext, "用户拒绝权限", Toast.LENGTH_SHORT).show());
                dialog.show();
            }
        } else {
            Toast.makeText(mContext, "您的企业还不是VIP会员，不能调用打电话功能！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Checks three gates in order: a non-empty logged-in uid, a user type of at least 2, then
     * AppUtils.isActionAllowed. Only when all pass is the resume owner registered with the chat
     * layer, using avatarUrl and personName from the basic-info reply, and a chat opened with uid.
     */
    public View.OnClickListener chatClickListener = view -> {
        if (StringUtils.isEmpty(AppPrefs.getUid())) {
            Toast.makeText(mContext, "你还没有登录哟！", Toast.LENGTH_SHORT).show();
        } else {
            if (AppPrefs.getUserType() < 2) {
                Toast.makeText(mContext, "您的企业还不是VIP会员哦！", Toast.LENGTH_SHORT).show();
            } else {
                if (AppUtils.isActionAllowed(mContext)) {
                    RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
                    info.setAvatar(avatarUrl);
                    info.setNickname(personName);
                    ChatRegistrar.registerAndOpenChatById(mContext, String.valueOf(uid), info);
                }
            }
        }
    };

    /**
     * Wires the bottom bar and the header edit button. It runs in both modes even though preview
     * mode hides the bar afterwards, and it must run before loadInvitationState, which relies on
     * bottomSendButton.
     */
    public final void initBottomButtons() {
        // 设置电话拨打
        findViewById(R.id.bottom_call_layout).setOnClickListener(callClickListener);
        // The call action is attached to three separate views so a tap anywhere on the call area
        // triggers it.
        findViewById(R.id.bottom_call_iv).setOnClickListener(callClickListener);
        findViewById(R.id.bottom_call_btm).setOnClickListener(callClickListener);
        //设置邀请面试状态
        bottomSendButton = findViewById(R.id.bottom_send_btn);
        // The label depends on the mode: the first mode shows the invite text and preview mode
        // shows the deliver text, while sendClickListener handles the tap in both cases.
        if (AppUtils.isUserTypeOne()) {
            bottomSendButton.setText("邀请面试");
        } else {
            bottomSendButton.setText("投递简历");
        }
        bottomSendButton.setOnClickListener(sendClickListener);
        //设置聊天状态
        findViewById(R.id.bottom_chat_btn).setOnClickListener(chatClickListener);
        //编辑按钮
        findViewById(R.id.xxrc_header_commit_btn).setOnClickListener(commitClickListener);
    }

    /**
     * 是否已收藏
     */
    public final void loadCollectionState(String uid) {
        // Looks up a local ActiveAndroid record keyed by the logged-in user as cid and the resume
        // owner as uid. Any match swaps the collect icon, so this call must come after setHeader
        // has set up rightImageView2.
        List<CollectionResumeEntity> collections = new Select().from(CollectionResumeEntity.class)
                .where("cid=? and uid=?", AppPrefs.getUid(), uid).execute();
        // No match leaves the header's default icon in place.
        if (collections != null && collections.size() > 0) {
            rightImageView2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collectioned));
        }
    }

    public final void loadInvitationState(String uid) {
        // Uses the same cid and uid key as the collection lookup, but against the locally stored
        // invitation records.
        List<InvitationRecordEntity> invitations = new Select().from(InvitationRecordEntity.class).where("cid=? and uid=?", AppPrefs.getUid(), uid).execute();
        if (invitations != null && invitations.size() > 0) {
            // Only the first record's job name is shown. For example, the name Cashier produces
            // "已邀请Cashier等职位" with Cashier highlighted in #ff0000.
            String jobname = invitations.get(0).getJobname();
            invitationHintLayout.setVisibility(View.VISIBLE);
            invitationHintLabel.setText(HighlightUtils.highlight(String.format("已邀请%s等职位", jobname), jobname, "#ff0000"));
            // The hint button opens InvitationRecordActivity with a ParamInvitEntity carrying the
            // resume name, the logged-in uid as cid and the owner uid. It is gated by
            // isActionAllowed.
            invitationHintButton.setOnClickListener(view -> {
                if (AppUtils.isActionAllowed(mContext)) {
                    ParamInvitEntity entity = new ParamInvitEntity();
                    entity.setTitle(personName);
                    entity.setCid(AppPrefs.getUid());
                    entity.setUid(uid);
                    Intent intent = new Intent(mContext, InvitationRecordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ExtraKeys.serializableKey, entity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Replaces the label set by initBottomButtons so an existing invitation is visible on
            // the button itself.
            bottomSendButton.setText("已邀请");
        } else {
            // Hidden again here even though onCreate already hid it, so the no-invitation case
            // always ends hidden.
            invitationHintLayout.setVisibility(View.GONE);
            DebugLog.logError("invitation", "这个用户暂未邀请过");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later findViewById calls depend on this layout; containerLayout is the vertical list
        // that every resume section is appended to.
        setContentView(R.layout.activity_resume);
        //容器
        containerLayout = findViewById(R.id.resume_rootview_container);
        //加载图片
        imageLoader = new ImageLoader2(mContext, new MemoryCache(), new DiskCache(mContext, new File(Environment.getExternalStorageDirectory(), AppConfig.appCode), AppConfig.imageCacheDir));
        //初始化底部按钮样式
        initBottomButtons();
        // First mode: shows another user's resume that was passed in the intent extras.
        if (AppUtils.isUserTypeOne()) {
            invitationHintLayout = findViewById(R.id.resume_invitation_hint_layout);
            invitationHintLayout.setVisibility(View.GONE);
            invitationHintLabel = findViewById(R.id.resume_invitation_hint_label);
            invitationHintButton = findViewById(R.id.resume_invitation_hint_btn);
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            // Reserves 54dp at the bottom of the container while the bottom bar is visible.
            containerLayout.setPadding(0, 0, 0, DisplayUtils.dp2px(mContext, 54.0F));
            // The extras must carry a HomeItemEntity.PersonalResumeEntity under
            // ExtraKeys.resumeKey; its name titles the header before the server reply arrives.
            Bundle bundle = getIntent().getExtras();
            HomeItemEntity.PersonalResumeEntity resume = (HomeItemEntity.PersonalResumeEntity) bundle.getSerializable(ExtraKeys.resumeKey);
            personName = resume.getName();
            setHeader(true, true, String.format("%s 的简历", personName), true, "", ExtraKeys.imgShareKey, ExtraKeys.imgCollectionKey);
            //构建分享弹窗
            SharePopup popup = new SharePopup(this, R.layout.share_selector_view);
            // The popup calls back into onShare with the selected target number.
            popup.setListener(this);
            rightImageView1.setOnClickListener(view -> {
                DebugLog.logError("log", "点击分享哦");
                popup.show();
            });
            // rightImageView2 is the collect icon created by setHeader; loadCollectionState may
            // later change its drawable.
            rightImageView2.setOnClickListener(collectClickListener);
            //uid为当前简介所属用户id
            uid = String.valueOf(resume.getUid());
            //chatflag标记是否为查看自己
            String chatFrag = bundle.getString(ExtraKeys.flagSerializableKey);
            // selfView becomes true only when the flag is non-empty and equals
            // ExtraKeys.chatActivityFlag; a missing flag gives false.
            selfView = !StringUtils.isEmpty(chatFrag) ? AppUtils.equals(chatFrag, ExtraKeys.chatActivityFlag) : false;
            //是否已收藏/邀请
            loadCollectionState(String.valueOf(resume.getUid()));
            loadInvitationState(String.valueOf(resume.getUid()));
        } else {
            // Preview mode: the logged-in user's own resume, with an edit action in the header and
            // the owner uid taken from preferences.
            setHeader(true, true, "简历预览", true, "编辑", "", "");
            uid = AppPrefs.getUid();
            // 企业以外的用户不展示底部按钮
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
        // Starts the network chain in both modes after uid has been set.
        loadResumeInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the requests made from the call dialog and from the service-call link. A
        // grant dials with the current personName and telephone; a denial or an empty result only
        // shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
                CallUtils.callPhone(mContext, personName, telephone);
            } else {
                Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 加载信息数据并更新页面列表子项
     */
    public final void loadResumeInfo() {
        //获取基本信息
        JSONObject param = new JSONObject();
        // Posts {"uid": uid} to the basic-info endpoint. The success lambda stores the owner's
        // contact and code fields, appends the header and personal-info sections, then starts the
        // job-intention request.
        param.put("uid", uid);
        DebugLog.logError("resumeinf", param.toJSONString());
        JsonPoster.postJson(ControllerPaths.queryBasicInfPath, param.toJSONString(), onSuccess -> {
            DebugLog.logError("resumeinf", onSuccess);
            // The reply's "data" object is used for every field below and is also kept by the
            // delayed contact-section lambda.
            JSONObject result = JSON.parseObject(onSuccess);
            JSONObject rinfo = result.getJSONObject("data");
            personName = rinfo.getString("name");
            telephone = rinfo.getString("telphone");
            // Empty code strings map to 0 here, matching the fallbacks used when the sections are
            // built.
            expYears = StringUtils.isEmpty(rinfo.getString("exp")) ? 0 : rinfo.getIntValue("exp");
            eduCode = StringUtils.isEmpty(rinfo.getString("edu")) ? 0 : rinfo.getIntValue("edu");
            sexCode = !StringUtils.isEmpty(rinfo.getString("sex")) ? rinfo.getIntValue("sex") : 0;
            photoPath = rinfo.getString("photo");
            //基本信息
            containerLayout.addView(createBaseInfoView(containerLayout, rinfo)); //头部信息构建
            //个人信息
            LinearLayout pg = (LinearLayout) createGroupHeader(containerLayout, "个人信息");
            // The group header returned by createGroupHeader is cast to LinearLayout and becomes
            // the parent of the section body.
            pg.addView(createPersonalInfoView(pg, rinfo));
            pg.invalidate();
            containerLayout.addView(pg);
            //求职意向
            requestResumeLog();
            // The contact section is added 3000 ms later. Because addView appends to the end,
            // anything the request callbacks add to containerLayout in the meantime is placed
            // above it.
            new Handler().postDelayed(() -> {
                //个人联系方式
                LinearLayout cg = (LinearLayout) createGroupHeader(containerLayout, "联系方式");
                cg.addView(createLinkInfoView(cg, rinfo));
                cg.invalidate();
                containerLayout.addView(cg);
            }, 3000L);
        });
    }

    /**
     * 加载求职意向数据
     */
    public final void requestResumeLog() {
        // Posts the same uid body to the job-intention endpoint; ResumeJobIntentCallback handles
        // the reply.
        JSONObject param = new JSONObject();
        param.put("uid", uid);
        DebugLog.logError("resumeinf", param.toJSONString());
        JsonPoster.postJson(ControllerPaths.queryResumeExpectsPath, param.toJSONString(), new ResumeJobIntentCallback(this));
    }

    /**
     * 加载工作经验数据
     */
    public final void requestResumeDetail() {
        // Work-experience request. In this class it is reached only through triggerResumeDetail,
        // so its timing depends on whichever class calls that hook.
        JSONObject param = new JSONObject();
        param.put("uid", uid);
        DebugLog.logError("resumeinf", param.toJSONString());
        JsonPoster.postJson(ControllerPaths.queryResumeWorkExpPath, param.toJSONString(), new ResumeWorkCallback(this));
    }

    /**
     * 加载专业技能数据
     */
    public final void requestResumeMessage() {
        // Skill request, reached only through triggerResumeMessage, with ResumeSkillCallback
        // building the rows.
        JSONObject param = new JSONObject();
        param.put("uid", uid);
        DebugLog.logError("resumeinf", param.toJSONString());
        JsonPoster.postJson(ControllerPaths.queryResumeSkillPath, param.toJSONString(), new ResumeSkillCallback(this));
    }

    /**
     * 联系方式
     */
    public final View createLinkInfoView(LinearLayout parent, JSONObject item) {
        View skillView;
        // A first-mode viewer with user type 1 or below gets the alternate layout, which offers a
        // service-number call instead of the owner's details.
        if (AppUtils.isUserTypeOne() && AppPrefs.getUserType() <= 1) { //不是会员
            skillView = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_link_info2, parent, false);
            TextView serviceView = skillView.findViewById(R.id.link_service_call);
            serviceView.setOnClickListener(view -> {
                if (PermissionChecker.getInstance().hasCallPhonePermission(mContext)) {
                    CallUtils.callPhone(mContext, "人才网客服", "0000-0000000");
                } else {
                    // Uses the same request code 1 as the call dialog, so the grant is handled in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            });
        } else {
            skillView = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_link_info, parent, false);
            TextView phoneView = skillView.findViewById(R.id.personal_link_item_telphone);
            TextView linkView = skillView.findViewById(R.id.personal_link_item_homepage);
            TextView addressView = skillView.findViewById(R.id.personal_link_item_address);
            TextView emailView = skillView.findViewById(R.id.personal_link_item_email);
            //数据部分
            String telphone = item.getString("telphone");
            // Masks the middle four of the first eleven matching digits. For example, 12345678901
            // becomes 123****8901; shorter numbers contain no match and are shown unchanged.
            String finalNumber = telphone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            phoneView.setText(finalNumber);
            linkView.setText(item.getString("homepage"));
            addressView.setText(item.getString("address"));
            emailView.setText(item.getString("email"));
        }
        return skillView;
    }

    /**
     * 构建技能布局视图
     */
    public final View createSkillView(LinearLayout parent, JSONObject item) {
        // Builds one skill row; the callback is expected to call it once per skill item.
        View skillView = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_personal_skill, parent, false);
        TextView nameView = skillView.findViewById(R.id.personal_skill_name);
        TextView typeView = skillView.findViewById(R.id.personal_skill_type);
        TextView grossView = skillView.findViewById(R.id.personal_skill_proficiency);
        TextView masteryView = skillView.findViewById(R.id.personal_skill_mastery_time);
        //数据部分
        nameView.setText(item.getString("name"));
        // Skill category and proficiency are server codes turned into labels through the option
        // lists. The duration "longtime" is in months, so 6 renders as "6个月".
        typeView.setText(AppUtils.findLabelForCode(item.getIntValue("skill"), OptionLists.skillCategoryOptions()));
        grossView.setText(AppUtils.findLabelForCode(item.getIntValue("ing"), OptionLists.skillLevelOptions(true)));
        masteryView.setText(String.format("%s个月", item.getIntValue("longtime")));
        return skillView;
    }

    /**
     * 构建个人信息布局视图
     */
    public final View createPersonalInfoView(LinearLayout parent, JSONObject item) {
        // Builds the personal-info body. It also sets the birthday field that getBirthday exposes.
        View pv = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_personal_info, parent, false);
        TextView marryView = pv.findViewById(R.id.personal_info_item_marriage);
        TextView birthView = pv.findViewById(R.id.personal_info_item_birthday);
        TextView aIdView = pv.findViewById(R.id.personal_info_item_cityid);
        TextView aView = pv.findViewById(R.id.personal_info_item_city);
        TextView idCardView = pv.findViewById(R.id.personal_info_item_idcard);
        TextView descripView = pv.findViewById(R.id.personal_info_item_description);
        AreaEntity aracity, baseArea;
        //数据部分
        if (!StringUtils.isEmpty(item.getString("city")) && !"0".equals(item.getString("city"))) {
            // A non-empty, non-"0" city id is shown as parent area, then child area, each resolved
            // in the local area database. Any other value shows empty text.
            AreaEntity areaentity = AreaDatabase.queryAreaById(mContext, item.getString("city"));
            AreaEntity ags = AreaDatabase.queryAreaById(mContext, String.valueOf(areaentity.getParentId()));
            aView.setText(String.format("%s - %s", ags.getAreaName(), areaentity.getAreaName()));
        } else {
            aView.setText("");
        }
        // The "cityid" area and its parent are always looked up, without the empty check used for
        // "city".
        baseArea = AreaDatabase.queryAreaById(mContext, String.valueOf(item.getString("cityid")));
        aracity = AreaDatabase.queryAreaById(mContext, String.valueOf(baseArea.getParentId()));
        birthday = item.getString("birthday");
        marryView.setText(AppUtils.getDictLabel(item.getString("marriage")));
        birthView.setText(birthday);
        // Shows "-" when either the parent name or the child name is empty.
        if (!StringUtils.isEmpty(aracity.getAreaName()) && !StringUtils.isEmpty(baseArea.getAreaName())) {
            aIdView.setText(String.format("%s - %s", aracity.getAreaName(), baseArea.getAreaName()));
        } else {
            aIdView.setText("-");
        }
        idCardView.setText(item.getString("idcard"));
        // The description is rendered as HTML, so tags in the server text become formatting.
        descripView.setText(Html.fromHtml(item.getString("description")));
        return pv;
    }

    /**
     * 求职意向布局
     */
    public final View createIntentionView(LinearLayout parent, JSONObject item) {
        View pv = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_personal_intention, parent, false);
        TextView nameView = pv.findViewById(R.id.personal_job_item_name);
        TextView areaView = pv.findViewById(R.id.personal_job_item_area);
        TextView salaryView = pv.findViewById(R.id.personal_job_item_salary);
        TextView typeView = pv.findViewById(R.id.personal_job_item_nature);
        TextView arriveView = pv.findViewById(R.id.personal_job_item_arrive);
        TextView descView = pv.findViewById(R.id.personal_job_item_description);
        //数据部分
        AreaEntity baseArea = AreaDatabase.queryAreaById(mContext, String.valueOf(item.getString("cityid")));
        // An empty salary string maps to code 0 before the label lookup. The resulting label is
        // kept in salaryText for getSalaryText.
        int salaryInt = !StringUtils.isEmpty(item.getString("salary")) ? item.getIntValue("salary") : 0;
        // jobname keeps the latest intention's name; if the callback builds several intention
        // views, the last one built wins.
        jobname = item.getString("name");
        salaryText = AppUtils.findLabelForCode(salaryInt, OptionLists.salaryOptions(true));
        nameView.setText(jobname);
        areaView.setText(baseArea.getAreaName());
        salaryView.setText(salaryText);
        typeView.setText(AppUtils.findLabelForCode(item.getIntValue("type"), OptionLists.jobTypeOptions(true)));
        arriveView.setText(AppUtils.findLabelForCode(item.getIntValue("report"), OptionLists.onboardTimeOptions()));
        descView.setText(Html.fromHtml(item.getString("description")));
        return pv;
    }

    /**
     * 工作经验构建布局视图
     */
    public final View createWorkExpView(LinearLayout parent, JSONObject item) {
        View workView = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_personal_workexp, parent, false);
        TextView cView = workView.findViewById(R.id.personal_work_company);
        TextView dView = workView.findViewById(R.id.personal_work_department);
        TextView jView = workView.findViewById(R.id.personal_work_jobname);
        TextView datetimeView = workView.findViewById(R.id.personal_work_datetime); //时间
        TextView descriptionView = workView.findViewById(R.id.personal_work_description);
        //填充数据
        String sDate = DateUtils.formatTimestampString(item.getString("sdate"), "yyyy-MM-dd");
        // Both timestamps go through the same formatter, so a row reads like "2018-03-01 ~
        // 2019-06-30".
        String eDate = DateUtils.formatTimestampString(item.getString("edate"), "yyyy-MM-dd");
        String combineDate = String.format("%s ~ %s", sDate, eDate);
        cView.setText(item.getString("name"));
        dView.setText(item.getString("department"));
        jView.setText(item.getString("title"));
        datetimeView.setText(combineDate);
        // Work content is rendered as HTML, like the other description fields.
        descriptionView.setText(Html.fromHtml(item.getString("content")));
        return workView;
    }

    /**
     * 构建列表组头部
     */
    public final View createGroupHeader(LinearLayout parent, String groupTitle) {
        // Returns an unattached header view. loadResumeInfo casts it to LinearLayout and nests the
        // section body inside it, so the layout root must be a LinearLayout.
        View rgv = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_group_header, parent, false);
        TextView titleView = rgv.findViewById(R.id.resume_group_name);
        titleView.setText(groupTitle);
        return rgv;
    }


    /**
     * 构建基本信息布局
     */
    public final View createBaseInfoView(LinearLayout parent, JSONObject rinfo) {
        // Builds the top card from the basic-info reply and sets avatarUrl as a side effect.
        View baseInfoView = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_baseinfo, parent, false);
        CircleImageView imageView = baseInfoView.findViewById(R.id.resume_view_logo);
        TextView nameView = baseInfoView.findViewById(R.id.resume_view_name);
        TextView ageView = baseInfoView.findViewById(R.id.resume_view_age);
        TextView sexView = baseInfoView.findViewById(R.id.resume_view_sex);
        TextView eduView = baseInfoView.findViewById(R.id.resume_view_edu);
        TextView expView = baseInfoView.findViewById(R.id.resume_view_exp);
        TextView cityView = baseInfoView.findViewById(R.id.resume_view_city);
        TextView dateView = baseInfoView.findViewById(R.id.resume_view_datetime);
        //数据部分
        AreaEntity aracity, baseArea;

        //获取性别码
        int sexInt = StringUtils.isEmpty(rinfo.getString("sex")) ? 0 : rinfo.getIntValue("sex");
        // The gender label, not the raw code, selects the fallback avatar below, so the labels in
        // genderOptions must match the compared strings.
        String sexStr = AppUtils.findLabelForCode(sexInt, OptionLists.genderOptions(true));
        avatarUrl = String.format("%s/%s", ServerUrls.resumeUploadUrl, rinfo.getString("photo")); //设置用户头像
        // A non-null bitmap from displayImage is shown directly. When it is null, a default
        // drawable is picked by gender: r2n for 男, r5 for 女, ic_image otherwise.
        Bitmap ds = imageLoader.displayImage(imageView, avatarUrl);
        if ("男".equals(sexStr)) {
            if (ds != null) { //不是默认图片
                imageView.setImageBitmap(ds);
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.r2n));
            }
        } else if ("女".equals(sexStr)) {
            if (ds != null) {
                imageView.setImageBitmap(ds);
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.r5));
            }
        } else {
            if (ds != null) {
                imageView.setImageBitmap(ds);
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_image));
            }
        }
        //获取地区码
        baseArea = AreaDatabase.queryAreaById(mContext, String.valueOf(rinfo.getString("city")));
        // The region line uses the "city" field and that area's parent, unlike the personal-info
        // section, which uses "cityid" for this lookup.
        aracity = AreaDatabase.queryAreaById(mContext, String.valueOf(baseArea.getParentId()));
        //填充数据,数据部分
        nameView.setText(rinfo.getString("name"));
        // Age is derived from the parsed birthday string by BirthdayUtils and shown with the 岁
        // suffix.
        int age = BirthdayUtils.getAge(BirthdayUtils.parse(rinfo.getString("birthday")));
        ageView.setText(String.format("%s岁", age));
        sexView.setText(sexStr);
        int eduInt = StringUtils.isEmpty(rinfo.getString("edu")) ? 0 : rinfo.getIntValue("edu");
        eduView.setText(AppUtils.findLabelForCode(eduInt, OptionLists.educationOptions(true)));
        int expInt = StringUtils.isEmpty(rinfo.getString("exp")) ? 0 : rinfo.getIntValue("exp");
        expView.setText(AppUtils.findLabelForCode(expInt, OptionLists.workExperienceOptions(true)));
        // The last-login timestamp is shown to the minute.
        dateView.setText(DateUtils.formatTimestampString(rinfo.getString("date_login"), "yyyy-MM-dd HH:mm"));
        // When either area name is empty, the region line is hidden entirely rather than showing
        // "-".
        if (!StringUtils.isEmpty(aracity.getAreaName()) && !StringUtils.isEmpty(baseArea.getAreaName())) {
            cityView.setText(String.format("%s - %s", aracity.getAreaName(), baseArea.getAreaName()));
            cityView.setVisibility(View.VISIBLE);
        } else {
            cityView.setText("-");
            cityView.setVisibility(View.GONE);
        }
        return baseInfoView;
    }

    @Override
    public void onShare(int share) {
        // Shared content is the same for every target: a title and text built from personName and
        // a link containing uid.
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(3);
        shareParams.setText(String.format("%s正在寻找职位,求职信息简介,内容包括：工资待遇,基本要求,职位描述,工作地点等招聘信息", personName));
        shareParams.setTitle(String.format("%s正在寻找职位", personName));
        shareParams.setUrl(String.format("m.talent.example/res.php?id=%s", uid));
        // Target 1 sends to a WeChat chat, 2 to Moments and 3 to Favorites; each is gated by
        // isActionAllowed, and any other value does nothing.
        switch (share) {
            case 1: {
                DebugLog.logError("notification", "分享给朋友");
                if (AppUtils.isActionAllowed(mContext)) {
                    JShareInterface.share(Wechat.Name, shareParams, null);
                }
                break;
            }
            case 2: {
                DebugLog.logError("notification", "分享到朋友圈");
                if (AppUtils.isActionAllowed(mContext)) {
                    JShareInterface.share(WechatMoments.Name, shareParams, null);
                }
                break;
            }
            case 3: {
                DebugLog.logError("notification", "分享到收藏");
                if (AppUtils.isActionAllowed(mContext)) {
                    JShareInterface.share(WechatFavorite.Name, shareParams, null);
                }
                break;
            }
        }
    }

    // Accessors used by the listener and callback classes
    public static Context getContext(ResumeActivity activity) {
        // Static accessors take the activity as an argument. Each value is only meaningful after
        // the step that fills it, for example jobname after createIntentionView and birthday after
        // createPersonalInfoView.
        return activity.mContext;
    }

    public static String getUid(ResumeActivity activity) {
        return activity.uid;
    }

    public static String getPersonName(ResumeActivity activity) {
        return activity.personName;
    }

    public static int getEduCode(ResumeActivity activity) {
        return activity.eduCode;
    }

    public static int getExpYears(ResumeActivity activity) {
        return activity.expYears;
    }

    public static int getSexCode(ResumeActivity activity) {
        return activity.sexCode;
    }

    public static String getPhotoPath(ResumeActivity activity) {
        return activity.photoPath;
    }

    public static String getBirthday(ResumeActivity activity) {
        return activity.birthday;
    }

    public static String getJobName(ResumeActivity activity) {
        return activity.jobname;
    }

    public static String getSalaryText(ResumeActivity activity) {
        return activity.salaryText;
    }

    public static boolean isSelfView(ResumeActivity activity) {
        return activity.selfView;
    }

    /**
     * Exposes the header's collect icon so the collect listener can change it after a toggle.
     */
    public static ImageView getCollectButton(ResumeActivity activity) {
        return activity.rightImageView2;
    }

    public static LinearLayout getContainerLayout(ResumeActivity activity) {
        return activity.containerLayout;
    }

    /**
     * Section builders are exposed so the request callbacks can append intention, work and skill
     * rows to containerLayout.
     */
    public static View createGroupHeaderFor(ResumeActivity activity, LinearLayout parent, String groupTitle) {
        return activity.createGroupHeader(parent, groupTitle);
    }

    public static View createIntentionViewFor(ResumeActivity activity, LinearLayout parent, JSONObject item) {
        return activity.createIntentionView(parent, item);
    }

    public static View createWorkExpViewFor(ResumeActivity activity, LinearLayout parent, JSONObject item) {
        return activity.createWorkExpView(parent, item);
    }

    public static View createSkillViewFor(ResumeActivity activity, LinearLayout parent, JSONObject item) {
        return activity.createSkillView(parent, item);
    }

    /**
     * Hooks that let callback classes start the work-experience and skill requests, chaining them
     * after earlier replies.
     */
    public static void triggerResumeDetail(ResumeActivity activity) {
        activity.requestResumeDetail();
    }

    public static void triggerResumeMessage(ResumeActivity activity) {
        activity.requestResumeMessage();
    }

}
