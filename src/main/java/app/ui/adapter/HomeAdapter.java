/*
 * Feeds a RecyclerView from one of four lists held in a single HomeItemEntity, choosing the list
 * by the entity's data type code and adding one footer row after it. getItemCount and
 * getItemViewType branch on the same type code, so every row but the last maps to one holder kind
 * and the last row maps to the footer. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the position to that holder's bind method. The holders read the
 * adapter's homeData, keyword, context and imageLoader fields directly, so changes to these show
 * up on each row's next bind. The footer shows a loading or finished state taken from
 * loadCompleted.
 */
package app.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.constants.ServerUrls;
import app.image.DiskCache;
import app.image.ImageLoader2;
import app.image.MemoryCache;
import app.image2.DisplayUtils;
import app.network.util.AppUtils;
import app.network.util.AreaDatabase;
import app.network.util.BirthdayUtils;
import app.network.util.DateUtils;
import app.network.util.HighlightUtils;
import app.network.util.OptionLists;
import app.network.util.StringUtils;

import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.library.view.FlowLayout;

import java.io.File;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, loading drawables and colours, building welfare tag views and
     * querying AreaDatabase, so it must stay valid for as long as rows are bound.
     */
    public Context context;
    /**
     * Holds all four lists plus the data type code; only the list that matches the code is counted
     * or bound, and the inner holders read it on every bind.
     */
    public HomeItemEntity homeData; // 首页的数据集合

    public OnItemClickListener listener;
    /**
     * Built once in the constructor and shared by both resume-style holders to fetch the avatar
     * bitmaps.
     */
    public ImageLoader2 imageLoader; // 加载图片工具

    /**
     * An empty keyword turns off red highlighting in the resume and job rows; the near-job and
     * near-people rows never use it.
     */
    public String keyword = ""; // 搜索的关键字
    /**
     * Read only when the footer is bound, so a change here shows only after the caller notifies
     * the adapter and the footer row is rebound.
     */
    public boolean loadCompleted = false;

    /**
     * Rows already on screen keep their old highlighting until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 是否加载完毕
     */
    public void setLoadCompleted(boolean loadMore) {
        loadCompleted = loadMore;
    }

    public final boolean isLoadCompleted() {
        return loadCompleted;
    }

    /**
     * The viewType values come from getItemViewType: 0 resume, 1 job, 2 footer, 3 near job, 4 near
     * people.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 2) {
            viewHolder = new FooterViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_foot, parent, false));
        } else if (viewType == 0) {
            viewHolder = new PersonalResumeViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_home_resume_list, parent, false));
        } else if (viewType == 1) {
            viewHolder = new JobViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_home_work_list, parent, false));
        } else if (viewType == 3) {
            // Near-job rows reuse the job row layout, so NearJobViewHolder looks up the same view
            // ids as JobViewHolder.
            viewHolder = new NearJobViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_home_work_list, parent, false));
        } else if (viewType == 4) {
            // Near-people rows reuse the resume row layout, so the same view ids as
            // PersonalResumeViewHolder are found.
            viewHolder = new NearPeopleViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_home_resume_list, parent, false));
        } else {
            // default: footer
            viewHolder = new FooterViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_foot, parent, false));
        }

        return viewHolder;
    }

    /**
     * The count is the size of the list chosen by the type code plus one for the footer; for
     * example, 10 jobs give 11 rows, with positions 0 to 9 bound as jobs and position 10 as the
     * footer.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (homeData.getDatatype() == ServerUrls.typeCodeOne) {

            // An empty list gives 0 rather than 1, so no footer is shown when there is nothing to
            // list.
            count = homeData.getResumelist().size() != 0 ? homeData.getResumelist().size() + 1 : 0;
        } else if (homeData.getDatatype() == ServerUrls.typeCodeTwo) {

            count = homeData.getJobslist().size() != 0 ? homeData.getJobslist().size() + 1 : 0;
        } else if (homeData.getDatatype() == ServerUrls.typeCodeThree) {

            count = homeData.getNearJoblist().size() != 0 ? homeData.getNearJoblist().size() + 1 : 0;
        } else if (homeData.getDatatype() == ServerUrls.typeCodeFour) {

            count = homeData.getNearPeolist().size() != 0 ? homeData.getNearPeolist().size() + 1 : 0;
        }
        // A type code matching none of the four constants also gives 0 rows.
        return count;
    }

    /**
     * 返回不同的Type,创建不同的ViewHolder.
     * 2: footer, 0: resume, 1: job, 3: near job, 4: near resume
     */
    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so the data positions run from 0 to count minus
        // 2 and index the chosen list directly.
        if (position == getItemCount() - 1) {
            return 2;
        } else {
            // last but not the footview
            // 获取对应position的homeData,根据homeData的DataType来判定具体返回策略
            if (homeData.getDatatype() == ServerUrls.typeCodeOne) {

                return 0;
            } else if (homeData.getDatatype() == ServerUrls.typeCodeTwo) {

                return 1;
            } else if (homeData.getDatatype() == ServerUrls.typeCodeThree) {

                return 3;
            } else if (homeData.getDatatype() == ServerUrls.typeCodeFour) {

                return 4;
            }
            // Reached only when the type code matches none of the constants; getItemCount is 0 in
            // that case, so this return is not normally asked for.
            return 2;
        }
    }

    /**
     * 获取搜索时的关键字
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * The caller must pass a non-null entity, because getItemCount reads homeData without a null
     * check.
     */
    public HomeAdapter(Context context, HomeItemEntity hie) {
        this.context = context;
        this.homeData = hie;

        // getKeyword returns the field itself, so the keyword stays at its default empty string
        // until setKeyword is called.
        this.keyword = getKeyword();

        // Disk cached images go under the folder named by AppConfig.appCode on the external
        // storage root, inside the subfolder AppConfig.imageCacheDir.
        this.imageLoader = new ImageLoader2(context
                , new MemoryCache()
                , new DiskCache(context
                , new File(Environment.getExternalStorageDirectory()
                , AppConfig.appCode)
                , AppConfig.imageCacheDir));

    }

    /**
     * The listener is attached at bind time, so rows bound before this call get it only once they
     * are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder type, not the position, decides which bind method runs; the four data checks
        // cover the holders created in onCreateViewHolder.
        if (holder instanceof PersonalResumeViewHolder) {
            ((PersonalResumeViewHolder) holder).bindResume(position);

            // The lambda reads getLayoutPosition when the click happens, not the bound position,
            // so the index reported matches the row's current layout place.
            if (listener != null) {
                ((PersonalResumeViewHolder) holder).itemView
                        .setOnClickListener(v -> listener.onItemClick(((PersonalResumeViewHolder) holder).itemView, holder.getLayoutPosition()));
            }
        }

        if (holder instanceof JobViewHolder) {
            ((JobViewHolder) holder).bindJob(position);

            if (listener != null) {
                ((JobViewHolder) holder).itemView
                        .setOnClickListener(v -> listener.onItemClick(((JobViewHolder) holder).itemView, holder.getLayoutPosition()));
            }
        }

        if (holder instanceof NearJobViewHolder) {
            ((NearJobViewHolder) holder).bindNearJob(position);

            if (listener != null) {
                ((NearJobViewHolder) holder).itemView
                        .setOnClickListener(v -> listener.onItemClick(((NearJobViewHolder) holder).itemView, holder.getLayoutPosition()));
            }
        }

        if (holder instanceof NearPeopleViewHolder) {
            ((NearPeopleViewHolder) holder).bindNearPeople(position);

            if (listener != null) {
                ((NearPeopleViewHolder) holder).itemView
                        .setOnClickListener(v -> listener.onItemClick(((NearPeopleViewHolder) holder).itemView, holder.getLayoutPosition()));
            }
        }

        // The footer gets no click listener; it only switches between its two states.
        if (holder instanceof FooterViewHolder) {

            ((FooterViewHolder) holder).updateFooter(isLoadCompleted());
        }
    }

    /**
     * To find out RelativeLayout Footer View
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shown while more data is expected; loadMoreLayout and completedLayout are never visible
         * at the same time.
         */
        public RelativeLayout loadMoreLayout;
        public RelativeLayout completedLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);

            loadMoreLayout = (RelativeLayout) itemView.findViewById(R.id
                    .item_foot_loadmore_layout);
            completedLayout = (RelativeLayout) itemView.findViewById(R.id
                    .item_foot_loadmore_completed);
        }

        /**
         * Update Footer View ,depend on it's status
         */
        public void updateFooter(boolean loadMore) {

            // true means loading has finished: the completed view is shown and the loading view is
            // removed from layout with GONE, so it takes no space.
            if (loadMore) {
                loadMoreLayout.setVisibility(View.GONE);
                completedLayout.setVisibility(View.VISIBLE);
                return;
            }
            loadMoreLayout.setVisibility(View.VISIBLE);
            completedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setOnItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * Interface Method to provide click event
         */
        void onItemClick(View v, int position);
    }

    /**
     * RecyclerView Item View Holder
     * 普通求简历的Item ViewHolder
     */
    public class PersonalResumeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row views for one resume entry; the same view ids are used by NearPeopleViewHolder.
         */
        public CircleImageView logo;
        public ImageView sexIcon;
        public TextView nickName;
        public TextView jobState;
        public TextView age;
        public TextView edu;
        public TextView exp;
        public TextView dateTime;
        public TextView intentionJob;
        public TextView intentionSalary;

        public PersonalResumeViewHolder(View itemView) {
            super(itemView);

            logo = (CircleImageView) itemView.findViewById(R.id.item_resume_img_logo);
            sexIcon = (ImageView) itemView.findViewById(R.id.item_resume_img_sex);
            nickName = (TextView) itemView.findViewById(R.id.item_index_resume_nick_name);
            jobState = (TextView) itemView.findViewById(R.id.item_job_state);
            age = (TextView) itemView.findViewById(R.id.item_index_resume_age);
            edu = (TextView) itemView.findViewById(R.id.item_index_resume_edu);
            exp = (TextView) itemView.findViewById(R.id.item_index_resume_exp);
            dateTime = (TextView) itemView.findViewById(R.id.item_date_time);
            intentionJob = (TextView) itemView.findViewById(R.id.item_index_resume_intention_job);
            intentionSalary = (TextView) itemView.findViewById(R.id.item_index_resume_intention_sal);

        }

        /**
         * bind Resume
         */
        public void bindResume(int position) {

            // The position is used directly as the list index, which is valid because the footer
            // is always the last row.
            HomeItemEntity.PersonalResumeEntity pre = (HomeItemEntity.PersonalResumeEntity)
                    homeData.getResumelist().get(position);

            // The expected job name is wrapped in the fixed prefix; the same text is highlighted
            // in either branch below.
            String resumeExpectText = String.format("正在找 %s", pre.getExpect_name());
            // With a keyword, both the name and the expectation text have keyword matches
            // highlighted in red "#ff0000"; without one, only the expected job name inside the
            // text gets the default highlight colour.
            if (!StringUtils.isEmpty(getKeyword())) {

                nickName.setText(HighlightUtils.highlight(pre.getName()
                        , getKeyword(), "#ff0000"));
                intentionJob.setText(HighlightUtils.highlight(resumeExpectText
                        , getKeyword(), "#ff0000"));

            } else {

                nickName.setText(pre.getName());
                intentionJob.setText(HighlightUtils.highlightWithDefaultColor(resumeExpectText,
                        pre.getExpect_name()));
            }

            // The birthday string is parsed and turned into whole years, then shown with the age
            // suffix.
            int personAge = BirthdayUtils.getAge(BirthdayUtils.parse(pre.getBirthday()));

            // Each code on the entity is mapped to a display label through its option list; the
            // sex label chosen here decides the avatar placeholder and sex icon further down.
            String workExperience = AppUtils.findLabelForTextOrEmpty(pre.getExp(),
                    OptionLists.workExperienceOptions(true));
            String education = AppUtils.findLabelForTextOrEmpty(pre.getEdu(),
                    OptionLists.educationOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(pre.getSex(),
                    OptionLists.genderOptions(true));
            age.setText(String.format("%s岁", personAge));
            edu.setText(education);
            exp.setText(workExperience);

            // The expected city is looked up first, then its parent area, so jobState reads as
            // "parent area - expected city".
            AreaEntity openCityEntity = AreaDatabase.queryAreaById(context,
                    String.valueOf(pre.getCityid_expect()));
            AreaEntity fullCityNameEntity = AreaDatabase.queryAreaById(context,
                    String.valueOf(openCityEntity.getParentId()));

            // 上级区域 - 期望城市
            jobState.setText(String.format("%s - %s", fullCityNameEntity.getAreaName(),
                    openCityEntity.getAreaName()));

            // formatTimestampString takes the timestamp as text and shows only month and day.
            dateTime.setText(DateUtils.formatTimestampString(pre.getExpect_lastupdate(), "MM-dd"));

            // Salary uses findLabelForText, not the OrEmpty form used for the other option
            // lookups.
            intentionSalary.setText(AppUtils.findLabelForText(pre.getSalary(),
                    OptionLists.salaryOptions(true)));

            // The avatar URL is the resume upload base URL joined with the photo name by a slash;
            // a non-null result is set at once, and a null result puts a placeholder in each
            // branch below.
            Bitmap cacheLogo = imageLoader.displayImage(logo, String.format("%s/%s",
                    ServerUrls.resumeUploadUrl, pre.getPhoto()));

            // The sex label selects the placeholder avatar (r2n or r5) and the matching sex icon;
            // any other label falls to the last branch.
            if ("男".equals(sex)) {

                if (cacheLogo != null) {

                    logo.setImageBitmap(cacheLogo);
                } else {

                    logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                }
                sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                sexIcon.setVisibility(View.VISIBLE);
            } else if ("女".equals(sex)) {

                if (cacheLogo != null) {

                    logo.setImageBitmap(cacheLogo);
                } else {

                    logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                }
                sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                sexIcon.setVisibility(View.VISIBLE);
            } else {

                if (cacheLogo != null) {

                    logo.setImageBitmap(cacheLogo);
                } else {

                    logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                }
                // With no known sex the icon is set to GONE, and the two branches above make it
                // visible again, so a recycled row never keeps a stale icon.
                sexIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * RecyclerView Item View Holder
     * 求职岗位的Item ViewHolder
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row views for one job entry; newTag is looked up but not set by bindJob.
         */
        public TextView jobname;
        public TextView comName;
        public TextView lastupdate;
        public TextView salary;
        public TextView baseInfo;
        public TextView urgentTag;
        public TextView newTag;
        public TextView cityName;
        public FlowLayout welfareLayout;

        public JobViewHolder(View itemView) {
            super(itemView);

            jobname = (TextView) itemView.findViewById(R.id.item_job_name);
            comName = (TextView) itemView.findViewById(R.id.item_job_comname);
            lastupdate = (TextView) itemView.findViewById(R.id.item_job_lastupdate);
            salary = (TextView) itemView.findViewById(R.id.item_job_salary);
            baseInfo = (TextView) itemView.findViewById(R.id.item_base_info);
            urgentTag = (TextView) itemView.findViewById(R.id.item_job_urgent);
            newTag = (TextView) itemView.findViewById(R.id.item_job_new);
            cityName = (TextView) itemView.findViewById(R.id.item_job_cityid);
            welfareLayout = (FlowLayout) itemView.findViewById(R.id.item_job_welfare);

        }

        /**
         * bind Job
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindJob(int position) {

            HomeItemEntity.JobPositionEntity jpe = (HomeItemEntity.JobPositionEntity)
                    homeData.getJobslist().get(position);

            // lastupdate must be numeric text; Long.parseLong throws NumberFormatException
            // otherwise, which would stop the bind.
            long jobpositionDateTime = Long.parseLong(jpe.getLastupdate());

            String workExperience = AppUtils.findLabelForTextOrEmpty(jpe.getExp(),
                    OptionLists.workExperienceOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(jpe.getSex(),
                    OptionLists.genderOptions(true));
            String education = AppUtils.findLabelForTextOrEmpty(jpe.getEdu(),
                    OptionLists.educationOptions(true));

            cityName.setText(jpe.getCityname());
            // Shown as "sex | experience | education", in that order.
            String baseInfoString = String.format("%s | %s | %s", sex, workExperience, education);

            // Text the helper reports as empty counts as 0; any other non-numeric text makes
            // Integer.parseInt throw.
            int min_salary = StringUtils.isEmpty(jpe.getMin_salary())
                    ? 0 : Integer.parseInt(jpe.getMin_salary());
            int max_salary = StringUtils.isBlank(jpe.getMax_salary())
                    ? 0 : Integer.parseInt(jpe.getMax_salary());
            // Traced examples: min 3000 and max 200000000 give "3000元以上/月"; min 3000 and max 5000
            // give "3000 - 5000 元/月"; min 0 and max 4000 give "4000元以下/月"; min 0 and max 0 give
            // "面议/月".
            String salary = min_salary > 0 && max_salary > 100000000
                    ? String.format("%s元以上/月", min_salary)
                    : min_salary > 0 && min_salary != max_salary
                    ? String.format("%s - %s 元/月", min_salary, max_salary)
                    : min_salary == 0 && max_salary != 0
                    ? String.format("%s元以下/月", max_salary) : "面议/月";
            this.salary.setText(salary);

            // Any positive urgent value shows the tag; empty text counts as 0 and hides it, so a
            // recycled row loses an earlier tag.
            int urgent = StringUtils.isEmpty(jpe.getUrgent()) ? 0 : Integer.parseInt(jpe.getUrgent());
            if (urgent > 0) {

                this.urgentTag.setVisibility(View.VISIBLE);
            } else {

                this.urgentTag.setVisibility(View.GONE);
            }

            // Job name and company name are both highlighted in red when a keyword is set.
            if (!StringUtils.isEmpty(getKeyword())) {

                jobname.setText(HighlightUtils.highlight(jpe.getName(), getKeyword(), "#ff0000"));
                comName.setText(HighlightUtils.highlight(jpe.getComname(), getKeyword(), "#ff0000"));
            } else {

                jobname.setText(jpe.getName());
                comName.setText(jpe.getComname());
            }

            lastupdate.setText(DateUtils.formatTimestamp(jobpositionDateTime, "MM-dd"));

            baseInfo.setText(baseInfoString);

            // The welfare data is turned into one comma-separated string of keys, which is split
            // into tags below.
            String welftString = AppUtils.toKeysString(jpe.getWelfare());
            if (!StringUtils.isEmpty(welftString)) {

                this.welfareLayout.setVisibility(View.VISIBLE);

                ViewGroup welfareView = this.welfareLayout;
                // Old tags are removed first because holders are recycled, and tags from an
                // earlier row would otherwise pile up in the FlowLayout.
                if (null != welfareView && !DisplayUtils.isEmpty(welftString)) {
                    welfareView.removeAllViews();
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    );

                    // 最多显示5个福利标签
                    String[] tags = welftString.split(",");
                    int maxTag = 5;
                    // At most 5 tags are shown; for example, 7 welfare keys give icount 5, and the
                    // last 2 are dropped.
                    int icount = tags.length > maxTag ? maxTag : tags.length;

                    // One params object is shared by every tag added below, so all tags get the
                    // same margins, in pixels.
                    lp.leftMargin = 5;
                    lp.rightMargin = 10;
                    lp.topMargin = 10;
                    lp.bottomMargin = 5;

                    for (int i = 0; i < icount; ++i) {
                        TextView item = new TextView(context);
                        String tag = tags[i];

                        item.setText(tag);
                        item.setTextColor(ContextCompat.getColor(context, R.color.welfare_tag_textcolor));
                        item.setBackground(ContextCompat.getDrawable(context,
                                R.drawable.shape_corners_bgcolor_welfare));
                        item.setTextSize(AppConfig.textSizeSmall);
                        // Padding is in pixels; the text size from AppConfig is in sp, the unit
                        // setTextSize uses by default.
                        item.setPadding(25, 5, 25, 5);
                        welfareView.addView(item, lp);
                    }
                }
            } else {

                // With no welfare text the whole tag area is set to GONE and takes no space in the
                // row.
                this.welfareLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * RecyclerView Item View Holder
     * 附近岗位的Item ViewHolder
     */
    public class NearJobViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row views for a near-job entry; the fields and ids match JobViewHolder because both use
         * the same layout.
         */
        public TextView jobname;
        public TextView comName;
        public TextView lastupdate;
        public TextView salary;
        public TextView baseInfo;
        public TextView urgentTag;
        public TextView newTag;
        public TextView cityName;
        public FlowLayout welfareLayout;

        public NearJobViewHolder(View itemView) {
            super(itemView);

            jobname = (TextView) itemView.findViewById(R.id.item_job_name);
            comName = (TextView) itemView.findViewById(R.id.item_job_comname);
            lastupdate = (TextView) itemView.findViewById(R.id.item_job_lastupdate);
            salary = (TextView) itemView.findViewById(R.id.item_job_salary);
            baseInfo = (TextView) itemView.findViewById(R.id.item_base_info);
            urgentTag = (TextView) itemView.findViewById(R.id.item_job_urgent);
            newTag = (TextView) itemView.findViewById(R.id.item_job_new);
            cityName = (TextView) itemView.findViewById(R.id.item_job_cityid);
            welfareLayout = (FlowLayout) itemView.findViewById(R.id.item_job_welfare);
        }

        /**
         * bind NearJob
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindNearJob(int position) {

            // Reads from the near-job list, which is the one getItemCount counts when the type
            // code is typeCodeThree.
            HomeItemEntity.NearJobEntity nje = (HomeItemEntity.NearJobEntity)
                    homeData.getNearJoblist().get(position);

            long lastUpdateDateTime = Long.parseLong(nje.getLastupdate());

            String workExperience = AppUtils.findLabelForTextOrEmpty(nje.getExp(),
                    OptionLists.workExperienceOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(nje.getSex(),
                    OptionLists.genderOptions(true));
            String education = AppUtils.findLabelForTextOrEmpty(nje.getEdu(),
                    OptionLists.educationOptions(true));

            cityName.setText(nje.getCityname());
            String baseInfoString = String.format("%s | %s | %s", sex, workExperience, education);

            int min_salary = StringUtils.isEmpty(nje.getMin_salary())
                    ? 0 : Integer.parseInt(nje.getMin_salary());
            int max_salary = StringUtils.isBlank(nje.getMax_salary())
                    ? 0 : Integer.parseInt(nje.getMax_salary());
            String salary = min_salary > 0 && max_salary > 100000000
                    ? String.format("%s元以上/月", min_salary)
                    : min_salary > 0 && min_salary != max_salary
                    ? String.format("%s - %s 元/月", min_salary, max_salary)
                    : min_salary == 0 && max_salary != 0
                    ? String.format("%s元以下/月", max_salary) : "面议/月";
            this.salary.setText(salary);

            int urgent = StringUtils.isEmpty(nje.getUrgent()) ? 0 : Integer.parseInt(nje.getUrgent());
            if (urgent > 0) {

                this.urgentTag.setVisibility(View.VISIBLE);
            } else {

                this.urgentTag.setVisibility(View.GONE);
            }

            // Unlike bindJob, name and company are always shown plain, even when a keyword is set.
            jobname.setText(nje.getName());
            comName.setText(nje.getComname());
            lastupdate.setText(DateUtils.formatTimestamp(lastUpdateDateTime, "MM-dd"));

            baseInfo.setText(baseInfoString);

            String welfareString = AppUtils.toKeysString(nje.getWelfare());

            ViewGroup welfareView = this.welfareLayout;
            // This branch never changes the layout's visibility; an empty welfare string only
            // clears the old tags, so the FlowLayout stays in the row with no children.
            if (null != welfareView && !DisplayUtils.isEmpty(welfareString)) {
                welfareView.removeAllViews();
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                );

                // 最多显示5个福利标签
                String[] tags = welfareString.split(",");
                int maxTag = 5;
                int icount = tags.length > maxTag ? maxTag : tags.length;

                lp.leftMargin = 5;
                lp.rightMargin = 10;
                lp.topMargin = 10;
                lp.bottomMargin = 5;
                // Builds tags the same way bindJob does: up to 5 TextViews sharing one set of
                // margins.
                for (int i = 0; i < icount; ++i) {
                    TextView item = new TextView(context);
                    String tag = tags[i];

                    item.setText(tag);
                    item.setTextColor(ContextCompat.getColor(context, R.color.welfare_tag_textcolor));
                    item.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.shape_corners_bgcolor_welfare));
                    item.setTextSize(AppConfig.textSizeSmall);
                    item.setPadding(25, 5, 25, 5);
                    welfareView.addView(item, lp);
                }
            } else if (null != welfareView) {
                // Clearing here stops a recycled row from showing the previous entry's tags.
                welfareView.removeAllViews();
            }
        }
    }

    /**
     * RecyclerView Item View Holder
     * 附近简历的Item ViewHolder
     */
    public class NearPeopleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row views for a near-people entry, bound from the same resume layout and ids as
         * PersonalResumeViewHolder.
         */
        public CircleImageView logo;
        public ImageView sexIcon;
        public TextView nickName;
        public TextView jobState;
        public TextView age;
        public TextView edu;
        public TextView exp;
        public TextView dateTime;
        public TextView intentionJob;
        public TextView intentionSalary;

        public NearPeopleViewHolder(View itemView) {
            super(itemView);

            logo = (CircleImageView) itemView.findViewById(R.id.item_resume_img_logo);
            sexIcon = (ImageView) itemView.findViewById(R.id.item_resume_img_sex);
            nickName = (TextView) itemView.findViewById(R.id.item_index_resume_nick_name);
            jobState = (TextView) itemView.findViewById(R.id.item_job_state);
            age = (TextView) itemView.findViewById(R.id.item_index_resume_age);
            edu = (TextView) itemView.findViewById(R.id.item_index_resume_edu);
            exp = (TextView) itemView.findViewById(R.id.item_index_resume_exp);
            dateTime = (TextView) itemView.findViewById(R.id.item_date_time);
            intentionJob = (TextView) itemView.findViewById(R.id.item_index_resume_intention_job);
            intentionSalary = (TextView) itemView.findViewById(R.id.item_index_resume_intention_sal);

        }

        /**
         * bind NearPeople(NearResume)
         */
        public void bindNearPeople(int position) {

            // Reads from the near-people list, counted when the type code is typeCodeFour.
            HomeItemEntity.NearPeoEntity npe = (HomeItemEntity.NearPeoEntity)
                    homeData.getNearPeolist().get(position);

            // The name is never keyword highlighted in this holder.
            nickName.setText(npe.getName());

            int personAge = BirthdayUtils.getAge(BirthdayUtils.parse(npe.getBirthday()));

            String workExperience = AppUtils.findLabelForTextOrEmpty(npe.getExp(),
                    OptionLists.workExperienceOptions(true));
            String education = AppUtils.findLabelForTextOrEmpty(npe.getEdu(),
                    OptionLists.educationOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(npe.getSex(),
                    OptionLists.genderOptions(true));
            age.setText(String.format("%s岁", personAge));
            edu.setText(String.format("%s", education));
            exp.setText(String.format("%s", workExperience));

            String resumeExpectText = String.format("正在找 %s", npe.getExpect_name());
            // Only the expected job name inside the text is highlighted, with the default colour,
            // whatever the keyword.
            intentionJob.setText(HighlightUtils.highlightWithDefaultColor(resumeExpectText,
                    npe.getExpect_name()));

            // Same two-step area lookup as bindResume: the expected city, then its parent, shown
            // as "parent - city".
            AreaEntity openCityEntity = AreaDatabase.queryAreaById(context,
                    String.valueOf(npe.getCityid_expect()));
            AreaEntity fullCityNameEntity = AreaDatabase.queryAreaById(context,
                    String.valueOf(openCityEntity.getParentId()));

            // 上级区域 - 期望城市
            jobState.setText(String.format("%s - %s", fullCityNameEntity.getAreaName(),
                    openCityEntity.getAreaName()));

            dateTime.setText(DateUtils.formatTimestampString(npe.getExpect_lastupdate(), "MM-dd"));

            intentionSalary.setText(AppUtils.findLabelForText(npe.getSalary(),
                    OptionLists.salaryOptions(true)));

            // A non-null bitmap from the shared loader is set at once; when it is null, a
            // placeholder chosen by the sex label below is shown instead.
            Bitmap cacheLogo = imageLoader.displayImage(logo, String.format("%s/%s",
                    ServerUrls.resumeUploadUrl, npe.getPhoto()));

            // Same sex-based choice as bindResume: r2n or r5 placeholders with the matching icon,
            // or the generic image with the icon set to GONE.
            if ("男".equals(sex)) {

                if (cacheLogo != null) {

                    logo.setImageBitmap(cacheLogo);
                } else {

                    logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                }
                sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                sexIcon.setVisibility(View.VISIBLE);
            } else if ("女".equals(sex)) {

                if (cacheLogo != null) {

                    logo.setImageBitmap(cacheLogo);
                } else {

                    logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                }
                sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                sexIcon.setVisibility(View.VISIBLE);
            } else {

                if (cacheLogo != null) {

                    logo.setImageBitmap(cacheLogo);
                } else {

                    logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                }
                sexIcon.setVisibility(View.GONE);
            }
        }
    }
}
