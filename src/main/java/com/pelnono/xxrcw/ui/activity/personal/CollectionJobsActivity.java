/*
 * Shows the saved jobs of the user whose uid is stored in AppPrefs as a paged list. Rows are
 * grouped into today, this week, this month and earlier, each group under a sticky header.
 * onCreate wires the refresh layout and the recycler view, then requests page 0. Each response
 * updates the total banner and goes to showData, which appends rows to items, rebuilds groupTitles
 * and refreshes the adapter. Paging state, the total and the isRefreshing flag live on the
 * activity and are reached by the helper classes through the static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.AppConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.config.AppConfig;
import app.image2.AppPrefs;
import app.image2.DisplayUtils;
import app.network.util.AppUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.personal.listener.CollectionJobsGroupHeaderProvider;
import app.personal.listener.CollectionJobsItemListener;
import app.personal.listener.CollectionJobsListCallback;
import app.personal.listener.CollectionJobsScrollListener;
import app.ui.adapter.JobListAdapter;
import app.ui.widgets.StickyHeaderDecoration;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.JobActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionJobsActivity extends BaseActivity implements JobListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout refreshLayout;
    /**
     * True from the start of a pull-to-refresh until its delayed reload has been issued; helpers
     * read and set it through isRefreshingOf and setRefreshingFlag.
     */
    public boolean isRefreshing;
    /**
     * Holds one title per entry of items, at the same index; buildGroupTitles replaces the whole
     * list after each page.
     */
    public List<GroupTitleEntity> groupTitles;
    public TextView totalText;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the delayed
     * refresh runs on the activity's main thread.
     */
    public Handler handler = new Handler();


    @Override
    public void onRefresh() {
        page = 0;
        pageSize = 10;
        isRefreshing = true;
        handler.postDelayed(() -> {
            // showData only appends, so without this clear the fresh page 0 would be added after
            // the old rows.
            items.clear();
            loadData();
            refreshLayout.setRefreshing(false);
            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
            isRefreshing = false;
        }, 1800);
    }

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public JobListAdapter adapter;
    public List<ListGroupEntity.ItemBeanEntity> items;
    /**
     * Count reported by the server for the banner; decrementTotal can lower it without a reload.
     */
    public int total = 0;
    /**
     * Zero-based page index sent with each request; nextPage advances it and onRefresh resets it.
     */
    public int page = 0;
    public int pageSize = 10;
    public boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: items and the adapter must exist before loadData's response reaches
        // showData, so both init steps come before the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_jobs);
        setHeader(true, false, "我收藏的职位", false, "", "", "");
        totalText = findViewById(R.id.total_text);
        items = new ArrayList<>();
        initRefreshLayout();
        initRecyclerView();
        loadData();
    }

    public final void initRefreshLayout() {
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);
        refreshLayout.setOnRefreshListener(this);
    }


    public final void initItemDecoration() {
        StickyHeaderDecoration.Builder builder = StickyHeaderDecoration.Builder.of(new CollectionJobsGroupHeaderProvider(this));
        // Header height is 40 dp converted to pixels for this display.
        builder.setHeaderHeight(DisplayUtils.dpToPx(this, 40));
        StickyHeaderDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_received_resume_data_list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JobListAdapter(this);
        recyclerView.setAdapter(adapter);
        initItemDecoration();
        // scrollListener is a field initializer, so it was created, with this activity, during
        // construction and is already set here.
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setClickListener(this);
        adapter.setActionListener(new CollectionJobsItemListener(this));
    }

    public RecyclerView.OnScrollListener scrollListener = new CollectionJobsScrollListener(this);

    /**
     * Maps each item's group key to a title: periodToday gives title3, periodWeek title2,
     * periodMonth title1, and periodMore or any other key, null included, gives title0. Every
     * branch sets the same icon. With no items the result is an empty list, not null.
     */
    public final void buildGroupTitles() {
        groupTitles = new ArrayList<>();
        String title0 = "更早以前";
        String title1 = "本月";
        String title2 = "本周";
        String title3 = "今天";

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GroupTitleEntity groupTitleEntity = new GroupTitleEntity();
                String g = items.get(i).getGroupName();

                if (AppConstants.periodToday.equals(g)) {
                    groupTitleEntity.setName(title3);
                    groupTitleEntity.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodWeek.equals(g)) {
                    groupTitleEntity.setName(title2);
                    groupTitleEntity.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMonth.equals(g)) {
                    groupTitleEntity.setName(title1);
                    groupTitleEntity.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMore.equals(g)) {
                    groupTitleEntity.setName(title0);
                    groupTitleEntity.setIcon(R.drawable.ic_launcher_background);
                } else {
                    groupTitleEntity.setName(title0);
                    groupTitleEntity.setIcon(R.drawable.ic_launcher_background);
                }
                groupTitles.add(groupTitleEntity);
            }
        }
    }

    /**
     * Posts datatype getCollectionJobs with the stored uid and the current page and pageSize to
     * the personal-center path. The reply is parsed with the parameterized type returned by
     * CollectionJobsListCallback.getType(). Its total sets the banner, with the number highlighted
     * in red, and its list goes to showData.
     */
    public final void loadData() {
        JSONObject object = new JSONObject();
        object.put("datatype", "getCollectionJobs");
        object.put("uid", AppPrefs.getUid());
        object.put("page", page);
        object.put("size", pageSize);
        JsonPoster.postJson(ControllerPaths.personalCenterPath, object.toString(), response -> {
            Log.e("receiver", "收藏简历：" + response);
            Log.e("receiver", "getCollectionJobs");
            BaseBean<CollectionEntity> baseBean = new Gson().fromJson(response, new CollectionJobsListCallback(this).getType());
            CollectionEntity collectionEntity = baseBean.getResponseEntity();
            total = collectionEntity.getTotal();
            String content = String.format("您一共收藏了%s份职位信息", String.valueOf(total));
            totalText.setText(HighlightUtils.highlightWithColorInt(content, total, AppConfig.colorRed));
            showData((List) collectionEntity.getList());
        });
    }


    /**
     * Turns one page of saved-job records into rows and appends them, so pages build up in items
     * until onRefresh clears the list.
     */
    public final void showData(List<CollectionEntity.CollectionJobsEntity> list) {
        CollectionEntity.CollectionJobsEntity entity;
        for (Iterator<CollectionEntity.CollectionJobsEntity> it = list.iterator(); it.hasNext(); ) {
            entity = it.next();
            long millis = StringUtils.toLong(entity.getDatetime());
            String datetime = DateUtils.formatTimestamp(millis, "yyyy-MM-dd HH:mm");
            ListGroupEntity.ItemBeanEntity item = new ListGroupEntity.ResultBean.TaxonomicEntitiy();

            // Boundaries are tested from newest to oldest, each divided by 1000 first, and the
            // first one the timestamp exceeds decides the group. A record after the week start but
            // not after today's start gets periodWeek. One exactly equal to a boundary drops to
            // the next older group, because the test is strictly greater.
            if (millis > DateUtils.getTodayStart() / 1000) {
                item.setGroupName(AppConstants.periodToday);
            } else if (millis > DateUtils.getWeekStartMillis() / 1000) {
                item.setGroupName(AppConstants.periodWeek);
            } else if (millis > DateUtils.getMonthStart() / 1000) {
                item.setGroupName(AppConstants.periodMonth);
            } else {
                item.setGroupName(AppConstants.periodMore);
            }
            item.setJobname(entity.getJob_name());
            // Empty ids become 0; text that is not a valid int makes parseInt throw
            // NumberFormatException and aborts the rest of the page.
            item.setUid(StringUtils.isEmpty(AppPrefs.getUid()) ? 0 : Integer.parseInt(AppPrefs.getUid()));
            item.setCid(StringUtils.isEmpty(entity.getCom_id()) ? 0 : Integer.parseInt(entity.getCom_id()));
            item.setItem_title(entity.getCom_name());
            item.setJobid(StringUtils.isBlank(entity.getJob_id()) ? 0 : Integer.parseInt(entity.getJob_id()));
            item.setLinkmail(entity.getLinkmail());
            item.setItem_edate(DateUtils.formatTimestamp(StringUtils.toLong(entity.getEdate()), "yyyy-MM-dd HH:mm"));
            // Salary is a numeric code, with empty read as 0, that is replaced by its label from
            // the salary option list.
            item.setSalary(AppUtils.findLabelForCode(StringUtils.isEmpty(entity.getSalary()) ? 0 : Integer.parseInt(entity.getSalary()), OptionLists.salaryOptions(true)));
            item.setItem_icon(String.format("%s/%s", AppConstants.companyUploadUrl, entity.getLogo()));
            item.setDatatypeid(AppConstants.collectionJobsDatatype);
            item.setItem_title(entity.getCom_name());
            item.setDatetime(datetime);
            items.add(item);
        }

        Log.e("tag", "今天的时间戳：" + DateUtils.getTodayStart());
        Log.e("tag", "本周一的时间戳：" + DateUtils.getWeekStartMillis());
        Log.e("tag", "本月一号的时间戳：" + DateUtils.getMonthStart());


        // Rebuilt over the whole accumulated list, not just this page, so groupTitles stays
        // index-aligned with items.
        buildGroupTitles();


        // A short page is taken as the last one. With pageSize 10, 7 rows give hasMore false and
        // the adapter is marked load-completed. Exactly 10 rows keep hasMore true even if the next
        // page turns out empty.
        hasMore = list.size() < pageSize ? false : true;
        adapter.setLoadCompleted(!hasMore);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        if (AppUtils.isActionAllowed(mContext)) {
            ListGroupEntity.ItemBeanEntity entity = items.get(position);
            DebugLog.logError("jobactivity", entity.toString());
            DebugLog.logError("jobactivity", "cid:" + entity.getCid());
            GeneralEntity.JobEntity jobEntity = new GeneralEntity.JobEntity();
            jobEntity.setJobid(String.valueOf(entity.getJobid()));
            jobEntity.setJobDetailJobname(entity.getJobname());
            jobEntity.setCid(String.valueOf(entity.getCid()));
            jobEntity.setUpperActivity(ExtraKeys.collectionActivityKey);
            Intent intent = new Intent(mContext, JobActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, jobEntity);
            intent.putExtras(bundle);
            startActivity(intent);
            // finish() takes this screen off the back stack, so leaving the job page does not
            // return here.
            finish();
        }
    }

    // Accessors used by the listener, scroll and header-provider classes
    public static Context getContext(CollectionJobsActivity activity) {
        return activity.mContext;
    }

    public static List<ListGroupEntity.ItemBeanEntity> getItems(CollectionJobsActivity activity) {
        return activity.items;
    }

    public static JobListAdapter getAdapter(CollectionJobsActivity activity) {
        return activity.adapter;
    }

    public static int getTotal(CollectionJobsActivity activity) {
        return activity.total;
    }

    /**
     * No lower bound: at 0 this gives -1. totalText is not refreshed here.
     */
    public static void decrementTotal(CollectionJobsActivity activity) {
        activity.total--;
    }

    public static TextView getTotalText(CollectionJobsActivity activity) {
        return activity.totalText;
    }

    public static List<GroupTitleEntity> getGroupTitles(CollectionJobsActivity activity) {
        return activity.groupTitles;
    }

    public static LinearLayoutManager getLayoutManager(CollectionJobsActivity activity) {
        return activity.layoutManager;
    }

    public static SwipeRefreshLayout getRefreshLayout(CollectionJobsActivity activity) {
        return activity.refreshLayout;
    }

    public static boolean hasMoreOf(CollectionJobsActivity activity) {
        return activity.hasMore;
    }

    public static boolean isRefreshingOf(CollectionJobsActivity activity) {
        return activity.isRefreshing;
    }

    public static void setRefreshingFlag(CollectionJobsActivity activity, boolean refreshing) {
        activity.isRefreshing = refreshing;
    }

    public static Handler getHandler(CollectionJobsActivity activity) {
        return activity.handler;
    }

    /**
     * Only advances the index; a later reloadData requests that page and showData appends it to
     * the existing rows.
     */
    public static void nextPage(CollectionJobsActivity activity) {
        activity.page++;
    }

    public static void reloadData(CollectionJobsActivity activity) {
        activity.loadData();
    }
}
