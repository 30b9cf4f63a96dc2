/*
 * Fills one resume list row from a ResumeBean. The constructor looks up the row's child views
 * once, and bindData writes the name, target job, age, education, experience, expected area,
 * update date, salary and avatar into them. Coded fields (experience, education, sex, salary) are
 * turned into labels through option lists. The expected city id is resolved through the area
 * database together with its parent area. setContext must be called before bindData, because the
 * area lookups and default drawables use mContext, and setKeyword decides whether the name and
 * target job are highlighted.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.base.app.core.ImageLoader;
import app.constants.ServerUrls;
import app.network.util.AppUtils;
import app.network.util.AreaDatabase;
import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.BirthdayUtils;
import app.network.util.LogUtil;
import app.network.util.StringUtils;
import app.network.util.HighlightUtils;

import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.ResumeBean;

public class ResumeViewHolder extends RecyclerView.ViewHolder {

    public Context mContext;
    public CircleImageView item_resume_img_logo;
    public TextView item_index_resume_nick_name;
    public TextView item_date_time;
    public TextView item_job_state;
    public TextView item_index_resume_age;
    public TextView item_index_resume_edu;
    public TextView item_index_resume_exp;
    public ImageView item_resume_img_sex;
    public TextView item_index_resume_intention_job;
    public TextView item_index_resume_intention_sal;
    /**
     * Search term to highlight in red; until setKeyword supplies a non-empty value, bindData shows
     * the name plain and highlights only the expected job name inside the target-job line.
     */
    public String keyword = "";

    public ResumeViewHolder(View itemView) {
        super(itemView);

        item_resume_img_logo = itemView.findViewById(R.id.item_resume_img_logo);
        item_resume_img_sex = itemView.findViewById(R.id.item_resume_img_sex);
        item_index_resume_nick_name = itemView.findViewById(R.id.item_index_resume_nick_name);
        item_job_state = itemView.findViewById(R.id.item_job_state);
        item_index_resume_age = itemView.findViewById(R.id.item_index_resume_age);
        item_index_resume_edu = itemView.findViewById(R.id.item_index_resume_edu);
        item_index_resume_exp = itemView.findViewById(R.id.item_index_resume_exp);
        item_date_time = itemView.findViewById(R.id.item_date_time);
        item_index_resume_intention_job = itemView.findViewById(R.id.item_index_resume_intention_job);
        item_index_resume_intention_sal = itemView.findViewById(R.id.item_index_resume_intention_sal);
    }

    public void bindData(ResumeBean resumeBean){
        // The target-job line reads "正在找 " followed by the expected job name, so a keyword match
        // or the default highlight lands inside this composed text.
        String searchedText = String.format("正在找 %s", resumeBean.getExpect_name());//简历期望职业
        if (!StringUtils.isEmpty(getKeyword()))
        {
            item_index_resume_nick_name.setText(HighlightUtils.highlight(resumeBean.getName(), getKeyword(), "#ff0000"));
            item_index_resume_intention_job.setText(HighlightUtils.highlight(searchedText, getKeyword(), "#ff0000"));
        }else
        {
            item_index_resume_nick_name.setText(resumeBean.getName());
            item_index_resume_intention_job.setText(HighlightUtils.highlightWithDefaultColor(searchedText, resumeBean.getExpect_name()));
        }

        //获取年龄
        int age = BirthdayUtils.getAge(BirthdayUtils.parse(resumeBean.getBirthday()));
        //获取经验
        String exp = AppUtils.findLabelForCodeOrEmpty(resumeBean.getExp(), OptionLists.workExperienceOptions(true));
        //获取学历
        String edu = AppUtils.findLabelForCodeOrEmpty(resumeBean.getEdu(), OptionLists.educationOptions(true));
        //获取性别
        String sex = AppUtils.findLabelForCodeOrEmpty(resumeBean.getSex(), OptionLists.genderOptions(true));

        // Age comes from the parsed birthday and is shown with the 岁 suffix, so an age of 25 gives
        // "25岁".
        item_index_resume_age.setText(String.format("%s岁", age));
        item_index_resume_edu.setText(edu);
        item_index_resume_exp.setText(exp);
        AreaEntity areaCityEntity = AreaDatabase.queryAreaById(mContext, String.valueOf(resumeBean.getCityid_expect()));
        // The expected city's parent id is looked up a second time to get its province, so the row
        // reads "province - city" using the area names from both records.
        AreaEntity areaProviceEntity = AreaDatabase.queryAreaById(mContext, String.valueOf(areaCityEntity.getParentId()));
        item_job_state.setText(String.format("%s - %s", areaProviceEntity.getAreaName(), areaCityEntity.getAreaName()));
        // Only the month and day of the last update are shown, in MM-dd form.
        item_date_time.setText(DateUtils.formatTimestamp(resumeBean.getExpect_lastupdate(), "MM-dd"));
        item_index_resume_intention_sal.setText(AppUtils.findLabelForCode(resumeBean.getSalary(), OptionLists.salaryOptions(true)));
        LogUtil.e("resume", "index.item.sex:" + resumeBean.getSex());
        // With a photo, its URL is the resume upload base plus "/" plus the stored file name, and
        // the loader receives both image views and the raw sex code; the gender-based defaults
        // below run only when there is no photo.
        if (!StringUtils.isEmpty(resumeBean.getPhoto()))
        {
            String url = String.format("%s/%s", ServerUrls.resumeUploadUrl, resumeBean.getPhoto());
            LogUtil.e("resume","index.item.url:"+url);
            ImageLoader.loadAvatar(mContext, item_resume_img_logo, item_resume_img_sex, String.valueOf(resumeBean.getSex()), url);
        } else
        {
            // Default avatars depend on the gender label from the option list, not on the raw
            // code: 男 and 女 each get their own avatar and sex icon, and any other label shows a
            // generic image and hides the sex icon.
            if ("男".equals(sex))
            {
                item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.r2n));
                item_resume_img_sex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_sex_men));
                item_resume_img_sex.setVisibility(View.VISIBLE);
            }else if ("女".equals(sex))
            {
                item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.r5));
                item_resume_img_sex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_sex_women));
                item_resume_img_sex.setVisibility(View.VISIBLE);
            }else
            {
                item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_image));
                item_resume_img_sex.setVisibility(View.GONE);
            }
        }
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * Must be called before bindData, since the constructor never sets mContext.
     */
    public void setContext(Context context){
        mContext = context;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public String getKeyword(){
        return keyword;
    }
}
