/*
 * Collects the fields of an interview invitation built from a serialized entity in the launching
 * intent. onCreate binds views and listeners first, then reads the entity, stamps a default date
 * and time into it, requests the poster's valid jobs when no job is set and the invitee's base
 * info when no email is set, and fills the form from the entity. The job, date, submit and discard
 * listeners are separate classes that share this activity's views, entity, job list, date picker
 * and invitee name and avatar through the static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.image2.AppPrefs;
import app.ui.listener.InvitInfoCallback;
import app.ui.listener.InvitJobClickListener;
import app.ui.listener.InvitJobListCallback;
import app.ui.listener.InvitSubmitListener;
import app.ui.listener.InvitTimeClickListener;
import app.ui.listener.InviteDiscardClickListener;
import app.ui.menu.DateOffsetUtils;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.InvitMsgeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 邀请面试
 */
public class InvitActivity extends BaseActivity {
    //上下文
    public Context context = this ;
    //表单赋值功能实体类,是路由必要的参数
    public InvitMsgeEntity invitEntity ;

    //UI
    public TextView nameText , jobNameText , dateText ,timeText;
    public EditText linkmanEdit ,linkTelEdit ,addressEdit , detailEdit ;
    public Button okButton , cancelButton ;

    //选中的已发布职位ID
    public String selectedJobId = "";
    //选中的已发布职位名称
    public String selectedJobName = "";
    //已发布职位列表
    public List<DataEntity> joblist =new ArrayList<>() ;
    /**
     * 职位选择监听器
     */
    public View.OnClickListener jobClickListener=new InvitJobClickListener(this);
    /**
     * 选择邀请时间监听
     */
    public View.OnClickListener dateClickListener=new InvitTimeClickListener(this);
    /**
     * Assigned by a listener through setDatePicker; null until then.
     */
    public CustomDatePicker datePicker;

    /**
     * 提交面试邀请数据
     */
    public View.OnClickListener okClickListener=new InvitSubmitListener(this);


    /**
     * Must run before fillForm, which writes into these views; it also sets the default date and
     * time texts independently of the entity.
     */
    public final void initViews(){
        /**
         * 对方昵称
         */
        nameText = findViewById(R.id.invt_name);
        /**
         * 岗位标题
         */
        jobNameText = findViewById(R.id.invt_jobname);
        /**
         * 面试日期
         */
        dateText = findViewById(R.id.invt_date);
        /**
         * 面试时间
         */
        timeText = findViewById(R.id.invt_time);
        //默认面试日期和时间
        dateText.setText(AppUtils.formatDate(DateOffsetUtils.offsetDate(1), "yyyy年MM月dd日"));
        // The date text comes from offsetDate(1) as yyyy年MM月dd日 and the time text from
        // offsetDate(0) as HH:mm.
        timeText.setText(AppUtils.formatDate(DateOffsetUtils.offsetDate(0), "HH:mm"));
        // Date and time share one listener, which receives the tapped view.
        dateText.setOnClickListener(dateClickListener);
        timeText.setOnClickListener(dateClickListener);
        //联系人
        linkmanEdit = findViewById(R.id.invt_linkman);
        //联系电话
        linkTelEdit = findViewById(R.id.invt_linktel);
        //面试地址
        addressEdit = findViewById(R.id.invt_address);
        //面试说明
        detailEdit = findViewById(R.id.invt_detail);
        //提交按钮
        okButton = findViewById(R.id.invt_ok);
        okButton.setOnClickListener(okClickListener);
        //取消按钮
        cancelButton = findViewById(R.id.invt_cancel);
        cancelButton.setOnClickListener(new InviteDiscardClickListener(this));
    }
    /*
     *加载已发布职位
     */
    public final void loadValidJobList(){
        // Requests the current user's jobs: the uid comes from AppPrefs, not from the entity, and
        // InvitJobListCallback handles the reply.
        JSONObject serverParam  = new JSONObject() ;
        serverParam.put("datatype","getvalidjoblist");
       serverParam.put("uid",AppPrefs.getUid());
        DebugLog.logError("invt",serverParam.toJSONString());
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath,
                serverParam.toString(), new InvitJobListCallback(this));
    }
    /*
     * 加载面试对象的基本信息
     */
    public final void loadPersonBaseInfo(){
        JSONObject serverParam  = new JSONObject() ;
        serverParam.put("datatype","getPersonBaseInfo");
        // Here the uid is the invitee's, taken from the entity, so the entity must be loaded
        // before this call.
        serverParam.put("uid",invitEntity.getInvitObjUid());
        JsonPoster.postJson(ControllerPaths.personalCenterPath,
                serverParam.toString(), new InvitInfoCallback(this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invit);
        /**
         * 标题栏
         */
        setHeader(true,true,"邀请面试",false,"","" ,"");
        // Views are bound before the entity is read, so the default texts are set even if reading
        // the entity fails.
        initViews();
        /**
         * 获取面试邀请上传的参数对象
         */
        Bundle bundle = getIntent().getExtras();
        // A launch without extras fails here with NullPointerException.
        invitEntity = (InvitMsgeEntity) Objects.requireNonNull(bundle).getSerializable(ExtraKeys.serializableKey);
        // The entity stores yyyy-MM-dd rather than the displayed format, and its time is formatted
        // from offsetDate(1), the same value as the date.
        invitEntity.setDate(AppUtils.formatDate(DateOffsetUtils.offsetDate(1), "yyyy-MM-dd"));
        invitEntity.setTiime(AppUtils.formatDate(DateOffsetUtils.offsetDate(1), "HH:mm"));
        //未指定职位时加载已发布岗位
        if(StringUtils.isEmpty(invitEntity.getInvitJobid())){
            // With no preset job, the job list is fetched and the job field becomes a picker; with
            // a preset job the field gets no listener and keeps the filled name.
            loadValidJobList();
            jobNameText.setOnClickListener(jobClickListener);
        }
        // An empty invitee email triggers a base-info request for the invitee's uid.
        if (StringUtils.isEmpty(invitEntity.getInvitObjEmail())){
            loadPersonBaseInfo();
        }
        //通过传递的参数，填充部分表单数据,在控件初始化完成后
        fillForm(invitEntity);
        DebugLog.logError("invit","entitiy:"+invitEntity.toString());
    }


    /**
     * The nickname and the source-screen check read the parameter, the other fields read
     * this.invitEntity; onCreate passes the same object, so both agree there.
     */
    public final void fillForm(InvitMsgeEntity invitEntity){
        //对方昵称
        nameText.setText(invitEntity.getInvitObjNickname());
        //岗位名称
        jobNameText.setText(this.invitEntity.getInvitJobName());
        // Objects.equals tolerates a null source flag; when it matches invitDetailFlag the job
        // field is disabled so the preset job cannot be changed.
        if (Objects.equals(invitEntity.getUplevelActivity(), ExtraKeys.invitDetailFlag)){
            jobNameText.setEnabled(false);
        }

        //联系人
        linkmanEdit.setText(this.invitEntity.getLinkman());
        //联系电话
        linkTelEdit.setText(this.invitEntity.getLinktel());
        //联系地址
        addressEdit.setText(this.invitEntity.getAddress());
        //面试描述
        detailEdit.setText(this.invitEntity.getRemark());
    }


    //邀请对象的姓名和照片（个人基本信息返回后填入，随聊天邀请发送）
    public String userName = "", userAvatar = "";

    /**
     * Static accessors used by the listeners; each reads or writes one field of the instance.
     */
    public static Context getContext(InvitActivity a) { return a.context; }
    public static InvitMsgeEntity getInvitation(InvitActivity a) { return a.invitEntity; }
    public static List<DataEntity> getJobList(InvitActivity a) { return a.joblist; }
    public static TextView getJobInfoView(InvitActivity a) { return a.jobNameText; }
    public static TextView getDateView(InvitActivity a) { return a.dateText; }
    public static TextView getTimeView(InvitActivity a) { return a.timeText; }
    public static EditText getContactNameView(InvitActivity a) { return a.linkmanEdit; }
    public static EditText getContactPhoneView(InvitActivity a) { return a.linkTelEdit; }
    public static EditText getInterviewAddressView(InvitActivity a) { return a.addressEdit; }
    public static EditText getRemarkView(InvitActivity a) { return a.detailEdit; }
    public static CustomDatePicker getDatePicker(InvitActivity a) { return a.datePicker; }
    public static void setDatePicker(InvitActivity a, CustomDatePicker picker) { a.datePicker = picker; }
    public static String getUserName(InvitActivity a) { return a.userName; }
    /**
     * setInvitName writes userName and setPhotoUrl writes userAvatar; getUserName and
     * getUserAvatar read them back.
     */
    public static void setInvitName(InvitActivity a, String name) { a.userName = name; }
    public static String getUserAvatar(InvitActivity a) { return a.userAvatar; }
    public static void setPhotoUrl(InvitActivity a, String url) { a.userAvatar = url; }
}
