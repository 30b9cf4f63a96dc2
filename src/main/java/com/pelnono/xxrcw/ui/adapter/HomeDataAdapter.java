/*
 * Shows one of four lists held by a HomeItemEntity (resumes, job positions, nearby part-time jobs
 * or nearby people) in a RecyclerView, followed by one footer row. The entity's datatype picks the
 * list, and getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all branch on
 * that same value so that row types and row data match. Each data row reads its entity from the
 * chosen list at its own position, and the footer is always the last position. The rows share the
 * adapter's keyword (for red highlighting), its ImageLoader2 for avatars and its click listener.
 * The setters only store values, so a new keyword, listener or load state takes effect on rows
 * bound after the change.
 */
package com.pelnono.xxrcw.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.DiskCache;
import app.image.ImageLoader2;
import app.image.MemoryCache;
import app.constants.ServerUrls;
import app.config.AppConfig;
import app.network.util.AppUtils;
import app.network.util.AreaDatabase;
import app.network.util.OptionLists;
import app.network.util.BirthdayUtils;
import app.network.util.StringUtils;
import app.network.util.HighlightUtils;
import app.network.util.DateUtils;

import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.library.view.FlowLayout;

import java.io.File;

public class HomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 普通布局
     */
    public final static int TYPE_RESUME = 0;
    public final static int TYPE_JOB_POSITION = 1;
    public final static int TYPE_NEAR_JOB = 3;
    public final static int TYPE_NEAR_PEO = 4;
    /**
     * 脚布局
     */
    public final static int TYPE_FOOT = 2;
    /**
     * Used for layout inflation, area database lookups and loading drawables and colours in every
     * holder.
     */
    public Context context;

    /**
     * Source of every row; its datatype decides which of the four lists is shown, and positions
     * index that list directly.
     */
    public HomeItemEntity homeData;
    //标记脚布局的状态
    public boolean isLoadCompleted = false;
    //图片下载加载器
    public ImageLoader2 imageLoader;
    /**
     * When non-empty, resume names, resume intention text, job names and company names are
     * highlighted in red; nearby rows never use it.
     */
    public String keyword = "";

    public void setLoadCompleted(boolean loadCompleted) {
        isLoadCompleted = loadCompleted;
    }

    private boolean isLoadCompletedFlag() {
        return isLoadCompleted;
    }

    /**
     * 构造方法里加载数据
     *
     * @param context
     * @param homeData
     */
    public HomeDataAdapter(Context context, HomeItemEntity homeData) {
        this.context = context;
        this.homeData = homeData;
        // getKeyword returns this same field, which still holds its initializer here, so this
        // constructor leaves the keyword empty until setKeyword is called.
        this.keyword = getKeyword();
        // Builds a new ImageLoader2 with a new MemoryCache and a DiskCache whose folder sits under
        // external storage, named by AppConfig.appCode, with AppConfig.imageCacheDir as the cache
        // directory argument.
        imageLoader = new ImageLoader2(context,
                new MemoryCache(),
                new DiskCache(context,
                        new File(
                                Environment.getExternalStorageDirectory(),
                                AppConfig.appCode),
                        AppConfig.imageCacheDir));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Same setup as the two-argument constructor, but the given keyword is used for highlighting
     * from the first bind on.
     */
    public HomeDataAdapter(Context context, HomeItemEntity homeData, String keyword) {
        this.context = context;
        this.homeData = homeData;
        this.keyword = keyword;
        imageLoader = new ImageLoader2(context,
                new MemoryCache(),
                new DiskCache(context,
                        new File(
                                Environment.getExternalStorageDirectory(),
                                AppConfig.appCode),
                        AppConfig.imageCacheDir));
    }

    /**
     * Adds one row for the footer only when the chosen list has items: 10 jobs under typeCodeTwo
     * give 11 rows, and an empty list gives 0, so no footer is shown. A datatype matching none of
     * the four codes also yields 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (homeData.getDatatype() == ServerUrls.typeCodeOne) {
            count = homeData.getResumelist().size() != 0 ? homeData.getResumelist().size() + 1 : 0;
        } else if (homeData.getDatatype() == ServerUrls.typeCodeTwo) {
            count = homeData.getJobslist().size() != 0 ? homeData.getJobslist().size() + 1 : 0;
        } else if (homeData.getDatatype() == ServerUrls.typeCodeThree) {
            count = homeData.getNearJoblist().size() != 0 ? homeData.getNearJoblist().size() + 1 : 0;
        } else if (homeData.getDatatype() == ServerUrls.typeCodeFour) {
            count = homeData.getNearPeolist().size() != 0 ? homeData.getNearPeolist().size() + 1 : 0;
        }
        return count;
    }

    /**
     * Row types depend on the position only in that the last row is the footer; every other row
     * takes the type that matches the current datatype.
     */
    @Override
    public int getItemViewType(int position) {

        // Footer is the default, so an unknown datatype still maps to a type that
        // onCreateViewHolder handles.
        int viewType = TYPE_FOOT;
        // With 11 rows, position 10 is the footer and positions 0 to 9 are data rows, which lines
        // up with indexes 0 to 9 of the chosen list.
        if ((position == getItemCount() - 1)) {
            viewType = TYPE_FOOT;
        } else {
            if (homeData.getDatatype() == ServerUrls.typeCodeOne) {
                return TYPE_RESUME;
            } else if (homeData.getDatatype() == ServerUrls.typeCodeTwo) {
                return TYPE_JOB_POSITION;
            } else if (homeData.getDatatype() == ServerUrls.typeCodeThree) {
                return TYPE_NEAR_JOB;
            } else if (homeData.getDatatype() == ServerUrls.typeCodeFour) {
                return TYPE_NEAR_PEO;
            }
        }
        return viewType;
    }

    public static HomeItemEntity getHomeData(HomeDataAdapter adapter) {
        return adapter.homeData;
    }

    public static Context getContext(HomeDataAdapter adapter) {
        return adapter.context;
    }

    public static ImageLoader2 getImageLoader(HomeDataAdapter adapter) {
        return adapter.imageLoader;
    }

    /**
     * Each holder type binds its own list entry and, if a listener is set at bind time, gets a
     * click handler; the footer only refreshes its loading state and never gets a click handler.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResumeViewHolder) {
            ((ResumeViewHolder) holder).bindResume(position);
            //处理业务逻辑点击相关
            if (itemClickListener != null) {
                // The position is read when the click happens, through getLayoutPosition, rather
                // than captured at bind time, so a row that has moved since binding reports where
                // it is now.
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                });
            }
        }
        if (holder instanceof JobPositionViewHolder) {
            ((JobPositionViewHolder) holder).bindJobPosition(position);
            //处理业务逻辑点击相关
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                });
            }
        }
        //周边兼职
        if (holder instanceof NearJobViewHolder) {
            ((NearJobViewHolder) holder).bindNearJob(position);
            //处理业务逻辑点击相关
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                });
            }
        }
        //周边人才
        if (holder instanceof NearPeoViewHolder) {
            ((NearPeoViewHolder) holder).bindNearPeo(position);
            //处理业务逻辑点击相关
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                });
            }
        }
        // Reads the flag as it is at bind time, so the footer shows the new state only after it is
        // bound again.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).updateFootState(isLoadCompletedFlag());
        }
    }

    /**
     * Nearby jobs reuse the job-position layout and nearby people reuse the resume layout, so the
     * two holder classes in each pair look up the same view ids.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new FootViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.item_foot, parent, false));
        } else if (viewType == TYPE_RESUME) {
            // The listener argument is null, and the two-argument constructor ignores it anyway;
            // clicks are wired in onBindViewHolder instead.
            return new ResumeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_resume_list,
                    parent, false), null);
        } else if (viewType == TYPE_JOB_POSITION) {
            return new JobPositionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_work_list,
                    parent, false));
        } else if (viewType == TYPE_NEAR_JOB) {
            return new NearJobViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_work_list,
                    parent, false));
        } else if (viewType == TYPE_NEAR_PEO) {
            return new NearPeoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_resume_list,
                    parent, false));
        }
        // Fallback for any view type not handled above, so this method never returns null.
        return new FootViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_foot, parent, false));
    }

    /**
     * 脚布局Holder
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item_foot_loadmore_layout;
        public RelativeLayout item_foot_loadmore_completed;

        /**
         * Holds the two footer states, a "loading more" layout and a "load completed" layout, and
         * updateFootState shows exactly one of them.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
            item_foot_loadmore_layout = itemView.findViewById(R.id.item_foot_loadmore_layout);
            item_foot_loadmore_completed = itemView.findViewById(R.id.item_foot_loadmore_completed);
        }

        /**
         * 更新脚布局状态
         *
         * @param isLoadCompleted
         */
        public void updateFootState(boolean isLoadCompleted) {
            // true hides the loading layout and shows the completed one; false does the reverse,
            // so a recycled footer always ends in one definite state.
            if (isLoadCompleted) {
                item_foot_loadmore_layout.setVisibility(View.GONE);
                item_foot_loadmore_completed.setVisibility(View.VISIBLE);
            } else {
                item_foot_loadmore_layout.setVisibility(View.VISIBLE);
                item_foot_loadmore_completed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 简历holder
     */
    public class ResumeViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView item_resume_img_logo;
        public TextView item_index_resume_nick_name;
        public ImageView item_resume_img_sex;
        public TextView item_job_state;
        public TextView item_index_resume_age;
        public TextView item_index_resume_edu;
        public TextView item_index_resume_exp;
        public TextView item_date_time;
        public TextView item_index_resume_intention_job;
        public TextView item_index_resume_intention_sal;

        /**
         * Delegates to the one-argument constructor; the listener parameter is not stored.
         */
        public ResumeViewHolder(View itemView, ItemClickListener listener) {
            this(itemView);
        }

        /**
         * Caches every child view once so that binding does not repeat findViewById on each
         * scroll.
         */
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

        /**
         * 给item布局绑定数据
         */
        public void bindResume(int position) {
            // The position comes straight from the adapter; it is a valid list index because the
            // footer is always the last row and gets a different holder.
            HomeItemEntity.PersonalResumeEntity resumeEntity = getHomeData(HomeDataAdapter.this).getResumelist().get(position);
            // The intention line reads "正在找 " followed by the expected job name, and it is built
            // before the keyword branch because both branches use it.
            String expect = String.format("正在找 %s", resumeEntity.getExpect_name());
            // With a keyword, name and intention text are highlighted in red where they contain
            // it; without one, only the expected job name inside the intention text gets the
            // default highlight colour.
            if (!StringUtils.isEmpty(getKeyword())) {
                item_index_resume_nick_name.setText(HighlightUtils.highlight(resumeEntity.getName(),getKeyword(),"#ff0000"));
                item_index_resume_intention_job.setText(HighlightUtils.highlight(expect,getKeyword(),"#ff0000"));
            } else {
                item_index_resume_nick_name.setText(resumeEntity.getName());
                item_index_resume_intention_job.setText(HighlightUtils.highlightWithDefaultColor(expect, resumeEntity.getExpect_name()));
            }
            // Age is computed from the parsed birthday string and shown with the suffix 岁, e.g. 28
            // becomes "28岁".
            int age = BirthdayUtils.getAge(BirthdayUtils.parse(resumeEntity.getBirthday()));
            // Experience, education and gender codes are turned into display labels through the
            // option lists; the gender label chooses the avatar placeholder and sex icon below.
            String exp = AppUtils.findLabelForTextOrEmpty(resumeEntity.getExp(), OptionLists.workExperienceOptions(true));
            String edu = AppUtils.findLabelForTextOrEmpty(resumeEntity.getEdu(), OptionLists.educationOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(resumeEntity.getSex(), OptionLists.genderOptions(true));
            item_index_resume_age.setText(String.format("%s岁", age));
            item_index_resume_edu.setText(edu);
            item_index_resume_exp.setText(exp);
            //根据对应的地址id获取地址信息
            AreaEntity areaEntity = AreaDatabase.queryAreaById(getContext(HomeDataAdapter.this),
                    String.valueOf(resumeEntity.getCityid_expect()));
            // The city's parent id is looked up again to get the province, and the row shows
            // "province - city", built from the two area names.
            AreaEntity provinceEntity = AreaDatabase.queryAreaById(getContext(HomeDataAdapter.this),
                    String.valueOf(areaEntity.getParentId()));
            item_job_state.setText(String.format("%s - %s", provinceEntity.getAreaName(), areaEntity.getAreaName()));
            // The last update time of the expectation is formatted as month and day, e.g. "03-15".
            item_date_time.setText(DateUtils.formatTimestampString(resumeEntity.getExpect_lastupdate(), "MM-dd"));
            item_index_resume_intention_sal.setText(AppUtils.findLabelForText(resumeEntity.getSalary(), OptionLists.salaryOptions(true)));
            // The photo URL is the resume upload URL, a slash and the photo file name; a non-null
            // bitmap returned here is set on the avatar, otherwise a placeholder chosen by gender
            // is shown.
            Bitmap bitmapLogo = getImageLoader(HomeDataAdapter.this).displayImage(item_resume_img_logo, String.format("%s/%s", ServerUrls.resumeUploadUrl, resumeEntity.getPhoto()));
            //判断性别
            if ("男".equals(sex)) {
                // For the label 男, the avatar falls back to the r2n image and the male sex icon is
                // shown.
                if (bitmapLogo != null) {
                    item_resume_img_logo.setImageBitmap(bitmapLogo);
                } else {
                    item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.r2n));
                }
                item_resume_img_sex.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.icon_sex_men));
                item_resume_img_sex.setVisibility(View.VISIBLE);
            } else if ("女".equals(sex)) {
                if (bitmapLogo != null) {
                    item_resume_img_logo.setImageBitmap(bitmapLogo);
                } else {
                    item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.r5));
                }
                item_resume_img_sex.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.icon_sex_women));
                item_resume_img_sex.setVisibility(View.VISIBLE);
            } else {
                // Any label other than 男 or 女, including an empty one, uses the generic image
                // placeholder.
                if (bitmapLogo != null) {
                    item_resume_img_logo.setImageBitmap(bitmapLogo);
                } else {
                    item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.drawable.ic_image));
                }
                // With no known gender the sex icon is hidden, so a recycled row does not keep the
                // icon of a previous entry.
                item_resume_img_sex.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds one entry from the job list, showing name, company, city, salary range, requirements,
     * an urgent tag and up to five welfare tags.
     */
    public class JobPositionViewHolder extends RecyclerView.ViewHolder {
        public TextView jobname;
        public TextView comName;
        public TextView lastupdate;
        public TextView salary;
        public TextView baseInfo;
        public TextView item_job_urgent;
        public TextView item_job_new;
        public TextView item_job_cityid;
        public FlowLayout welfareLayout;

        public JobPositionViewHolder(@NonNull View itemView) {
            super(itemView);
            jobname = itemView.findViewById(R.id.item_job_name);
            comName = itemView.findViewById(R.id.item_job_comname);
            lastupdate = itemView.findViewById(R.id.item_job_lastupdate);
            salary = itemView.findViewById(R.id.item_job_salary);
            baseInfo = itemView.findViewById(R.id.item_base_info);
            item_job_urgent = itemView.findViewById(R.id.item_job_urgent);
            item_job_new = itemView.findViewById(R.id.item_job_new);
            item_job_cityid = itemView.findViewById(R.id.item_job_cityid);
            welfareLayout = itemView.findViewById(R.id.item_job_welfare);
        }

        /**
         * View.setBackground, used for the welfare tags, exists from API 16 (Jelly Bean), which is
         * what this annotation names.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindJobPosition(int position) {
            // Indexes the job list with the adapter position, which stays in range because the
            // footer row never reaches this holder.
            HomeItemEntity.JobPositionEntity jobPositionEntity = getHomeData(HomeDataAdapter.this).getJobslist().get(position);
            // lastupdate is parsed as a numeric timestamp; a non-numeric string makes
            // Long.parseLong throw NumberFormatException.
            long longTimeUpdate = Long.parseLong(jobPositionEntity.getLastupdate());
            String exp = AppUtils.findLabelForTextOrEmpty(jobPositionEntity.getExp(), OptionLists.workExperienceOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(jobPositionEntity.getSex(), OptionLists.genderOptions(true));
            String edu = AppUtils.findLabelForTextOrEmpty(jobPositionEntity.getEdu(), OptionLists.educationOptions(true));
            item_job_cityid.setText(jobPositionEntity.getCityname());
            // Requirements line, e.g. "男 | 3年 | 本科"; a missing label leaves an empty slot between
            // the bars.
            String baseInfoStr = String.format("%s | %s | %s", sex, exp, edu);
            // An empty minimum or blank maximum counts as 0, and any other text is parsed as an
            // int.
            int min_s = StringUtils.isEmpty(jobPositionEntity.getMin_salary()) ? 0 : Integer.parseInt(jobPositionEntity.getMin_salary());
            int max_s = StringUtils.isBlank(jobPositionEntity.getMax_salary()) ? 0 : Integer.parseInt(jobPositionEntity.getMax_salary());
            // Salary checks run in order and later ones override earlier ones. min 0 with max 0
            // keeps "面议/月"; min 0 with max 5000 gives "5000元以下/月"; min 3000 with max 5000 gives
            // "3000 - 5000 元/月"; min 3000 with max 3000 matches none of the checks and keeps
            // "面议/月".
            String salaryStr = "面议/月";
            if (min_s == 0 && max_s != 0) {
                salaryStr = String.format("%s元以下/月", max_s);
            }
            if (min_s > 0 && min_s != max_s) {
                salaryStr = String.format("%s - %s 元/月", min_s, max_s);
            }
            // A maximum above 100000000 overrides the range text: min 3000 with max 200000000
            // first becomes a range, then ends as "3000元以上/月".
            if (min_s > 0 && max_s > 100000000) {
                salaryStr = String.format("%s元以上/月", min_s);
            }
            salary.setText(salaryStr);
            // Any positive urgent value shows the urgent tag; empty or 0 hides it, which also
            // resets a recycled row.
            int isUrgent = StringUtils.isEmpty(jobPositionEntity.getUrgent()) ? 0 : Integer.parseInt(jobPositionEntity.getUrgent());
            if (isUrgent > 0) {
                item_job_urgent.setVisibility(View.VISIBLE);
            } else {
                item_job_urgent.setVisibility(View.GONE);
            }
            // Only job name and company name are highlighted, in red, with the keyword.
            if (!StringUtils.isEmpty(getKeyword())) {
                jobname.setText(HighlightUtils.highlight(jobPositionEntity.getName(), getKeyword(), "#ff0000"));
                comName.setText(HighlightUtils.highlight(jobPositionEntity.getComname(), getKeyword(), "#ff0000"));
            } else {
                jobname.setText(jobPositionEntity.getName());
                comName.setText(jobPositionEntity.getComname());
            }

            lastupdate.setText(DateUtils.formatTimestamp(longTimeUpdate, "MM-dd"));
            baseInfo.setText(baseInfoStr);
            // The welfare keys are turned into a comma-separated string, and its parts become tag
            // views.
            String welfareStr = AppUtils.toKeysString(jobPositionEntity.getWelfare());
            if (!StringUtils.isEmpty(welfareStr)) {
                welfareLayout.setVisibility(View.VISIBLE);
                if (welfareLayout != null) {
                    if (StringUtils.isEmpty(welfareStr)) {
                        return;
                    }
                    // Clears tags left from a previous binding of this recycled holder; without
                    // this, tags from earlier rows would pile up.
                    welfareLayout.removeAllViews();
                    String[] welfares = welfareStr.split(",");
                    // At most five tags are shown: "a,b,c,d,e,f,g" gives seven parts, of which
                    // only the first five become tags.
                    int showLabelSize = welfares.length > 5 ? 5 : welfares.length;
                    // One margin object is shared by every tag added in this loop; margins and
                    // padding are in pixels.
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    margin.leftMargin = 5;
                    margin.rightMargin = 10;
                    margin.topMargin = 10;
                    margin.bottomMargin = 5;
                    for (int i = 0; i < showLabelSize; i++) {
                        TextView textView = new TextView(getContext(HomeDataAdapter.this));
                        textView.setText(welfares[i]);
                        textView.setTextColor(ContextCompat.getColor(getContext(HomeDataAdapter.this), R.color.welfare_tag_textcolor));
                        textView.setBackground(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.drawable.shape_corners_bgcolor_welfare));
                        // The single-argument setTextSize takes the value in scaled pixels (sp).
                        textView.setTextSize(AppConfig.textSizeSmall);
                        textView.setPadding(25, 5, 25, 5);
                        welfareLayout.addView(textView, margin);
                    }
                }
            } else if (welfareLayout != null) {
                // With no welfare entries the old tags are removed and the layout is hidden, so
                // the row takes no space for them.
                welfareLayout.removeAllViews();
                welfareLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Binds one entry from the nearby part-time job list into the job layout; it works like
     * JobPositionViewHolder, but without keyword highlighting and with a different welfare branch.
     */
    public class NearJobViewHolder extends RecyclerView.ViewHolder {
        public TextView jobname;
        public TextView comName;
        public TextView lastupdate;
        public TextView salary;
        public TextView baseInfo;
        public TextView item_job_urgent;
        public TextView item_job_new;
        public TextView item_job_cityid;
        public FlowLayout welfareLayout;

        public NearJobViewHolder(@NonNull View itemView) {
            super(itemView);
            jobname = itemView.findViewById(R.id.item_job_name);
            comName = itemView.findViewById(R.id.item_job_comname);
            lastupdate = itemView.findViewById(R.id.item_job_lastupdate);
            salary = itemView.findViewById(R.id.item_job_salary);
            baseInfo = itemView.findViewById(R.id.item_base_info);
            item_job_urgent = itemView.findViewById(R.id.item_job_urgent);
            item_job_new = itemView.findViewById(R.id.item_job_new);
            item_job_cityid = itemView.findViewById(R.id.item_job_cityid);
            welfareLayout = itemView.findViewById(R.id.item_job_welfare);
        }

        /**
         * View.setBackground on the welfare tags needs API 16, which this annotation marks.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindNearJob(int position) {
            // Positions index the nearby job list directly, which holds because the footer is the
            // last row and has its own holder.
            HomeItemEntity.NearJobEntity nearJobEntity = getHomeData(HomeDataAdapter.this).getNearJoblist().get(position);
            long longTimeUpdate = Long.parseLong(nearJobEntity.getLastupdate());
            String exp = AppUtils.findLabelForTextOrEmpty(nearJobEntity.getExp(), OptionLists.workExperienceOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(nearJobEntity.getSex(), OptionLists.genderOptions(true));
            String edu = AppUtils.findLabelForTextOrEmpty(nearJobEntity.getEdu(), OptionLists.educationOptions(true));
            item_job_cityid.setText(nearJobEntity.getCityname());
            String baseInfoStr = String.format("%s | %s | %s", sex, exp, edu);
            int min_s = StringUtils.isEmpty(nearJobEntity.getMin_salary()) ? 0 : Integer.parseInt(nearJobEntity.getMin_salary());
            int max_s = StringUtils.isBlank(nearJobEntity.getMax_salary()) ? 0 : Integer.parseInt(nearJobEntity.getMax_salary());
            // Same salary rules as job positions: min 0 and max 8000 gives "8000元以下/月", min 2000
            // and max 4000 gives "2000 - 4000 元/月", and equal non-zero values keep "面议/月".
            String salaryStr = "面议/月";
            if (min_s == 0 && max_s != 0) {
                salaryStr = String.format("%s元以下/月", max_s);
            }
            if (min_s > 0 && min_s != max_s) {
                salaryStr = String.format("%s - %s 元/月", min_s, max_s);
            }
            if (min_s > 0 && max_s > 100000000) {
                salaryStr = String.format("%s元以上/月", min_s);
            }
            salary.setText(salaryStr);
            int isUrgent = StringUtils.isEmpty(nearJobEntity.getUrgent()) ? 0 : Integer.parseInt(nearJobEntity.getUrgent());
            if (isUrgent > 0) {
                item_job_urgent.setVisibility(View.VISIBLE);
            } else {
                item_job_urgent.setVisibility(View.GONE);
            }
            // Name and company are set as plain text; the keyword is not used for nearby jobs.
            jobname.setText(nearJobEntity.getName());
            comName.setText(nearJobEntity.getComname());
            lastupdate.setText(DateUtils.formatTimestamp(longTimeUpdate, "MM-dd"));
            baseInfo.setText(baseInfoStr);
            String welfareStr = AppUtils.toKeysString(nearJobEntity.getWelfare());
            // An empty welfare string returns after clearing the layout, and everything else in
            // the row is already bound by then.
            if (welfareLayout != null) {
                // Old tags are removed before the empty check, so a recycled row never shows
                // another entry's welfare tags.
                welfareLayout.removeAllViews();
                if (StringUtils.isEmpty(welfareStr)) {
                    return;
                }
                // The first five comma-separated parts become tags with the same margins, padding,
                // colours and text size as in the job-position holder.
                String[] welfares = welfareStr.split(",");
                int showLabelSize = welfares.length > 5 ? 5 : welfares.length;
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                margin.leftMargin = 5;
                margin.rightMargin = 10;
                margin.topMargin = 10;
                margin.bottomMargin = 5;
                for (int i = 0; i < showLabelSize; i++) {
                    TextView textView = new TextView(getContext(HomeDataAdapter.this));
                    textView.setText(welfares[i]);
                    textView.setTextColor(ContextCompat.getColor(getContext(HomeDataAdapter.this), R.color.welfare_tag_textcolor));
                    textView.setBackground(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.drawable.shape_corners_bgcolor_welfare));
                    textView.setTextSize(AppConfig.textSizeSmall);
                    textView.setPadding(25, 5, 25, 5);
                    welfareLayout.addView(textView, margin);
                }
            }
        }
    }

    /**
     * Binds one entry from the nearby people list into the resume layout, using the same id
     * lookups as ResumeViewHolder.
     */
    public class NearPeoViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView item_resume_img_logo;
        public TextView item_index_resume_nick_name;
        public ImageView item_resume_img_sex;
        public TextView item_job_state;
        public TextView item_index_resume_age;
        public TextView item_index_resume_edu;
        public TextView item_index_resume_exp;
        public TextView item_date_time;
        public TextView item_index_resume_intention_job;
        public TextView item_index_resume_intention_sal;

        public NearPeoViewHolder(View itemView) {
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

        /**
         * 给item布局绑定数据
         */
        public void bindNearPeo(int position) {
            // Indexes the nearby people list with the adapter position; the footer row is never
            // bound here.
            HomeItemEntity.NearPeoEntity nearPeoEntity = getHomeData(HomeDataAdapter.this).getNearPeolist().get(position);
            // The name is set as plain text; nearby people are not highlighted with the keyword.
            item_index_resume_nick_name.setText(nearPeoEntity.getName());
            int age = BirthdayUtils.getAge(BirthdayUtils.parse(nearPeoEntity.getBirthday()));
            String exp = AppUtils.findLabelForTextOrEmpty(nearPeoEntity.getExp(), OptionLists.workExperienceOptions(true));
            String edu = AppUtils.findLabelForTextOrEmpty(nearPeoEntity.getEdu(), OptionLists.educationOptions(true));
            String sex = AppUtils.findLabelForTextOrEmpty(nearPeoEntity.getSex(), OptionLists.genderOptions(true));
            item_index_resume_age.setText(String.format("%s岁", age));
            item_index_resume_edu.setText(String.format("%s", edu));
            item_index_resume_exp.setText(String.format("%s", exp));
            String expect = String.format("正在找 %s", nearPeoEntity.getExpect_name());
            // Only the expected job name inside "正在找 …" is highlighted, always in the default
            // colour.
            item_index_resume_intention_job.setText(HighlightUtils.highlightWithDefaultColor(expect, nearPeoEntity.getExpect_name()));
            //根据对应的地址id获取地址信息
            AreaEntity areaEntity = AreaDatabase.queryAreaById(getContext(HomeDataAdapter.this),
                    String.valueOf(nearPeoEntity.getCityid_expect()));
            // The province comes from the parent id of the expected city, and the row shows
            // "province - city".
            AreaEntity provinceEntity = AreaDatabase.queryAreaById(getContext(HomeDataAdapter.this),
                    String.valueOf(areaEntity.getParentId()));
            item_job_state.setText(String.format("%s - %s", provinceEntity.getAreaName(), areaEntity.getAreaName()));
            item_date_time.setText(DateUtils.formatTimestampString(nearPeoEntity.getExpect_lastupdate(), "MM-dd"));
            item_index_resume_intention_sal.setText(AppUtils.findLabelForText(nearPeoEntity.getSalary(), OptionLists.salaryOptions(true)));
            // A bitmap returned by the loader is shown right away; a null result leaves a
            // gender-based placeholder: r2n for 男, r5 for 女, the generic image otherwise.
            Bitmap bitmapLogo = getImageLoader(HomeDataAdapter.this).displayImage(item_resume_img_logo, String.format("%s/%s", ServerUrls.resumeUploadUrl, nearPeoEntity.getPhoto()));
            //判断性别
            if ("男".equals(sex)) {
                if (bitmapLogo != null) {
                    item_resume_img_logo.setImageBitmap(bitmapLogo);
                } else {
                    item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.r2n));
                }
                item_resume_img_sex.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.icon_sex_men));
                item_resume_img_sex.setVisibility(View.VISIBLE);
            } else if ("女".equals(sex)) {
                if (bitmapLogo != null) {
                    item_resume_img_logo.setImageBitmap(bitmapLogo);
                } else {
                    item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.r5));
                }
                item_resume_img_sex.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.mipmap.icon_sex_women));
                item_resume_img_sex.setVisibility(View.VISIBLE);
            } else {
                if (bitmapLogo != null) {
                    item_resume_img_logo.setImageBitmap(bitmapLogo);
                } else {
                    item_resume_img_logo.setImageDrawable(ContextCompat.getDrawable(getContext(HomeDataAdapter.this), R.drawable.ic_image));
                }
                // With no known gender the sex icon is hidden so that a recycled row drops the
                // previous entry's icon.
                item_resume_img_sex.setVisibility(View.GONE);
            }
        }


    }


    /**
     * item点击事件
     */
    public interface ItemClickListener {
        /**
         * pos is the layout position at click time; only the four data row types call this, never
         * the footer.
         */
        void onItemClick(View view, int pos);
    }

    /**
     * Read in onBindViewHolder; while it is null, newly bound rows get no click handler.
     */
    public ItemClickListener itemClickListener;

    /**
     * Affects only rows bound after this call, since handlers are attached during binding.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
