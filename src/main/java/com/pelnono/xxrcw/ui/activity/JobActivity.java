/*
 * Shows one job posting and lets the viewer collect, share, call, chat about or apply for it.
 * onCreate reads a serialized JobEntity from the intent and parses the job and company ids. It
 * marks the collect icon from the local database, then binds the entity at once or, when the
 * screen was opened from the collection list, first fetches the job from the server. bindJob fills
 * every view, appends a contact section, refreshes the application count and, when a sub-category
 * id is known, later appends related jobs. The collect, apply, call and chat actions read the ids,
 * name, phone and logo that binding leaves in the shared fields.
 */
package com.pelnono.xxrcw.ui.activity;

import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AlertDialogBuilder;
import app.session.ActivityStack;
import app.network.util.DebugLog;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.chat.util.ChatRegistrar;
import app.chat.util.JsonUtil;
import app.network.util.DateUtils;
import app.chat.util.PermissionChecker;
import app.constants.ExtraKeys;
import app.image2.DisplayUtils;
import app.image2.ToastUtils;
import app.image2.CallUtils;
import app.image2.ImageOptions;
import app.image2.AppPrefs;
import app.ui.widget.SharePopup;
import app.ui.listener.JobRelatedJobsType;
import app.ui.listener.JobRecommendListType;
import app.ui.listener.GeneralResultType;
import app.ui.listener.JobResultType;
import app.network.util.OptionLists;
import app.config.AppConfig;
import app.constants.ServerUrls;
import app.constants.ControllerPaths;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.view.FlowLayout;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.db.entity.CollectionJobsEntity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

/**
 * 招聘职位详情
 */
public class JobActivity extends BaseActivity implements SharePopup.ShareListener{

	/**
	 * Header views written by bindJob. Every view field is null until initViews runs, so initViews
	 * must come before any call to bindJob.
	 */
	public TextView jobNameView;
	public TextView salaryView;
	public TextView lastUpdateView;
	public TextView browseView;
	public TextView applyCountView;

	/**
	 * Requirement rows. Each shows a label and a value, and the value comes from mapping a numeric
	 * code to text through an option list.
	 */
	public TextView requirTypeView;
	public TextView requirSexView;
	public TextView requirAgeView;
	public TextView requirEduView;
	public TextView requirExpView;
	public TextView cityView;

	public ImageView companyLogoView;
	public TextView companyNameView;
	public TextView companyNatureView;
	public TextView companyScaleView;
	public ImageView authStatusView;

	/**
	 * welfareLayout wraps the whole welfare section and is hidden when the job lists no welfare.
	 * The flow layout inside it holds one tag view per item.
	 */
	public LinearLayout welfareLayout;
	public FlowLayout welfareFlowLayout;
	public TextView descriptionView;

	/**
	 * Vertical container that gets the contact section and the related-jobs section appended at
	 * run time, in that order.
	 */
	public LinearLayout rootContainer;

	/**
	 * Phone number used by the call button and by the permission callback. It stays empty until
	 * bindJob sets it.
	 */
	public String linkTel = "";
	public String jobName = "";
	/**
	 * Stays empty unless the bound job has a logo. It is sent as the chat avatar and as imgurl in
	 * the apply extras.
	 */
	public String companyLogoUrl = "";
	/**
	 * Salary text built in bindJob. It is also saved into the local collection row when the job is
	 * collected.
	 */
	public String salaryText = "";

	/**
	 * Parsed from the intent entity, with 0 used when the value is empty. Every server request
	 * from this screen sends it.
	 */
	public int jobid;
	/**
	 * Sub-category id sent with the related-jobs request. Related jobs are requested only when
	 * this is above 0.
	 */
	public int jobSonId;
	public int companyId;
	public String companyName;
	/**
	 * Becomes true at the very end of bindJob. The collect button ignores taps until then.
	 */
	public boolean detailLoaded = false;
	/**
	 * Boxed values. bindJob compares min and max with equals, and the apply extras pass both to
	 * AppUtils.formatSalaryValue.
	 */
	public Integer minSalary = 0;
	public Integer maxSalary = 0;
	public String linkMail = "";
	
	/**  显示welfare列表  */
	public final void showWelfareTags(String text) {
		// Rebuilds the tags from a comma-separated string. Null or empty input leaves any existing
		// tags untouched. removeAllViews stops repeated calls from duplicating tags.
		if(welfareFlowLayout != null && !DisplayUtils.isEmpty(text)){
			welfareFlowLayout.removeAllViews();
			String[] fringeBenefits = text.split(",");
			ViewGroup.LayoutParams p3 = welfareFlowLayout.getLayoutParams();
			p3.height = 100;
			welfareFlowLayout.setLayoutParams(p3);
			// Height grows by 100 for each full group of five tags. For example, 3 tags give 3/5 =
			// 0 and a height of 100, 7 tags give 1 and 200, and 24 tags give 4 and 500.
			// Twenty-five or more tags match no case and keep the 100 set above.
			switch (fringeBenefits.length / 5) {
				case 0:p3.height = 100;break;
				case 1:p3.height = 200;break;
				case 2:p3.height = 300;break;
				case 3:p3.height = 400;break;
				case 4:p3.height = 500;break;
			}
			// One MarginLayoutParams object is shared by every tag. The margins and the padding
			// below are raw pixel values.
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 10;
			params.topMargin = 10;
			params.bottomMargin = 5;
			for (int i = 0; i < fringeBenefits.length; i++) {//流式布局
				TextView textView = new TextView(mContext);
				textView.setText(fringeBenefits[i]);
				textView.setTextColor(ContextCompat.getColor(mContext, R.color.welfare_tag_textcolor));
				// setBackground exists only from API 16, so older devices set the same drawable by
				// resource id.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
					textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_corners_bgcolor_welfare));
				}else {
					textView.setBackgroundResource(R.drawable.shape_corners_bgcolor_welfare);
				}
				textView.setTextSize(AppConfig.textSizeSmall);
				textView.setPadding(25,5,25,5);
				welfareFlowLayout.addView(textView,params);
			}
			welfareFlowLayout.invalidate();
		}
	}

	public final void initViews() {
		// Tapping the company block opens the company page through companyClickListener.
		findViewById(R.id.companyLinear).setOnClickListener(companyClickListener);

		rootContainer = (LinearLayout)findViewById(R.id.job_detail_root_container);

		jobNameView = (TextView)findViewById(R.id.job_detail_jobname);
		salaryView = (TextView)findViewById(R.id.job_detail_salary);
		lastUpdateView = (TextView)findViewById(R.id.job_detail_lastupdate);
		browseView = (TextView)findViewById(R.id.job_detail_browse);
		applyCountView = (TextView)findViewById(R.id.job_detail_apply);

		requirTypeView = (TextView)findViewById(R.id.job_detail_requir_type);
		requirSexView = (TextView)findViewById(R.id.job_detail_requir_sex);
		requirAgeView = (TextView)findViewById(R.id.job_detail_requir_age);
		requirEduView = (TextView)findViewById(R.id.job_detail_requir_edu);
		requirExpView = (TextView)findViewById(R.id.job_detail_requir_exp);
		cityView = (TextView)findViewById(R.id.job_detail_requir_cityid);

		companyLogoView = (ImageView)findViewById(R.id.job_detail_company_logo);
		companyNameView = (TextView)findViewById(R.id.job_detail_company_name);
		companyNatureView = (TextView)findViewById(R.id.job_detail_company_nature);
		companyScaleView = (TextView)findViewById(R.id.job_detail_company_scale);
		authStatusView = (ImageView)findViewById(R.id.job_detail_company_authentication_status);

		welfareLayout = (LinearLayout)findViewById(R.id.welfLinear);
		welfareFlowLayout = (FlowLayout)findViewById(R.id.fringe_benefits_flow_layout);
		descriptionView = (TextView)findViewById(R.id.job_detail_job_description);

		// Objects.equals exists only from API 19, so the older branch calls equals on the constant
		// instead. Both branches behave the same way. Accounts whose sign type equals
		// companySignType lose the bottom action bar and one header image, and all other accounts
		// see the bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			if(Objects.equals(ServerUrls.companySignType, AppPrefs.getSignType())){
				findViewById(R.id.activity_job_bottom_btn).setVisibility(View.GONE);
				findViewById(R.id.xxrc_head_img_r2).setVisibility(View.GONE);
			}else {
				findViewById(R.id.activity_job_bottom_btn).setVisibility(View.VISIBLE);
			}
		}else {

			if(ServerUrls.companySignType.equals(AppPrefs.getSignType())){
				findViewById(R.id.activity_job_bottom_btn).setVisibility(View.GONE);
				findViewById(R.id.xxrc_head_img_r2).setVisibility(View.GONE);
			}else {
				findViewById(R.id.activity_job_bottom_btn).setVisibility(View.VISIBLE);
			}
		}
	}

	public final void sendResumeToApply() {
		// The loading dialog is dismissed 500 ms after a reply arrives, whichever way the reply
		// goes.
		final Dialog dialog = CallUtils.createLoadingDialog(mContext, "正在提交，请稍后……");
		dialog.show();

		// datatype selects the server action. The company name is read from the bound view, so
		// this method must run after bindJob.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("datatype","sendResumeToApplyJob");
		jsonObject.put("uid",AppPrefs.getUid());
		jsonObject.put("uname",AppPrefs.getNickname());
		jsonObject.put("jobid",jobid);
		jsonObject.put("job_name",jobName);
		jsonObject.put("com_name",companyNameView.getText().toString().trim());

		jsonObject.put("linkmail",linkMail);
		jsonObject.put("cid",companyId);
		DebugLog.logError("jobs","heiheihei:"+jsonObject.toString());


		// The reply is parsed with Gson into a BaseBean, using the Type that JobResultType
		// supplies. A code of 0 means the application was accepted.
		JsonPoster.postJson(ControllerPaths.personalCenterPath, jsonObject.toString(), json -> {
			DebugLog.logError("jobs","heiheihei:"+json);
			com.google.gson.Gson gson = new com.google.gson.Gson();
			Type beanType = new JobResultType(this).getType();
			BaseBean baseBean = gson.fromJson(json,beanType);
			if(baseBean.getCode() == 0){
				TextContent content = new TextContent(String.format("我申请了您发布的职位【%s】职位",jobName));

				// These extras carry the applicant, job and company details. The same map goes to
				// ChatRegistrar.registerAndApply, with the company id used as the chat user.
				Map<String,String> extra = new HashMap<String,String>();
				extra.put("cname", companyNameView.getText().toString().trim());
				extra.put("cid", String.valueOf(companyId));
				extra.put("uid", AppPrefs.getUid());
				extra.put("uname", AppPrefs.getNickname());
				extra.put("jobname", jobName);
				extra.put("jobid",String.valueOf(jobid));
				extra.put("salary",AppUtils.formatSalaryValue(minSalary,maxSalary));

				extra.put("type","sendUser");
				extra.put("name", companyNameView.getText().toString().trim());
				extra.put("imgurl", companyLogoUrl);

				content.setExtras(extra);

				ChatRegistrar.registerAndApply(mContext,String.valueOf(companyId),extra,false);

			}else{
				// Any code other than 0 shows the server's msg text instead.
				Toast.makeText(mContext,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
			}
			new Handler().postDelayed(dialog::dismiss,500);
		});


	}

	/**
	 * Static accessors that expose the context and the apply action to code that holds only a
	 * reference to this activity.
	 */
	public static android.content.Context getContext(JobActivity activity) {
		return activity.mContext;
	}

	public static void applyJobFrom(JobActivity activity) {
		activity.sendResumeToApply();
	}

	/**
	 * Asks the server for the live number of applications. The reply replaces the count that
	 * bindJob wrote from the entity.
	 */
	public final void loadApplyCount(){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("datatype","jobDetailApplicationCount");
		jsonObject.put("jobid",jobid);
		JsonPoster.postJson(ControllerPaths.jobManagerPath, jsonObject.toString(), json -> {

			DebugLog.logError("hahaha",":::::::"+json);

			com.google.gson.Gson gson = new com.google.gson.Gson();
			// GeneralResultType supplies the generic Type, so Gson builds a ResultEntity payload,
			// which is then cast to the typed bean.
			Type beanType = new GeneralResultType(this).getType();
			BaseBean baseBean = gson.fromJson(json,beanType);
			BaseBean<GeneralEntity.ResultEntity> bean = (BaseBean<GeneralEntity.ResultEntity>)baseBean;
			GeneralEntity.ResultEntity result = bean.getResponseEntity();
			applyCountView.setText(String.format("申请：%s",result.getResult()));

		});
	}

	/**
	 * Local ActiveAndroid lookup of collected jobs. Any matching row switches the second header
	 * icon to the collected image. With no match, the icon keeps whatever setHeader gave it. The
	 * arguments fill the placeholders in the order cid, uid, jobid.
	 */
	public final void checkCollected(String uid, String jobid, String cid){
		List<CollectionJobsEntity> collectionJobsEntities = new Select()
				.from(CollectionJobsEntity.class)
				.where("cid=? and uid=? and jobid=?", cid, uid, jobid)
				.execute();
		if(collectionJobsEntities != null && collectionJobsEntities.size() > 0){
			rightImageView2.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_collectioned));
		}
	}
	
	/**  加载职位详情  */
	public final void loadJobDetail(){
		// Used when the screen is opened from the collection list, where the intent entity carries
		// only the ids. The job is fetched by job id and company id.
		final JSONObject o = new JSONObject();
		o.put("jobid",jobid);
		o.put("comid",companyId);
		o.put("datatype","jobDetailForJobIDAndComID");

		JsonPoster.postJson(ControllerPaths.jobManagerPath, o.toString(), json -> {
			DebugLog.logError("jobactivity",o.toJSONString());
			DebugLog.logError("jobactivity",json);

			com.google.gson.Gson gson = new com.google.gson.Gson();
			Type beanType = new JobRelatedJobsType(this).getType();
			BaseBean baseBean = gson.fromJson(json,beanType);
			BaseBean<List<HomeItemEntity.ReletedJobEntity>> bean = (BaseBean<List<HomeItemEntity.ReletedJobEntity>>)baseBean;
			List<HomeItemEntity.ReletedJobEntity> entities = bean.getResponseEntity();
			// The first entry of the returned list is taken as the job.
			HomeItemEntity.ReletedJobEntity job = entities.get(0);

			// jobSonId is set before bindJob, so that bindJob's above-zero check can schedule the
			// related-jobs request.
			jobSonId = StringUtils.isEmpty(job.getJob1_son()) ? 0 : Integer.parseInt(job.getJob1_son());
			
			// The response is copied into the same JobEntity shape that other screens pass in, so
			// bindJob handles both paths the same way.
			GeneralEntity.JobEntity entity = new GeneralEntity.JobEntity();
			entity.setCid(String.valueOf(job.getUid()));	// 企业id
			entity.setUid(AppPrefs.getUid());		// 用户id
			entity.setJobid(String.valueOf(job.getId()));
			entity.setJobsonid(String.valueOf(job.getJob1_son()));
			entity.setJobDetailJobname(job.getName());
			entity.setJobDetailSalary("");
			// Empty salary strings become 0. When both are 0, bindJob shows the salary as
			// negotiable.
			entity.setJobMinSal(StringUtils.isEmpty(job.getMin_salary())?0:Integer.parseInt(job.getMin_salary()));
			entity.setJobMaxSal(StringUtils.isEmpty(job.getMax_salary())?0:Integer.parseInt(job.getMax_salary()));
			entity.setJobDetailLastupdate(job.getLastupdate());
			entity.setJobDetailBrowse(String.valueOf(job.getJobhits()));
			entity.setJobDetailApply(String.valueOf(job.getApplied()));
			entity.setJobDetailRequirType(String.valueOf(job.getType()));
			entity.setJobDetailRequirSex(String.valueOf(job.getSex()));
			entity.setJobDetailRequirAge(String.valueOf(job.getAge()));
			entity.setJobDetailRequirEdu(String.valueOf(job.getEdu()));
			entity.setJobDetailRequirExp(String.valueOf(job.getExp()));
			entity.setJobDetailRequirCityid(String.valueOf(job.getCityid()));
			entity.setJobDetailRequirCityName(job.getCityname());
			entity.setJobDetailCompanyLogo(job.getLogo());
			entity.setJobDetailCompanyName(job.getComname());

			entity.setJobDetailCompanyNature(String.valueOf(job.getPr()));
			entity.setJobDetailCompanyScale(String.valueOf(job.getMun()));
			entity.setJobDetailWelfare(job.getWelfare());
			entity.setJobDetailJobDescription(job.getDescription());

			entity.setLinkAddress(job.getAddress());
			entity.setLinkmail(job.getLinkmail());
			entity.setLinkman(job.getLinkman());
			entity.setLinktel(job.getLinktel());

			bindJob(entity);

		});
		
	}
	
	/**  加载相关职位  */
	public final void loadRelatedJobs(){
		// Called only from bindJob, 1500 ms after binding and only when jobSonId is above 0.
		// job1_son carries that sub-category.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("datatype","reletedJobs");
		jsonObject.put("jobid",jobid);
		jsonObject.put("job1_son",jobSonId);
		JsonPoster.postJson(ControllerPaths.jobManagerPath, jsonObject.toString(), json -> {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			Type beanType = new JobRecommendListType(this).getType();
			BaseBean baseBean = gson.fromJson(json,beanType);
			BaseBean<List<HomeItemEntity.ReletedJobEntity>> bean = (BaseBean<List<HomeItemEntity.ReletedJobEntity>>)baseBean;
			List<HomeItemEntity.ReletedJobEntity> result = bean.getResponseEntity();
			// A null or empty list adds nothing, so the section header never appears without items
			// under it.
			if(result != null){
				if(result.size() > 0)
					showRelatedJobs(result);
			}
		});
	}

	public final void showRelatedJobs(List<HomeItemEntity.ReletedJobEntity> datas){
		// The inflated header layout doubles as the section container. Each item is inflated
		// against it and added to it, and the whole section is then appended to rootContainer,
		// below the contact section.
		LinearLayout layout = (LinearLayout)createGroupHeader(rootContainer, "相关职位", R.mipmap.icon_related_posts);
		for(HomeItemEntity.ReletedJobEntity rj : datas){
			View relatedJobItem = createRelatedJobView(layout, rj);
			layout.addView(relatedJobItem);
		}
		
		layout.invalidate();
		rootContainer.addView(layout);
		rootContainer.invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job);

		// The popup reports the chosen share target through onShare, because this activity is
		// registered as its listener.
		SharePopup popup = new SharePopup(this, R.layout.share_selector_view);
		popup.setListener(this);

		// setHeader comes from BaseActivity and sets up rightImageView1 and rightImageView2. It
		// must run before their listeners are attached and before checkCollected.
		setHeader(Boolean.TRUE, Boolean.FALSE, "职位详情", true, "", ExtraKeys.imgShareKey, ExtraKeys.imgCollectionKey);
		rightImageView1.setOnClickListener(v -> {
            DebugLog.logError("notification", "分享某某大夫舒服！");
            popup.show();
        });
		
		// Collect toggle. One request both adds and removes a collection. The server's data text
		// decides which happened, and the local table is updated to match.
		rightImageView2.setOnClickListener(v -> {
            DebugLog.logError("notification", "收藏职位");
            if(AppUtils.isActionAllowed(mContext)){
                if(!AppUtils.isLoggedIn()){
                    Toast.makeText(mContext,"请先登录再收藏",Toast.LENGTH_SHORT).show();
                }else {
                    // Taps made before bindJob has finished are ignored without any message.
                    if(detailLoaded){
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("uid",AppPrefs.getUid());
                        jsonObject.put("id",jobid);
                        jsonObject.put("datatype","doCollectionJob");
                        jsonObject.put("com_id",companyId);
                        jsonObject.put("com_name",companyName);
                        jsonObject.put("jobname",jobNameView.getText().toString().trim());
                        JsonPoster.postJson(ControllerPaths.personalCenterPath, jsonObject.toString(), json -> {
                            // This reply is parsed with org.json rather than Gson. A JSONException
                            // shows a generic failure toast.
                            try {
                                org.json.JSONObject response = new org.json.JSONObject(json);
                                if(JsonUtil.getIntField(response,"code") == 0){
                                    // Text reporting a successful collection triggers saving a
                                    // local row and showing the collected icon.
                                    if(JsonUtil.getStringField(response,"data").contains("职位收藏成功")){
                                        CollectionJobsEntity entity = new CollectionJobsEntity();
                                        entity.setUid(AppPrefs.getUid());
                                        entity.setCid(String.valueOf(companyId));
                                        entity.setCname(companyName);
                                        entity.setJobid(String.valueOf(jobid));
                                        entity.setJobname(jobNameView.getText().toString().trim());
                                        entity.setSalary(salaryText);
                                        entity.setLinkmail(linkMail);
                                        // currentTimeMillis is divided by 1000 so that
                                        // formatTimestamp receives seconds. The result is today's
                                        // date as yyyy-MM-dd.
                                        entity.setDatetime(DateUtils.formatTimestamp(System.currentTimeMillis()/1000,"yyyy-MM-dd"));
                                        entity.setEdate(DateUtils.formatTimestamp(System.currentTimeMillis()/1000,"yyyy-MM-dd"));

                                        entity.save();
                                        rightImageView2.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_collectioned));
                                    }

                                    // Text reporting a cancelled collection triggers deleting the
                                    // matching local rows and restoring the uncollected icon.
                                    if(JsonUtil.getStringField(response,"data").contains("职位取消成功")){
                                        new Delete().from(CollectionJobsEntity.class).where("cid=? and uid=? and jobid=?",companyId,AppPrefs.getUid(),jobid).execute();
                                        rightImageView2.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_collection));
                                    }

                                    // On code 0 the data text is shown as a toast whichever branch
                                    // ran. On any other code the msg text is shown.
                                    ToastUtils.show(mContext,JsonUtil.getStringField(response,"data"));
                                }else {
                                    ToastUtils.show(mContext,JsonUtil.getStringField(response,"msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(mContext,"收藏失败，请稍后重试");
                            }
                        });
                    }

                }
            }

        });
		
		Bundle extras = getIntent().getExtras();
		// The JobEntity stored under serializableKey drives the whole screen. When it is missing,
		// nothing after setHeader is set up.
		GeneralEntity.JobEntity entity = (GeneralEntity.JobEntity)extras.getSerializable(ExtraKeys.serializableKey);
		if(null != entity){
			// Empty ids become 0. Non-numeric text makes Integer.parseInt throw
			// NumberFormatException.
			jobid = DisplayUtils.isEmpty(entity.getJobid()) ? 0 : Integer.parseInt(entity.getJobid());
			companyId = DisplayUtils.isEmpty(entity.getCid()) ? 0 : Integer.parseInt(entity.getCid());
			checkCollected(AppPrefs.getUid(),String.valueOf(jobid),String.valueOf(companyId));


			DebugLog.logError("jobactivity","cid:"+companyId);
			companyName = entity.getJobDetailCompanyName();
			// initViews must precede every bindJob path below, because bindJob writes into the
			// view fields.
			initViews();
			
			// upperActivity records which screen opened this one. Entries from the main list and
			// from a related-job item carry full details, so they take jobSonId from the entity
			// and bind at once. Collection entries fetch the details through loadJobDetail. Any
			// other value binds nothing, and detailLoaded stays false.
			if(ExtraKeys.mainActivityKey.equals(entity.getUpperActivity())){
				jobSonId = DisplayUtils.isEmpty(entity.getJobsonid()) ? 0 : Integer.parseInt(entity.getJobsonid());
				bindJob(entity);
			}
			
			if(ExtraKeys.collectionActivityKey.equals(entity.getUpperActivity())){	// 收藏进来的职位信息
				loadJobDetail();
			}
			
			if(ExtraKeys.jobActivityKey.equals(entity.getUpperActivity())){	// 相关职位进来的
				jobSonId = DisplayUtils.isEmpty(entity.getJobsonid()) ? 0 : Integer.parseInt(entity.getJobsonid());
				bindJob(entity);
			}

			// All three call views share callClickListener.
			findViewById(R.id.bottom_call_layout).setOnClickListener(callClickListener);
			findViewById(R.id.bottom_call_iv).setOnClickListener(callClickListener);
			findViewById(R.id.bottom_call_btm).setOnClickListener(callClickListener);

			Button button = (Button)findViewById(R.id.bottom_send_btn);

			// Company accounts see the label 邀请面试 and other accounts see 投递简历. Both labels use the
			// same applyClickListener.
			if(ServerUrls.companySignType.equals(AppPrefs.getSignType())){
				button.setText("邀请面试");
			}else {
				button.setText("投递简历");
			}
			button.setOnClickListener(applyClickListener);
			findViewById(R.id.bottom_chat_btn).setOnClickListener(chatClickListener);

		}

	}

	/**
	 * When AppUtils.isActionAllowed passes, opens CompanyActivity with a CompanyEntity marked with
	 * jobActivityKey as the calling screen.
	 */
	public OnClickListener companyClickListener = v -> {
        if(AppUtils.isActionAllowed(mContext)){
            Intent intent = new Intent(mContext, CompanyActivity.class);
            GeneralEntity.CompanyEntity bean = new GeneralEntity.CompanyEntity();
            bean.setCid(String.valueOf(companyId));
            bean.setCname(companyName);
            bean.setUpperActivity(ExtraKeys.jobActivityKey);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.companyKey, bean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };
	
	/**
	 * Requires a stored uid. Without CALL_PHONE permission it requests the permission with code 1.
	 * onRequestPermissionsResult then places the call if the permission is granted.
	 */
	public OnClickListener callClickListener = v -> {
        if(StringUtils.isEmpty(AppPrefs.getUid())){
            Toast.makeText(mContext,"未登录，不能直接打电话",Toast.LENGTH_SHORT).show();
        }else {
            if(PermissionChecker.getInstance().hasCallPhonePermission(mContext)){
                CallUtils.callPhone(mContext,"职位"+jobName, linkTel);
            }else {
                android.support.v4.app.ActivityCompat.requestPermissions(JobActivity.this,new String[]{Manifest.permission.CALL_PHONE},1);
            }
        }
    };
	
	/**
	 * Requires a stored uid, then asks for confirmation. The positive button calls
	 * sendResumeToApply, and the negative handler does nothing itself.
	 */
	public OnClickListener applyClickListener = v -> {
        if(StringUtils.isEmpty(AppPrefs.getUid())){
            Toast.makeText(mContext,"你还没有登录哟！",Toast.LENGTH_SHORT).show();
        }else {
            AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
            builder.builder();
            builder.setTitle("系统提示");
            builder.setMsg("您确定要申请面试这个职位吗？");
            builder.setPositiveButton("确定申请", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendResumeToApply();
                }
            });
            builder.setNegativeButton("还没想好", new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            builder.show();
        }
    };
	
	/**
	 * Opens a chat whose user id is the company id. The avatar is companyLogoUrl, which is empty
	 * when the job has no logo, and the nickname is the company name from the intent.
	 */
	public OnClickListener chatClickListener = v -> {
        if(StringUtils.isEmpty(AppPrefs.getUid())){
            Toast.makeText(mContext,"你还没有登录哟！",Toast.LENGTH_SHORT).show();
        }else {
            if(AppUtils.isActionAllowed(mContext)){
                RegisterOptionalUserInfo userInfo = new RegisterOptionalUserInfo();
                userInfo.setAvatar(companyLogoUrl);
                userInfo.setNickname(companyName);

                ChatRegistrar.registerAndOpenChat(mContext,String.valueOf(companyId),userInfo);
            }
        }
    };

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Case 1 matches the request code used in callClickListener. Only grantResults[0] is
		// checked, because a single permission was requested.
		switch (requestCode){
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(mContext,"已同意权限请求",Toast.LENGTH_SHORT).show();
					CallUtils.callPhone(mContext,"职位"+jobName, linkTel);
				} else {
					Toast.makeText(mContext,"用户已拒绝权限申请",Toast.LENGTH_SHORT).show();

				}
				break;
			default:break;
		}
	}
	
	/**
	 * Fills every view from a JobEntity. It runs once per screen, from onCreate or from
	 * loadJobDetail. Each call also appends a contact section, may schedule related jobs and
	 * requests the application count.
	 */
	public final void bindJob(GeneralEntity.JobEntity entity){
		
		jobName = entity.getJobDetailJobname();
		jobNameView.setText(jobName);
		linkMail = entity.getLinkmail();

		minSalary = entity.getJobMinSal();
		maxSalary = entity.getJobMaxSal();
		// Salary rules, applied in order. Min 0 and max 3000 give 3000元以下/月. Min 3000 and max 5000
		// give 3000 - 5000 元/月. Equal min and max, for example 0 and 0, stay 面议/月.
		salaryText = "面议/月";
		if(minSalary==0 && maxSalary != 0){
			salaryText = String.format("%s元以下/月",maxSalary);
		}
		if(minSalary > 0 && !minSalary.equals(maxSalary)){
			salaryText = String.format("%s - %s 元/月", minSalary, maxSalary);
		}
		// This rule overrides the range rule. For example, min 3000 and max 200000000 first
		// produce a range and then become 3000元以上/月.
		if(minSalary > 0 && maxSalary > 100000000){
			salaryText = String.format("%s元以上/月",minSalary);
		}

		salaryView.setText(salaryText);

		// A present lastupdate is formatted as yyyy-MM-dd. When it is empty, today's date from
		// getDateAfterDays(0) is shown instead.
		if(!StringUtils.isEmpty(entity.getJobDetailLastupdate())){
			String update = DateUtils.formatTimestampString(entity.getJobDetailLastupdate(),"yyyy-MM-dd");			
			lastUpdateView.setText(String.format("更新时间：%s", update));
		}else{
			Date d = DateUtils.getDateAfterDays(0);
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);			
			lastUpdateView.setText(String.format("更新时间：%s",sdf.format(d)));
		}
		
		browseView.setText(String.format("浏览：%s",entity.getJobDetailBrowse()));
		applyCountView.setText(String.format("申请：%s",entity.getJobDetailApply()));
		
		// Each requirement code is parsed, with 0 used when it is empty, and mapped to its label
		// through the matching option list from OptionLists.
		int jobType = DisplayUtils.isEmpty(entity.getJobDetailRequirType())? 0 : Integer.parseInt(entity.getJobDetailRequirType());
		String type = AppUtils.findLabelForCode(jobType, OptionLists.jobTypeOptions(Boolean.TRUE));
		requirTypeView.setText(String.format("性质：%s", type));

		int sex = DisplayUtils.isEmpty(entity.getJobDetailRequirSex()) ? 0 : Integer.parseInt(entity.getJobDetailRequirSex());
		String sexStr = AppUtils.findLabelForCode(sex, OptionLists.genderOptions(Boolean.TRUE));
		requirSexView.setText(String.format("性别：%s", sexStr));

		int age = DisplayUtils.isEmpty(entity.getJobDetailRequirAge()) ? 0 : Integer.parseInt(entity.getJobDetailRequirAge());
		String ageStr = AppUtils.findLabelForCode(age, OptionLists.ageOptions(Boolean.TRUE));
		requirAgeView.setText(String.format("年龄：%s",ageStr));

		int edu = DisplayUtils.isEmpty(entity.getJobDetailRequirEdu()) ? 0 : Integer.parseInt(entity.getJobDetailRequirEdu());
		String eduStr = AppUtils.findLabelForCode(edu, OptionLists.educationOptions(Boolean.TRUE));
		requirEduView.setText(String.format("学历：%s", eduStr));

		int exp = DisplayUtils.isEmpty(entity.getJobDetailRequirExp()) ? 0 : Integer.parseInt(entity.getJobDetailRequirExp());
		String expStr = AppUtils.findLabelForCode(exp,OptionLists.workExperienceOptions(Boolean.TRUE));
		requirExpView.setText(String.format("经验：%s",expStr));

		cityView.setText(String.format("地点：%s",entity.getJobDetailRequirCityName()));
		
		if(!StringUtils.isEmpty(entity.getJobDetailCompanyLogo())){
			// The logo file name is joined to companyUploadUrl with a slash. Glide loads the
			// result using the circle options built with ic_image. The joined URL is kept for chat
			// and apply.
			companyLogoUrl = String.format("%s/%s", ServerUrls.companyUploadUrl, entity.getJobDetailCompanyLogo());
			com.bumptech.glide.Glide.with(mContext).load(companyLogoUrl).apply(ImageOptions.getInstance().getCircleOptions(R.drawable.ic_image)).into(companyLogoView);
		}else{
			companyLogoView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_image));
		}
		companyNameView.setText(entity.getJobDetailCompanyName());

		int companyNature = DisplayUtils.isEmpty(entity.getJobDetailCompanyNature()) ? 0 : Integer.parseInt(entity.getJobDetailCompanyNature());
		companyNatureView.setText(AppUtils.findLabelForCode(companyNature, OptionLists.companyTypeOptions()));
		
		int scale = DisplayUtils.isEmpty(entity.getJobDetailCompanyScale()) ? 0 : Integer.parseInt(entity.getJobDetailCompanyScale());
		companyScaleView.setText(AppUtils.findLabelForCode(scale, OptionLists.companySizeOptions()));
		
		// The certified icon is set for every bound job.
		authStatusView.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_state_certified));

		if(!DisplayUtils.isEmpty(entity.getJobDetailWelfare())){
			welfareLayout.setVisibility(View.VISIBLE);
			// AppUtils.toKeysString converts the stored welfare value into the comma-separated
			// text that showWelfareTags splits.
			String results = AppUtils.toKeysString(entity.getJobDetailWelfare());
			showWelfareTags(results);
		}else {
			welfareLayout.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(entity.getJobDetailJobDescription())){
			descriptionView.setText(Html.fromHtml(entity.getJobDetailJobDescription()));
		}else {
			descriptionView.setText("该企业暂未填写职位要求");
		}
		
		
		// Contact section. Users without a stored uid see a login prompt instead of the contact
		// details.
		linkTel = entity.getLinktel();
		LinearLayout layout = (LinearLayout)createGroupHeader(rootContainer, "联系方式", R.mipmap.icon_call_blue);
		if(StringUtils.isEmpty(AppPrefs.getUid())){
			View unlogin = createUnloginView(layout);
			layout.addView(unlogin);
		}else{
			Map<String, Object> data = new HashMap<>();
			data.put("linkman", entity.getLinkman());
			data.put("linktel", linkTel);
			data.put("linkmail", entity.getLinkmail());
			data.put("address", entity.getLinkAddress());
			View linkmanView = createLinkInfoView(layout, data);
			layout.addView(linkmanView);
		}
		
		layout.invalidate();
		rootContainer.addView(layout);
		
		// Related jobs are requested 1500 ms later, and only when a sub-category id above 0 is
		// known.
		if(jobSonId > 0)
			new Handler().postDelayed(this::loadRelatedJobs, 1500);
		
		// The live count replaces the applied value written above once the reply arrives.
		loadApplyCount();
		
		rootContainer.invalidate();
		
		// Set last, so the collect button works only after every field it reads has been filled.
		detailLoaded = true;
	}

	@Override
	public void onShare(int type) {
		// The title and text use companyName and the job name shown in the view. The URL carries
		// jobid.
		ShareParams params = new ShareParams();
		params.setShareType(3);
		params.setText(String.format("%s招聘%s招聘信息简介,内容包括：工资待遇,基本要求,职位描述,工作地点等招聘信息",companyName,jobNameView.getText()));
		params.setTitle(String.format("%s正在招聘[%s]职位",companyName,jobNameView.getText()));
		params.setUrl(String.format("m.recruit.example/job.php?id=%s",jobid));
		// Type 1 shares to a WeChat friend, type 2 to WeChat Moments and type 3 to WeChat
		// Favorites. Any other type does nothing. Each share runs only when
		// AppUtils.isActionAllowed passes, and passes no result callback.
		switch (type){
			case 1:
				DebugLog.logError("notification","分享给朋友");
				if(AppUtils.isActionAllowed(mContext)){
					JShareInterface.share(Wechat.Name,params, null);
				}
				break;
			case 2:
				DebugLog.logError("notification","分享到朋友圈");
				if(AppUtils.isActionAllowed(mContext)){
					JShareInterface.share(WechatMoments.Name,params, null);
				}
				break;
			case 3:
				DebugLog.logError("notification","分享到收藏");
				if(AppUtils.isActionAllowed(mContext)){
					JShareInterface.share(WechatFavorite.Name,params, null);
				}
				break;
		}

	}

	public final View createGroupHeader(LinearLayout parentView, String title, int iconResourse){
		/*！----------------------------主布局-----------------------------*/
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_job_group_header, parentView, false);
		// The header is inflated with attachToRoot set to false, so the caller decides where to
		// add it. setBounds is required because setCompoundDrawables draws the drawable at the
		// bounds it is given.
		TextView titleView = (TextView)view.findViewById(R.id.job_detail_group_header);
		
		titleView.setText(title);
		
		Drawable drawable = ContextCompat.getDrawable(mContext, iconResourse);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		titleView.setCompoundDrawables(drawable, null, null, null);
		
		return view;
	}
	
	public final View createLinkInfoView(LinearLayout parentView, Map<String, Object> data){
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_job_link_info, parentView, false);
		// Java's %s formats a missing map value as the text null.
		TextView linkman = (TextView)view.findViewById(R.id.job_detail_info_linkman);
		TextView linktel = (TextView)view.findViewById(R.id.job_detail_info_linktel);
		TextView linkmail = (TextView)view.findViewById(R.id.job_detail_info_linkmail);
		TextView address = (TextView)view.findViewById(R.id.job_detail_info_address);
		
		linkman.setText(String.format("联 系 人：%s",data.get("linkman")));
		linktel.setText(String.format("联系电话：%s",data.get("linktel")));
		linkmail.setText(String.format("联系邮箱：%s",data.get("linkmail")));
		address.setText(String.format("联系地址：%s",data.get("address")));
		
		return view;
	}
	
	public final View createUnloginView(LinearLayout parentView){
		// The login button finishes this screen and every open MainActivity through ActivityStack.
		// It then starts a new MainActivity with mainFragmentSerializableKey set to intThree.
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_job_link_infot_unlogin, parentView, false);
		TextView warnView = (TextView)view.findViewById(R.id.info_unlogin_warn);
		Button loginBtn = (Button)view.findViewById(R.id.info_unlogin_login);
		
		warnView.setText(String.format("%s","个人登录后才可以查看联系方式！"));
		loginBtn.setText(String.format("%s","立即登录"));
		loginBtn.setOnClickListener(v -> {
                Intent intent = new Intent(mContext,MainActivity.class);
                intent.putExtra(ExtraKeys.mainFragmentSerializableKey, ExtraKeys.intThree);
                finish();
                ActivityStack.getManager().finishActivitiesOfClass(MainActivity.class);
                startActivity(intent);
            });
		
		return view;
	}
	
	public final View createRelatedJobView(LinearLayout parentView, final HomeItemEntity.ReletedJobEntity entity){
		
		// Builds one related-job row. Tapping the row replaces this screen with a new JobActivity
		// for that job.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_releted_pos_list, parentView, false);
		LinearLayout lay = (LinearLayout)view.findViewById(R.id.item_releted_job_layout);
		
		TextView jobName = (TextView)view.findViewById(R.id.item_releted_job_name);
		TextView salary = (TextView)view.findViewById(R.id.item_releted_job_salary);
		TextView baseInfo = (TextView)view.findViewById(R.id.item_releted_job_base_info);
		TextView urgent = (TextView)view.findViewById(R.id.item_releted_job_urgent);
		TextView comname = (TextView)view.findViewById(R.id.item_releted_job_comname);
		TextView lastupdate = (TextView)view.findViewById(R.id.item_releted_job_lastupdate);

		jobName.setText(entity.getName());
		
		// The urgent badge shows only when urgent parses to a value above 0. An empty value hides
		// it.
		int urgentNum = StringUtils.isEmpty(entity.getUrgent())?0:Integer.parseInt(entity.getUrgent());
		if(urgentNum > 0){
			urgent.setVisibility(View.VISIBLE);
		}else{
			urgent.setVisibility(View.GONE);
		}
		
		// 更新时间
		long timeStamp = Long.parseLong(entity.getLastupdate());
		
		//教育 工作经验 
		String ageStr = AppUtils.findLabelForTextOrEmpty(entity.getExp(), OptionLists.workExperienceOptions(Boolean.TRUE));
		String sexStr = AppUtils.findLabelForTextOrEmpty(entity.getSex(), OptionLists.genderOptions(Boolean.TRUE));
		String eduStr = AppUtils.findLabelForTextOrEmpty(entity.getEdu(), OptionLists.educationOptions(Boolean.TRUE));
		// The summary line reads sex, then the experience label (held in ageStr and taken from
		// getExp), then education. findLabelForTextOrEmpty fills each slot.
		String baseInfoStr = String.format("%s | %s | %s",sexStr,ageStr,eduStr);
		
		// Uses the same salary rules as bindJob, with primitive int comparison. For example, min
		// 2000 and max 2000 stay 面议/月.
		int minSal = StringUtils.isEmpty(entity.getMin_salary())?0:Integer.parseInt(entity.getMin_salary());
		int maxSal = StringUtils.isBlank(entity.getMax_salary())?0:Integer.parseInt(entity.getMax_salary());
		
		String salaryStr = "面议/月";
		if(minSal==0 && maxSal != 0){
			salaryStr = String.format("%s元以下/月",maxSal);
		}
		if(minSal > 0 && minSal != maxSal){
			salaryStr = String.format("%s - %s 元/月", minSal, maxSal);
		}
		if(minSal > 0 && maxSal > 100000000){
			salaryStr = String.format("%s元以上/月",minSal);
		}
		
		salary.setText(salaryStr);
		comname.setText(entity.getComname());
		// The lastupdate value parsed above must be a numeric seconds value, or Long.parseLong
		// throws. It is shown as MM-dd.
		lastupdate.setText(DateUtils.formatTimestamp(timeStamp,"MM-dd"));
		
		baseInfo.setText(baseInfoStr);
		
		// When AppUtils.isActionAllowed passes, copies every field into a new JobEntity, so the
		// new screen binds at once without another request.
		lay.setOnClickListener(v -> {
            if(AppUtils.isActionAllowed(mContext)){
                GeneralEntity.JobEntity entity1 = new GeneralEntity.JobEntity();
                entity1.setCid(String.valueOf(entity.getUid()));	// 企业id
                entity1.setUid(AppPrefs.getUid());		// 用户id
                entity1.setJobid(String.valueOf(entity.getId()));
                entity1.setJobsonid(String.valueOf(entity.getJob1_son()));
                entity1.setJobDetailJobname(entity.getName());
                entity1.setJobDetailSalary("");

                entity1.setJobMinSal(StringUtils.isEmpty(entity.getMin_salary())?0:Integer.parseInt(entity.getMin_salary()));
                entity1.setJobMaxSal(StringUtils.isEmpty(entity.getMax_salary())?0:Integer.parseInt(entity.getMax_salary()));

                entity1.setJobDetailLastupdate(entity.getLastupdate());
                entity1.setJobDetailBrowse(String.valueOf(entity.getJobhits()));
                entity1.setJobDetailApply(String.valueOf(entity.getApplied()));
                entity1.setJobDetailRequirType(String.valueOf(entity.getType()));
                entity1.setJobDetailRequirSex(String.valueOf(entity.getSex()));
                entity1.setJobDetailRequirAge(String.valueOf(entity.getAge()));
                entity1.setJobDetailRequirEdu(String.valueOf(entity.getEdu()));
                entity1.setJobDetailRequirExp(String.valueOf(entity.getExp()));
                entity1.setJobDetailRequirCityid(String.valueOf(entity.getCityid()));
                entity1.setJobDetailRequirCityName(entity.getCityname());
                entity1.setJobDetailCompanyLogo(entity.getLogo());
                entity1.setJobDetailCompanyName(entity.getComname());

                entity1.setJobDetailCompanyNature(String.valueOf(entity.getPr()));
                entity1.setJobDetailCompanyScale(String.valueOf(entity.getMun()));
                entity1.setJobDetailWelfare(entity.getWelfare());
                entity1.setJobDetailJobDescription(entity.getDescription());
                entity1.setLinkAddress(entity.getAddress());
                entity1.setLinkmail(entity.getLinkmail());
                entity1.setLinkman(entity.getLinkman());
                entity1.setLinktel(entity.getLinktel());

                // jobActivityKey makes onCreate take the direct-bind branch.
                entity1.setUpperActivity(ExtraKeys.jobActivityKey);

                Intent intent = new Intent(mContext,JobActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtraKeys.serializableKey, entity1);
                intent.putExtras(bundle);
                startActivity(intent);
                // finish() replaces this job screen with the related one instead of stacking
                // another copy on top of it.
                finish();
            }
        });
		
		return view;
	}
}
