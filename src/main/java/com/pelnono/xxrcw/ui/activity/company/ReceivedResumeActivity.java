/*
 * Shows the résumés an employer has received as a paged RecyclerView under sticky date headers,
 * with job and sex filter popups, pull-to-refresh and long-press delete. onCreate wires the views
 * and posts a getjobresumelist request whose reply goes to ReceivedResumeResponseCallback.
 * setResumes feeds decoded beans into buildResumeItems, which appends items to list, rebuilds the
 * index-aligned group titles and redraws the adapter. Every request reads the shared fields page,
 * size, sexcode and jobid, and filter changes and refreshes reset page to 0 before reloading. The
 * public accessors at the end let the separate listener and callback classes read and change this
 * state.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;
import app.dialog.AlertDialogBuilder;
import app.network.util.AppUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.network.util.BirthdayUtils;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.image2.DisplayUtils;
import app.image2.AppPrefs;
import app.ui.adapter.ResumeListAdapter;
import app.ui.widgets.StickyHeaderDecoration;
import app.company.callback.JobListTypeToken;
import app.company.callback.ReceivedResumeDialogClickListener;
import app.company.callback.ReceivedResumeResponseCallback;
import app.company.callback.ReceivedResumeGroupHeaderProvider;
import app.company.callback.ReceivedResumeRefreshTask;
import app.company.callback.ReceivedResumeScrollListener;
import app.company.callback.ReceivedResumeDeleteClickListener;
import app.company.callback.ReceivedResumeCancelClickListener;
import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的简历
 */
public class ReceivedResumeActivity extends BaseActivity implements
        ResumeListAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, ResumeListAdapter.OnItemLongClickListener {
    //定义handler
    public android.os.Handler handler = new android.os.Handler();
    //职位下拉弹出窗口
    public PopupWindow mJobPopupWindow;
    /**
     * Sex filter popup, built synchronously in onCreate, so it already exists when btnSex can
     * first be tapped.
     */
    public PopupWindow mSexPopupWindow;
    /**
     * Group titles, one per entry of list at the same index, rebuilt from scratch by
     * buildGroupTitles.
     */
    public List<GroupTitleEntity> mEntityList;
    public Button btnJob;
    public Button btnSex;
    /**
     * Total-count label found in onCreate and handed out through getCountView; nothing in this
     * class writes to it.
     */
    public TextView tvTotal;

    public RecyclerView recyclerView;
    public ResumeListAdapter adapter;
    public LinearLayoutManager layoutManager;
    //定义数据源
    public List<ListGroupEntity.ItemBeanEntity> list;
    /**
     * Count stored by setTotal, lowered by decrementResumeCount and read by getResumeCount.
     */
    public int loadCount = 0;
    /**
     * Page index sent with each request; starts at 0, is reset to 0 by every filter choice,
     * refresh and refresh event, and is raised only by loadNextPage.
     */
    public int page = 0;
    /**
     * Page size sent with each request and compared with the number of returned beans in
     * buildResumeItems.
     */
    public int size = 10;
    /**
     * Sex filter sent as "sex"; starts at 0 and takes the value of the chosen DataEntity.
     */
    public int sexcode = 0;
    /**
     * Job filter sent as "jobid"; the job popup's header row sets it back to 0.
     */
    public int jobid = 0;

    /**
     * Set by buildResumeItems to whether the last batch was at least size long; read through
     * hasMoreData.
     */
    public boolean isMax = false;
    /**
     * Set true by onRefresh; otherwise changed only through setLoading and read through isLoading.
     */
    public boolean isRefreshing;
    /**
     * Keeps onItemClick from adding the LiveEventBus observer more than once per activity
     * instance.
     */
    private boolean refreshObserverAdded = false;
    public SwipeRefreshLayout swipeRefreshLayout;

    // 列表滚动监听器
    public RecyclerView.OnScrollListener onScrollListener = new ReceivedResumeScrollListener(this);

    /**
     * list is created before loadResumeList so the reply has somewhere to append, and the
     * RecyclerView and adapter are set up before any reply can arrive. The job list request runs
     * alongside; until it answers, mJobPopupWindow stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_resume);
        setHeader(true, false, "我收到的简历", false, "", "", "");
        tvTotal = findViewById(R.id.total_text);
        list = new ArrayList<>();
        initSwipeRefresh();
        initRecyclerView();
        loadResumeList();
        loadJobList(AppPrefs.getUid());
        initSexOptions();
        initFilterButtons();
    }

    /**
     * Builds the sex popup at once from OptionLists.genderOptions(false), so this filter needs no
     * network round trip.
     */
    public final void initSexOptions() {

        createSexPopup(OptionLists.genderOptions(false));

    }

    public final void initFilterButtons() {

        btnJob = findViewById(R.id.received_resume_btn_job);

        // mJobPopupWindow is assigned only inside the loadJobList reply, so a tap before that
        // reply only shows a waiting toast.
        btnJob.setOnClickListener(v -> {

            if (mJobPopupWindow != null) {
                // Either popup opens only when AppUtils.isActionAllowed returns true for the
                // context.
                if (AppUtils.isActionAllowed(mContext))
                    showJobPopup();
            } else {

                Toast.makeText(mContext, "职位正在初始化，请稍后再试……", Toast.LENGTH_SHORT).show();

            }
        });

        btnSex = findViewById(R.id.received_resume_btn_sex);

        btnSex.setOnClickListener(v -> {

            if (AppUtils.isActionAllowed(mContext))
                showSexPopup();
        });
    }

    /**
     * Posts one page request built from the current page, size, sexcode and jobid plus the saved
     * uid; list itself is not changed here.
     */
    public final void loadResumeList() {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("servlet_type", "Commine");

        jsonObject.put("datatype", "getjobresumelist");

        jsonObject.put("uid", AppPrefs.getUid());

        jsonObject.put("page", page);

        jsonObject.put("size", size);

        jsonObject.put("sex", sexcode);

        jsonObject.put("jobid", jobid);

        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jsonObject.toString(), new ReceivedResumeResponseCallback(this));

    }

    /**
     * 加载已发布的职位列表
     */
    public final void loadJobList(String uid) {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("servlet_type", "Commine");

        jsonObject.put("datatype", "getReleaseJoblist");

        jsonObject.put("uid", uid);

        DebugLog.logError("jobs", "request:" + jsonObject.toString());

        // Gson decodes the reply as a BaseBean using the type from JobListTypeToken, and its
        // response entity is cast to a raw List; a null or empty entity still yields a popup
        // holding only the header row.
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jsonObject.toString(),
                response -> createJobPopup((List) ((BaseBean) new Gson().fromJson(response, new JobListTypeToken(this).getType())).getResponseEntity()));

    }

    /**
     * 初始化职位弹出菜单
     */
    public final void createJobPopup(List<JobEntity> entityList) {

        View layoutView = getLayoutInflater().inflate(R.layout.layout_jchat_drop_down_menu_job, null);

        // The header row clears the job filter: jobid and page return to 0, page 0 is requested
        // again and the button gets back its default label.
        layoutView.findViewById(R.id.send_message_ll).setOnClickListener(v -> {
            mJobPopupWindow.dismiss();
            jobid = 0;
            page = 0;
            loadResumeList();

            btnJob.setText("职位");

        });
        TextView tvTitle = (TextView) layoutView.findViewById(R.id.pop_window_title);
        tvTitle.setText("请选择职位");
        LinearLayout llContainer = (LinearLayout) layoutView.findViewById(R.id.menu_container);

        // Each job becomes one row, in the order the reply listed them.
        if (entityList != null && entityList.size() > 0) {

            for (JobEntity jobEntity : entityList) {

                llContainer.addView(createJobItemView(llContainer, jobEntity));

            }

        }
        // Created with WRAP_CONTENT size and focusable true; the row handlers dismiss it through
        // this field.
        mJobPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 初始化性别弹出菜单
     */
    public final void createSexPopup(List<DataEntity> entityList) {

        View layoutView = getLayoutInflater().inflate(R.layout.layout_jchat_drop_down_menu_sex, null);

        // Unlike the job popup, the header row here is handled by the separate
        // ReceivedResumeDialogClickListener.
        layoutView.findViewById(R.id.send_message_ll).setOnClickListener(new ReceivedResumeDialogClickListener(this));

        TextView tvTitle = (TextView) layoutView.findViewById(R.id.pop_window_title);
        tvTitle.setText("请选择性别");
        LinearLayout llContainer = (LinearLayout) layoutView.findViewById(R.id.menu_container);

        if (entityList != null && entityList.size() > 0) {

            for (DataEntity entity : entityList) {

                llContainer.addView(createSexItemView(llContainer, entity));

            }

        }
        mSexPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Toggles the job popup: a call while it is showing dismisses it, otherwise it drops below the
     * job button offset 15 px right and 5 px up.
     */
    public void showJobPopup() {

        //设置pop仅仅背景颜色透明
        mJobPopupWindow.setTouchable(true);
        mJobPopupWindow.setOutsideTouchable(true);
        // A BitmapDrawable with a null bitmap draws nothing, so the popup gets a transparent
        // background that, with setOutsideTouchable, lets taps outside dismiss it.
        mJobPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        if (mJobPopupWindow.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
            mJobPopupWindow.dismiss();
        } else {
            // 显示窗口
            mJobPopupWindow.showAsDropDown(findViewById(R.id.received_resume_btn_job), 15, -5);

        }
    }

    /**
     * Same toggle as showJobPopup, anchored to the sex button.
     */
    public void showSexPopup() {

        //设置pop仅仅背景颜色透明
        mSexPopupWindow.setTouchable(true);
        mSexPopupWindow.setOutsideTouchable(true);
        mSexPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        if (mSexPopupWindow.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
            mSexPopupWindow.dismiss();
        } else {
            // 显示窗口
            mSexPopupWindow.showAsDropDown(findViewById(R.id.received_resume_btn_sex), 15, -5);

        }
    }

    /**
     * 初始化单个Item对应的View
     */
    public final View createJobItemView(LinearLayout parent, JobEntity dataBean) {

        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_jchat_drop_down_menu_job_item, parent, false);

        TextView tvValue = (TextView) itemView.findViewById(R.id.tv_menu_item);

        tvValue.setText(dataBean.getName());

        // Choosing a job labels the button, parses its id into jobid, closes the popup and reloads
        // from page 0; Integer.parseInt throws NumberFormatException when the id is not a plain
        // integer.
        tvValue.setOnClickListener(view -> {

            btnJob.setText(dataBean.getName());
            jobid = Integer.parseInt(dataBean.getId());
            mJobPopupWindow.dismiss();
            page = 0;
            loadResumeList();

        });

        return itemView;
    }

    /**
     * 初始化单个Item对应的View
     */
    public final View createSexItemView(LinearLayout parent, DataEntity dataEntity) {

        // Reuses the job row layout; a tapped row shows its key on the button and stores its value
        // in sexcode, so a value of 2 sends sex=2 on the reload from page 0.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_jchat_drop_down_menu_job_item, parent, false);

        TextView tvValue = (TextView) itemView.findViewById(R.id.tv_menu_item);

        tvValue.setText(dataEntity.getKey());

        tvValue.setOnClickListener(view -> {

            btnSex.setText(dataEntity.getKey());
            sexcode = dataEntity.getVal();

            mSexPopupWindow.dismiss();
            page = 0;
            loadResumeList();

        });

        return itemView;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging and flags a refresh, then hands the work to ReceivedResumeRefreshTask,
        // posted to run 1800 ms later.
        page = 0;
        size = 10;
        isRefreshing = true;
        // 延迟执行刷新任务
        handler.postDelayed(new ReceivedResumeRefreshTask(this), 1800L);

    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so a refresh task posted by
        // onRefresh cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化RecyclerView及其适配器
     */
    public final void initRecyclerView() {

        // The list, scroll listener and both item listeners all share the one adapter and layout
        // manager kept in fields for the helper classes.
        recyclerView = (RecyclerView) findViewById(R.id.rv_received_resume_data_list);
//设置LinearLayoutManager为线性布局
        layoutManager = new LinearLayoutManager(mContext);
//设置recyclerView的布局样式
        recyclerView.setLayoutManager(layoutManager);
//设置RecyclerView的适配器
        adapter = new ResumeListAdapter(this);
        recyclerView.setAdapter(adapter);
        //添加项装饰
        initItemDecoration();
//添加滚动事件
        recyclerView.addOnScrollListener(onScrollListener);
        //添加项单击监听器。
        adapter.setOnItemClickListener((ResumeListAdapter.OnItemClickListener) this);
        //添加项长单击监听器。
        adapter.setOnItemLongClickListener((ResumeListAdapter.OnItemLongClickListener) this);
    }

    /**
     * Sticky Header的ItemDecoration
     */
    public final void initItemDecoration() {
        // Headers come from ReceivedResumeGroupHeaderProvider, with a height of 40 dp converted to
        // pixels by DisplayUtils.dpToPx.
        StickyHeaderDecoration.Builder builder = StickyHeaderDecoration.Builder.of(new ReceivedResumeGroupHeaderProvider(this));
        builder.setHeaderHeight(DisplayUtils.dpToPx(this, 40.0F));
        StickyHeaderDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
    }


    /**
     * 初始化下拉刷新
     */
    public final void initSwipeRefresh() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        //设置刷新的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);

        // The activity implements OnRefreshListener itself, so a pull gesture calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * 生成分组Title
     */
    public final void buildGroupTitles() {

        // A new list is made before the empty check, so with no items mEntityList ends up empty
        // instead of keeping old titles.
        mEntityList = new ArrayList<>();

        if (list == null || list.size() <= 0) {
            return;
        }

        // Walks the whole of list, not only the latest batch, so titles stay index-aligned with
        // list after appends.
        for (int i = 0; i < list.size(); i++) {

            GroupTitleEntity entity = new GroupTitleEntity();

            String strGroupName = list.get(i).getGroupName();

            // Maps the stored group key to its header text; an unknown key falls into the same
            // 更早以前 group as periodMore, and all groups use the same icon.
            if (ServerUrls.periodToday.equals(strGroupName)) {

                entity.setName("今天");
                entity.setIcon(R.drawable.ic_launcher_background);

            } else if (ServerUrls.periodWeek.equals(strGroupName)) {

                entity.setName("本周");
                entity.setIcon(R.drawable.ic_launcher_background);

            } else if (ServerUrls.periodMonth.equals(strGroupName)) {

                entity.setName("本月");
                entity.setIcon(R.drawable.ic_launcher_background);

            } else if (ServerUrls.periodMore.equals(strGroupName)) {

                entity.setName("更早以前");
                entity.setIcon(R.drawable.ic_launcher_background);

            } else {

                entity.setName("更早以前");
                entity.setIcon(R.drawable.ic_launcher_background);

            }

            mEntityList.add(entity);

        }
    }

    /**
     * 生成列表项实体
     */
    public final void buildResumeItems(List<CollectionEntity.ReceivedResumeBean> resumeBeans) {

        // All times here are Unix seconds: the DateUtils boundaries are milliseconds and are
        // divided by 1000 before comparing.
        long ts;
        long todayFirst;
        long weekFirst;
        long monthFirst;

        for (CollectionEntity.ReceivedResumeBean resumeBean : resumeBeans) {

            // An empty datetime falls back to the current time, which places the item in the today
            // group.
            if (StringUtils.isEmpty(resumeBean.getDatetime()))
                ts = System.currentTimeMillis() / 1000L;
            else
                ts = Long.parseLong(resumeBean.getDatetime());

            String strDateTime = DateUtils.formatTimestamp(ts, "yyyy-MM-dd HH:mm");
            ListGroupEntity.ItemBeanEntity itemBeanEntity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // The three boundaries are recomputed for every bean rather than once per batch.
            todayFirst = DateUtils.getTodayStart() / 1000L;
            weekFirst = DateUtils.getWeekStartMillis() / 1000L;
            monthFirst = DateUtils.getMonthStart() / 1000L;

            // Strict greater-than sends a timestamp lying exactly on a boundary to an older group:
            // with todayFirst 1000 and weekFirst 500, ts 1000 becomes periodWeek while ts 1001
            // becomes periodToday.
            if (ts > todayFirst)
                itemBeanEntity.setGroupName(ServerUrls.periodToday);
            else if (ts > weekFirst)
                itemBeanEntity.setGroupName(ServerUrls.periodWeek);
            else if (ts > monthFirst)
                itemBeanEntity.setGroupName(ServerUrls.periodMonth);
            else
                itemBeanEntity.setGroupName(ServerUrls.periodMore);

            // String ids go through StringUtils.toInt; Cid comes from the logged-in uid, not from
            // the bean.
            itemBeanEntity.setUid(StringUtils.toInt(resumeBean.getUid()));
            itemBeanEntity.setCid(StringUtils.toInt(AppPrefs.getUid()));
            itemBeanEntity.setJobid(StringUtils.toInt(resumeBean.getJob_id()));
            itemBeanEntity.setItem_id(StringUtils.toInt(resumeBean.getId()));
            itemBeanEntity.setDatatypeid(ServerUrls.presetValueB);
            itemBeanEntity.setItem_title(resumeBean.getName());
            itemBeanEntity.setLinktel(resumeBean.getTelphone());
            itemBeanEntity.setDatetime(strDateTime);

            // Education, sex and experience codes become display labels by lookup in the matching
            // OptionLists list.
            itemBeanEntity.setResume_edu(AppUtils.findLabelForCode(StringUtils.toInt(resumeBean.getEdu()),
                    OptionLists.educationOptions(true)));
            itemBeanEntity.setResume_sex(AppUtils.findLabelForCode(StringUtils.toInt(resumeBean.getSex()),
                    OptionLists.genderOptions(true)));
            itemBeanEntity.setResume_exp(AppUtils.findLabelForCode(StringUtils.toInt(resumeBean.getExp()),
                    OptionLists.workExperienceOptions(true)));

            itemBeanEntity.setJobname(resumeBean.getJob_name());

            // The photo URL joins resumeUploadUrl and the photo name with a slash, so photo a.jpg
            // gives resumeUploadUrl/a.jpg.
            itemBeanEntity.setItem_icon(String.format("%s/%s", ServerUrls.resumeUploadUrl, resumeBean.getPhoto()));
            // String.format with %s turns the state into text; a null state becomes the string
            // "null".
            itemBeanEntity.setView_state(String.format("%s", resumeBean.getState()));
            // Empty salary strings become 0; any other value goes through Integer.parseInt, which
            // throws on non-numeric text.
            itemBeanEntity.setMinsal(StringUtils.isEmpty(resumeBean.getMin_salary()) ? 0 : Integer.parseInt(resumeBean.getMin_salary()));
            itemBeanEntity.setMaxsal(StringUtils.isEmpty(resumeBean.getMax_salary()) ? 0 : Integer.parseInt(resumeBean.getMax_salary()));

            itemBeanEntity.setResume_birthday(resumeBean.getBirthday());

            itemBeanEntity.setResume_age(BirthdayUtils.getAge(BirthdayUtils.parse(resumeBean.getBirthday())));

            // Items are appended, so list keeps growing across pages until the refresh-event
            // observer clears it.
            list.add(itemBeanEntity);

        }

        // These logs print the boundaries in milliseconds, unlike the second-based comparisons
        // above.
        Log.e("tag", "今天的时间戳：" + DateUtils.getTodayStart());
        Log.e("tag", "本周一的时间戳：" + DateUtils.getWeekStartMillis());
        Log.e("tag", "本月一号的时间戳：" + DateUtils.getMonthStart());

        // Titles are rebuilt after the appends so the sticky headers match the new list length.
        buildGroupTitles();

        // With size 10, a batch of 10 beans sets isMax true and calls setLoadingMore(false); a
        // batch of 4 sets isMax false and calls setLoadingMore(true).
        isMax = resumeBeans.size() >= size;

        adapter.setLoadingMore(!isMax);
        // The adapter receives the whole accumulated list and is redrawn in full.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 某项点击事件的回调方法
     */
    @Override
    public void onItemClick(int position) {

        // Opens the detail screen only when AppUtils.isActionAllowed passes, passing the clicked
        // item as a Serializable extra under ExtraKeys.serializableKey.
        if (AppUtils.isActionAllowed(mContext)) {
            ListGroupEntity.ItemBeanEntity itemBeanEntity = list.get(position);

            Intent intent = new Intent(mContext, ReceivedResumeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, itemBeanEntity);
            intent.putExtras(bundle);
            startActivity(intent);

            // The observer is tied to this activity's lifecycle and registered only once. A true
            // value resets paging, clears list and reloads from page 0.
            if (!refreshObserverAdded) {
                refreshObserverAdded = true;
                LiveEventBus.get(ActionConstants.doRefreshInterviewListDataAction, Boolean.class).observe(this, value -> {

                    if (value) {
                        page = 0;
                        size = 10;
                        list.clear();
                        loadResumeList();
                    }

                });
            }
        }
    }

    /**
     * 某项长按事件的回调方法
     */
    @Override
    public void onItemLongClick(View itemView, int position) {

        AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.builder();
        // The message highlights the word 删除 in the colour held by the string resource
        // textcolor_alert_dialog_delete_btn.
        builder.setMessage(HighlightUtils.highlight("您确定要删除这条记录吗", "删除", getResources().getString(R.string.textcolor_alert_dialog_delete_btn)));
        builder.setCancelable(true);

        // The item and its position are captured now and handed to
        // ReceivedResumeDeleteClickListener, tying the delete to the row that was pressed.
        ListGroupEntity.ItemBeanEntity itemBeanEntity = list.get(position);

        builder.setPositiveButton("删除", ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn),
                new ReceivedResumeDeleteClickListener(this, itemBeanEntity, position));

        builder.setNegativeButton("取消", new ReceivedResumeCancelClickListener(this));

        builder.show();
    }

    /**
     * Accessors used by the list, scroll, refresh, delete and filter listeners.
     */
    public android.content.Context getContext() { return mContext; }
    public List<ListGroupEntity.ItemBeanEntity> getResumeList() { return list; }
    public ResumeListAdapter getAdapter() { return adapter; }
    public LinearLayoutManager getLayoutManager() { return layoutManager; }
    public SwipeRefreshLayout getSwipeRefresh() { return swipeRefreshLayout; }
    public android.os.Handler getHandler() { return handler; }
    public List<GroupTitleEntity> getGroupTitles() { return mEntityList; }
    public TextView getCountView() { return tvTotal; }
    /**
     * setTotal, getResumeCount and decrementResumeCount all work on loadCount.
     */
    public void setTotal(int total) { loadCount = total; }
    public int getResumeCount() { return loadCount; }
    public void decrementResumeCount() { loadCount--; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    /**
     * Only advances page; loadResumes must still be called to fetch it.
     */
    public void loadNextPage() { page++; }
    /**
     * Stores the value in sexcode, the sex filter sent with the next request.
     */
    public void setState(int sexcode) { this.sexcode = sexcode; }
    /**
     * Returns isMax, which buildResumeItems sets true when the last batch filled a whole page.
     */
    public boolean hasMoreData() { return isMax; }
    public boolean isLoading() { return isRefreshing; }
    public void setLoading(boolean loading) { isRefreshing = loading; }
    /**
     * Returns the sex filter popup.
     */
    public PopupWindow getDialog() { return mSexPopupWindow; }
    /**
     * Both loaders re-send the current page and filters; neither clears list first.
     */
    public void loadResumes() { loadResumeList(); }
    public void reloadResumes() { loadResumeList(); }
    /**
     * Appends the beans to list through buildResumeItems, which also rebuilds titles and redraws
     * the adapter.
     */
    public void setResumes(List<CollectionEntity.ReceivedResumeBean> resumeBeans) { buildResumeItems(resumeBeans); }
}
