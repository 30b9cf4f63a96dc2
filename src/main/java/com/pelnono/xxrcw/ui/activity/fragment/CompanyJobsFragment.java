/*
 * Shows one company's job postings inside a fragment. The uid given to newInstance is kept in the
 * arguments bundle, read back in onCreate, and sent by onCreateView's load request to the
 * enterprise center path. The JSON reply is parsed with Gson, and each job in data.joblist becomes
 * an inflated row appended to the root container. Tapping a row copies that job's fields into a
 * serializable job entity, opens JobActivity with it and finishes the hosting activity.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.ActivityStack;
import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;

import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.respentity.CompanyJobsEntity;
import com.pelnono.xxrcw.ui.activity.JobActivity;

import java.util.List;

/**
 * 企业中心-企业职位信息页面
 * A simple {@link Fragment} subclass.
 * Use the {@link CompanyJobsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompanyJobsFragment extends Fragment {
    /**
     * Key under which newInstance stores the uid and onCreate reads it back; both sides must use
     * this same key.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Company uid sent in the load request; it stays null when the fragment has no arguments, and
     * null is then sent as is.
     */
    public String uid;

    /**
     * Target that showJobs appends rows to; rows are only added, never cleared.
     */
    public LinearLayout rootContainer;

    public CompanyJobsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CompanyJobsFragment.
     */
    public static CompanyJobsFragment newInstance(String param1) {
        // Passing the uid through arguments rather than a field lets it survive the system
        // recreating the fragment through the empty constructor.
        CompanyJobsFragment fragment = new CompanyJobsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so uid is set by the time loadCompanyJobs builds its
        // request.
        if (getArguments() != null) {
            uid = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_company_jobs, container, false);

        // Must be assigned before loadCompanyJobs, because the reply callback writes rows into it.
        rootContainer = (LinearLayout) view.findViewById(R.id.fragment_company_jobs_root_container);

        loadCompanyJobs();

        return view;
    }

    /**
     * 需要载入企业招聘职位列表.
     */
    public final void loadCompanyJobs() {
        // Request body carries the company uid and the request type getComDetail.
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("datatype", "getComDetail");

        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath,
                json.toString(),
                result -> {
                    DebugLog.logError("company", "con:::" + result);
                    // The reply must carry data.joblist; showJobs iterates it directly.
                    // A reply that comes after the fragment has left its screen is dropped.
                    if (getActivity() == null) return;
                    CompanyJobsEntity entity = new Gson().fromJson(result, CompanyJobsEntity.class);
                    showJobs(entity.getData().getJoblist());  // 显示API返回的工作职位信息
                });
    }

    // 显示工作列表
    public final void showJobs(List<CompanyJobsEntity.DataBean.JoblistBean> joblistEntities) {
        // One row per bean, in list order; an empty list adds nothing.
        for (CompanyJobsEntity.DataBean.JoblistBean bean : joblistEntities) {
            rootContainer.addView(createJobItemView(rootContainer, bean));
        }
        rootContainer.invalidate();
    }

    /**
     * Inflates with the container as parent only for layout params (attachToRoot is false), so the
     * caller adds the row itself.
     */
    public final View createJobItemView(LinearLayout mContainer, final CompanyJobsEntity.DataBean.JoblistBean bean) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_releted_pos_list, mContainer, false);

        LinearLayout jobLayoutBtn = (LinearLayout) view.findViewById(R.id.item_releted_job_layout);
        TextView jobNameTxt = (TextView) view.findViewById(R.id.item_releted_job_name);
        TextView jobSalaryTxt = (TextView) view.findViewById(R.id.item_releted_job_salary);
        TextView jobBaseInfoTxt = (TextView) view.findViewById(R.id.item_releted_job_base_info);
        TextView jobUrgentTxt = (TextView) view.findViewById(R.id.item_releted_job_urgent);
        TextView jobComNameTxt = (TextView) view.findViewById(R.id.item_releted_job_comname);
        TextView jobUpdateTxt = (TextView) view.findViewById(R.id.item_releted_job_lastupdate);

        jobNameTxt.setText(bean.getName());

        // Any positive urgent value shows the tag; zero or below uses GONE so the tag takes no
        // space.
        if (bean.getUrgent() > 0) {  // 是否急聘
            jobUrgentTxt.setVisibility(View.VISIBLE);
        } else {
            jobUrgentTxt.setVisibility(View.GONE);
        }

        // lastupdate must be a numeric string, or parseLong throws NumberFormatException; the
        // value is later shown as month-day only.
        final long lastUpdate = Long.parseLong(bean.getLastupdate());

        // Each code is mapped to its label through an option list; the base line reads gender |
        // experience | education.
        String expFinded = AppUtils.findLabelForCode(bean.getExp(), OptionLists.workExperienceOptions(true));
        String baseInfoStr = String.format("%s | %s | %s", AppUtils.findLabelForCode(bean.getSex(),
                OptionLists.genderOptions(true)), expFinded,
                AppUtils.findLabelForCode(bean.getEdu(), OptionLists.educationOptions(true)));

        int minSal = bean.getMin_salary();
        int maxSal = bean.getMax_salary();
        // The checks below run in order and later ones overwrite earlier ones. min 0, max 3000
        // gives "3000元以下/月"; min 3000, max 5000 gives "3000 - 5000 元/月"; min 3000, max 200000000
        // first gets the range, then "3000元以上/月"; min equal to max, or both 0, keeps "面议/月".
        String showSalary = "面议/月";
        if (minSal == 0 && maxSal != 0) {
            showSalary = String.format("%s元以下/月", maxSal);
        }

        if (minSal > 0 && minSal != maxSal) {
            showSalary = String.format("%s - %s 元/月", minSal, maxSal);
        }

        if (minSal > 0 && maxSal > 100000000) {
            showSalary = String.format("%s元以上/月", minSal);
        }

        jobSalaryTxt.setText(showSalary);  // 显示薪资
        jobComNameTxt.setText(bean.getComname());
        jobUpdateTxt.setText(DateUtils.formatTimestamp(lastUpdate, "MM-dd"));
        jobBaseInfoTxt.setText(baseInfoStr);

        // The listener captures this row's bean, so each row opens its own job.
        jobLayoutBtn.setOnClickListener(onClick -> {
            GeneralEntity.JobEntity jobEntity = new GeneralEntity.JobEntity();
            // cid is the posting company's uid, while uid below is the signed-in user's uid from
            // preferences.
            jobEntity.setCid(String.valueOf(bean.getUid()));
            jobEntity.setUid(AppPrefs.getUid());
            jobEntity.setJobid(String.valueOf(bean.getId()));  // 工作ID
            jobEntity.setJobsonid(String.valueOf(bean.getJob1_son()));
            jobEntity.setJobDetailJobname(bean.getName());  // 工作名称
            // Salary text is left empty; the numeric min and max are passed instead.
            jobEntity.setJobDetailSalary("");
            jobEntity.setJobMinSal(bean.getMin_salary());
            jobEntity.setJobMaxSal(bean.getMax_salary());
            jobEntity.setJobDetailLastupdate(bean.getLastupdate());
            jobEntity.setJobDetailBrowse(String.valueOf(bean.getJobhits()));  // 浏览量
            jobEntity.setJobDetailApply(String.valueOf(bean.getApplied()));
            jobEntity.setJobDetailRequirType(String.valueOf(bean.getType()));
            jobEntity.setJobDetailRequirSex(String.valueOf(bean.getSex()));
            jobEntity.setJobDetailRequirAge(String.valueOf(bean.getAge()));
            jobEntity.setJobDetailRequirEdu(String.valueOf(bean.getEdu()));  // 学历要求
            jobEntity.setJobDetailRequirExp(String.valueOf(bean.getExp()));  // 工作经验
            jobEntity.setJobDetailRequirCityid(String.valueOf(bean.getCityid()));  // 城市ID
            jobEntity.setJobDetailRequirCityName(bean.getCityname());  // 城市名称
            jobEntity.setJobDetailCompanyLogo(bean.getLogo());
            jobEntity.setJobDetailCompanyName(bean.getComname());
            jobEntity.setJobDetailCompanyNature(String.valueOf(bean.getPr()));
            jobEntity.setJobDetailCompanyScale(String.valueOf(bean.getMun()));
            jobEntity.setJobDetailWelfare(bean.getWelfare());
            jobEntity.setJobDetailJobDescription(bean.getDescription());
            jobEntity.setLinkAddress(bean.getAddress());
            jobEntity.setLinkmail(bean.getLinkmail());
            jobEntity.setLinkman(bean.getLinkman());
            jobEntity.setLinktel(bean.getLinktel());
            // Marks this screen as the caller in the entity handed to JobActivity.
            jobEntity.setUpperActivity(ExtraKeys.jobActivityKey);

            // The entity travels as a Serializable extra under serializableKey.
            Intent gotoIntent = new Intent(getActivity(), JobActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, jobEntity);
            gotoIntent.putExtras(bundle);
            startActivity(gotoIntent);
            // Finishing the hosting activity keeps the back button from returning to it.
            getActivity().finish();

            ActivityStack.getManager().finishActivitiesOfClass(JobActivity.class);
        });
        return view;
    }
}
