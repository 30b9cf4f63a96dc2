/*
 * Shows one job posting in a list row: name and company with the keyword highlighted, salary text,
 * urgent badge, last-update date, a "sex | experience | education" line, the city name and up to
 * five welfare tags. bindPosition turns numeric codes into labels through the shared option lists,
 * builds the salary text from the minimum and maximum, and hands the welfare string to
 * createWelfareTags, which rebuilds the tag views in the FlowLayout. The context must be set
 * before binding, since the tag views are created from it.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.HighlightUtils;
import app.network.util.StringUtils;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.PositionBean;
import com.pelnono.library.view.FlowLayout;

public class PositionViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public TextView jobname, companyName, salary, lastupdate, baseInfo, item_job_urgent
            , item_job_new, item_job_cityid;

    public FlowLayout welfareLayout;
    /**
     * Empty by default; while empty, name and company are shown without highlighting.
     */
    public String keyword = "";


    public PositionViewHolder(View itemView) {
        super(itemView);

        jobname = itemView.findViewById(R.id.item_job_name);
        companyName = itemView.findViewById(R.id.item_job_comname);
        lastupdate = itemView.findViewById(R.id.item_job_lastupdate);

        salary = itemView.findViewById(R.id.item_job_salary);
        baseInfo = itemView.findViewById(R.id.item_base_info);
        item_job_urgent = itemView.findViewById(R.id.item_job_urgent);
        item_job_new = itemView.findViewById(R.id.item_job_new);
        item_job_cityid = itemView.findViewById(R.id.item_job_cityid);

        welfareLayout = itemView.findViewById(R.id.item_job_welfare);
    }

    public void bindPosition(PositionBean position) {
        long date = position.getLastupdate();
        // The codes become strings because the label lookups below match on text.
        String exp = String.valueOf(position.getExp());
        String sex = String.valueOf(position.getSex());
        String edu = String.valueOf(position.getEdu());

        String exp_1 = AppUtils.findLabelForTextOrEmpty(exp,
                OptionLists.workExperienceOptions(true));
        String sex_1 = AppUtils.findLabelForTextOrEmpty(sex,
                OptionLists.genderOptions(true));
        String edu_1 = AppUtils.findLabelForTextOrEmpty(edu,
                OptionLists.educationOptions(true));


        item_job_cityid.setText(position.getCityname());
        // With labels A, B and C for sex, experience and education this gives "A | B | C".
        String base_info = String.format("%s | %s | %s", sex_1, exp_1, edu_1);

        // Null salaries count as 0, which the cases below treat as not given.
        int min_salary = StringUtils.isNull(position.getMin_salary()) ? 0 :
                position.getMin_salary();
        int max_salary = StringUtils.isNull(position.getMax_salary()) ? 0 :
                position.getMax_salary();

        // Later checks override earlier ones: min 0 and max 5000 gives "5000元以下/月", min 3000 and
        // max 5000 gives "3000 - 5000 元/月", min 3000 and max 200000000 gives "3000元以上/月", and both
        // 0 or min equal to max keeps this default text.
        String salary_desc = "面议/月";
        if (min_salary == 0 && max_salary != 0) {
            salary_desc = String.format("%s元以下/月", max_salary);
        }
        if (min_salary > 0 && min_salary != max_salary) {
            salary_desc = String.format("%s - %s 元/月", min_salary, max_salary);
        }

        // A maximum above 100000000 is treated as open-ended, and this case overrides the range
        // text set just above.
        if (min_salary > 0 && max_salary > 100000000) {
            salary_desc = String.format("%s元以上/月", min_salary);
        }

        salary.setText(salary_desc);

        // Any positive urgent value shows the badge; null counts as 0 and hides it.
        int int_urgent = StringUtils.isNull(position.getUrgent()) ? 0 : position.getUrgent();
        if (int_urgent > 0) {
            item_job_urgent.setVisibility(View.VISIBLE);
        } else {
            item_job_urgent.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(getKeyword())) {
            jobname.setText(HighlightUtils.highlight(position.getName(), getKeyword(), "#ff0000"));
            companyName.setText(HighlightUtils.highlight(position.getComname(), getKeyword(), "#ff0000"));
        } else {
            jobname.setText(position.getName());
            companyName.setText(position.getComname());
        }

        lastupdate.setText(DateUtils.formatTimestamp(date, "MM-dd"));
        baseInfo.setText(base_info);

        // The welfare value becomes a key string that createWelfareTags splits on commas; an empty
        // result hides the tag area.
        String welfareListStr = AppUtils.toKeysString(position.getWelfare());
        if (!StringUtils.isEmpty(welfareListStr)) {
            welfareLayout.setVisibility(View.VISIBLE);
            createWelfareTags(welfareListStr, welfareLayout);
        } else {
            welfareLayout.setVisibility(View.GONE);
        }

    }

    // shows at most five comma-separated welfare tags
    private void createWelfareTags(String welfareList, FlowLayout flowLayout) {
        if (flowLayout != null) {
            if (StringUtils.isEmpty(welfareList)) {
                return;
            }
            // Old tags are removed first, so a recycled holder shows only this posting's welfare.
            flowLayout.removeAllViews();
            String[] tags = welfareList.split(",");
            // For "a,b,c,d,e,f" tags has 6 entries and in is 5, so "f" is not shown.
            int in = tags.length > 5 ? 5 : tags.length;
            // One params object is shared by every tag; the margins and padding below are raw
            // pixel values, not scaled for screen density.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 10;
            lp.topMargin = 10;
            lp.bottomMargin = 5;
            for (int i = 0; i < in; i++) {
                TextView tv = new TextView(context);
                tv.setText(tags[i]);
                tv.setTextColor(ContextCompat.getColor(context, R.color.welfare_tag_textcolor));
                tv.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.shape_corners_bgcolor_welfare));
                // setTextSize with a bare number uses scaled pixel units.
                tv.setTextSize(AppConfig.textSizeSmall);
                tv.setPadding(25, 8, 25, 8);
                flowLayout.addView(tv, lp);
            }

        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must be set before bindPosition, since createWelfareTags builds its TextViews and looks up
     * colour and background from this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }
}
