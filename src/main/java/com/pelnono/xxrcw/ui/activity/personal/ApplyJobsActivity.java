/*
 * Shows the signed-in user's job applications as a list grouped under sticky time-period headers,
 * with tabs that filter by application state, pull-to-refresh and paged loading. onCreate reads
 * the "state" extra into stateFilter, selects the matching tab and calls loadApplyList.
 * loadApplyList posts pageIndex, pageSize and stateFilter to the server. Its callback hands the
 * rows to bindApplyList, which turns each one into a list item tagged with a period group and then
 * rebuilds groupTitles, the parallel list the header provider reads. Helper listener classes get
 * this activity and reach its state through the static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.image2.AppPrefs;
import app.image2.DisplayUtils;
import app.image2.ToastUtils;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.chat.util.JsonUtil;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.ui.adapter.JobListAdapter;
import app.personal.listener.ApplyJobsGroupHeaderProvider;
import app.personal.listener.ApplyJobsScrollListener;
import app.personal.listener.ApplyJobsStringCallback;
import app.personal.listener.ApplyJobsTabListener;
import app.ui.widgets.StickyHeaderDecoration;
import app.dialog.AlertDialogBuilder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我申请的职位列表
 */
public class ApplyJobsActivity extends BaseActivity implements JobListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, JobListAdapter.OnItemLongClickListener {
    public Context context = this;
    public Handler handler = new Handler();
    /**
     * Zero-based page number sent as "page"; 0 also tells bindApplyList to replace the list
     * instead of appending to it.
     */
    public int pageIndex = 0;
    /**
     * Besides setting the request size, this is the threshold bindApplyList uses to decide whether
     * another page may exist.
     */
    public int pageSize = 10;
    public boolean hasMore = false;
    /**
     * Rows the adapter displays; adapter positions index straight into this list in the click and
     * long-click handlers.
     */
    public List<ListGroupEntity.ItemBeanEntity> itemList;
    /**
     * One title per row of itemList, kept index-aligned with it; rebuilt by buildGroupTitles
     * whenever itemList changes.
     */
    public List<GroupTitleEntity> groupTitles;

    /**
     * -1 means no filter; any negative value is sent to the server as an empty "state".
     */
    public int stateFilter = -1;

    /**
     * True while onRefresh's delayed task is pending; also readable and writable through the
     * static accessors.
     */
    public boolean refreshing;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public JobListAdapter applyAdapter;
    public RecyclerView.OnScrollListener scrollListener = new ApplyJobsScrollListener(this);
    public LinearLayout emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_jobs);
        setHeader(true, false, "我申请的职位", false, "", "", "");
        itemList = new ArrayList<>();
        Intent intent = getIntent();
        // A missing extra falls back to -1, which selects the first tab and requests every state.
        stateFilter = intent.getIntExtra("state", -1);
        // Views must exist before loadApplyList, because its callback toggles emptyView and
        // recyclerView and binds to applyAdapter.
        initSwipeRefresh();
        initRecyclerView();
        initTabs();
        loadApplyList();
    }


    /**
     * Maps stateFilter to a tab position: 1 selects tab 1, 0 selects tab 2, 3 selects tab 3, 2
     * selects tab 4, and anything else selects tab 0. For example, "state" = 2 selects the fifth
     * tab.
     */
    public final void initTabs() {
        TabLayout tabList = findViewById(R.id.tabLayout);
        if (stateFilter == 3) {
            tabList.getTabAt(3).select();
        } else if (stateFilter == 2) {
            tabList.getTabAt(4).select();
        } else if (stateFilter == 1) {
            tabList.getTabAt(1).select();
        } else if (stateFilter == 0) {
            tabList.getTabAt(2).select();
        } else {
            tabList.getTabAt(0).select();
        }
        // Added after the initial select(), so that programmatic selection does not reach the
        // listener and trigger a second load.
        tabList.addOnTabSelectedListener(new ApplyJobsTabListener(this));
    }


    public final void initSwipeRefresh() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void initRecyclerView() {
        emptyView = findViewById(R.id.viewempty);
        recyclerView = findViewById(R.id.rv_received_resume_data_list);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        applyAdapter = new JobListAdapter(this);
        recyclerView.setAdapter(applyAdapter);
        initDivider();
        recyclerView.addOnScrollListener(scrollListener);
        applyAdapter.setClickListener(this);
        applyAdapter.setLongClickListener(this);
    }

    /**
     * Sticky headers come from ApplyJobsGroupHeaderProvider, built with this activity; each header
     * is 40dp, converted to pixels for this screen.
     */
    public final void initDivider() {
        StickyHeaderDecoration.Builder builder = StickyHeaderDecoration.Builder.of(new ApplyJobsGroupHeaderProvider(this));
        builder.setHeaderHeight(DisplayUtils.dp2px(this, 40.0f));
        final StickyHeaderDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
    }


    /**
     * Always allocates a fresh list before the empty check, so an empty itemList leaves an empty
     * title list rather than stale titles. Unrecognised group names fall into the same "更早以前"
     * bucket as periodMore. For example, rows grouped today, today, week produce the titles 今天,
     * 今天, 本周.
     */
    public final void buildGroupTitles() {
        groupTitles = new ArrayList<>();
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        for (int index = 0; index < itemList.size(); index++) {
            GroupTitleEntity entity = new GroupTitleEntity();
            String name = itemList.get(index).getGroupName();
            if (ServerUrls.periodToday.equals(name)) {
                entity.setName("今天");
                entity.setIcon(R.drawable.ic_launcher_background);
            } else if (ServerUrls.periodWeek.equals(name)) {
                entity.setName("本周");
                entity.setIcon(R.drawable.ic_launcher_background);
            } else if (ServerUrls.periodMonth.equals(name)) {
                entity.setName("本月");
                entity.setIcon(R.drawable.ic_launcher_background);
            } else if (ServerUrls.periodMore.equals(name)) {
                entity.setName("更早以前");
                entity.setIcon(R.drawable.ic_launcher_background);
            } else {
                entity.setName("更早以前");
                entity.setIcon(R.drawable.ic_launcher_background);
            }
            groupTitles.add(entity);
        }
    }

    /**
     * The callback shows the empty view only when the first page returns no rows. An empty later
     * page still goes through bindApplyList, which then sets hasMore to false.
     */
    public final void loadApplyList() {
        JSONObject data = new JSONObject();
        data.put("datatype", "doGetMyApplyPositionJobsList");
        data.put("uid", AppPrefs.getUid());
        data.put("page", pageIndex);
        data.put("size", pageSize);
        data.put("state", stateFilter >= 0 ? stateFilter : "");
        JsonPoster.postJson(ControllerPaths.personalCenterPath, data.toString(), result -> {
            Log.e("app", "result:" + result);
            List<CollectionEntity.ApplyPisitionEntity> data1 = JsonUtil.parseApplyPositionList(result);
            if (pageIndex == 0 && data1.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                bindApplyList(data1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page of 10. The 1800 ms delay keeps the spinner visible. The
        // list is then cleared and a reload is started, but the spinner stops and the toast
        // appears right after the request is posted, not when the response arrives.
        pageIndex = 0;
        pageSize = 10;
        refreshing = true;
        handler.postDelayed(() -> {
            itemList.clear();
            buildGroupTitles();
            applyAdapter.setItems(itemList);
            applyAdapter.notifyDataSetChanged();
            loadApplyList();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, "数据已更新", Toast.LENGTH_SHORT).show();
            refreshing = false;
        }, 1800L);
    }

    @Override
    public void onDestroy() {
        // Drops a pending refresh runnable so it cannot touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Page 0 replaces itemList; any other page appends to it. The adapter always receives the
     * whole list.
     */
    public final void bindApplyList(List<CollectionEntity.ApplyPisitionEntity> data) {
        if (pageIndex == 0) {
            itemList.clear();
        }
        for (CollectionEntity.ApplyPisitionEntity applyPisitionEntity : data) {
            String sCentre1 = DateUtils.formatTimestamp(applyPisitionEntity.getDatetime(), "yyyy-MM-dd HH:mm");
            ListGroupEntity.ItemBeanEntity itemBeanEntity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // Application datetime is in seconds, so each millisecond boundary is divided by 1000
            // before comparing. The checks run newest first and the first match wins. Because the
            // comparison is strict, a timestamp exactly at today's start lands in the week group.
            if (applyPisitionEntity.getDatetime() > DateUtils.getTodayStart() / 1000L) {
                itemBeanEntity.setGroupName(ServerUrls.periodToday);
            } else if (applyPisitionEntity.getDatetime() > DateUtils.getWeekStartMillis() / 1000L) {
                itemBeanEntity.setGroupName(ServerUrls.periodWeek);
            } else if (applyPisitionEntity.getDatetime() > DateUtils.getMonthStart() / 1000L) {
                itemBeanEntity.setGroupName(ServerUrls.periodMonth);
            } else {
                itemBeanEntity.setGroupName(ServerUrls.periodMore);
            }
            itemBeanEntity.setItem_title(applyPisitionEntity.getCom_name());
            itemBeanEntity.setItem_icon(String.format("%s/%s", ServerUrls.companyUploadUrl, applyPisitionEntity.getLogo()));
            itemBeanEntity.setDatetime(sCentre1);
            itemBeanEntity.setJobname(applyPisitionEntity.getJob_name());
            itemBeanEntity.setMinsal(applyPisitionEntity.getMin_salary());
            itemBeanEntity.setMaxsal(applyPisitionEntity.getMax_salary());
            itemBeanEntity.setView_state(String.valueOf(applyPisitionEntity.getState()));
            // The read time is formatted only when present, so the detail screen's second step
            // stays blank for unread applications. The agree time goes through the string-based
            // formatter.
            if (!DisplayUtils.isBlankValue(applyPisitionEntity.getRead_time())) {
                itemBeanEntity.setResume_rec_datetime2(DateUtils.formatTimestamp(applyPisitionEntity.getRead_time(), "yyyy-MM-dd HH:mm"));
            }
            if (!DisplayUtils.isEmpty(applyPisitionEntity.getAgree_time())) {
                itemBeanEntity.setResume_rec_datetime3(DateUtils.formatTimestampString(applyPisitionEntity.getAgree_time(), "yyyy-MM-dd HH:mm"));
            }
            itemBeanEntity.setJobid(applyPisitionEntity.getJob_id());
            itemBeanEntity.setDataId(applyPisitionEntity.getId());
            itemBeanEntity.setUid(applyPisitionEntity.getUid());
            // The same server id is stored as both dataId and item_id; the delete request sends
            // item_id.
            itemBeanEntity.setItem_id(applyPisitionEntity.getId());
            itemBeanEntity.setDatatypeid(ServerUrls.presetValueF);
            itemBeanEntity.setCid(applyPisitionEntity.getCom_id());
            itemList.add(itemBeanEntity);
        }
        buildGroupTitles();
        // A full page suggests there may be more rows. For example, with pageSize 10, 10 rows set
        // hasMore to true, while 7 rows set it to false and mark the adapter's loading as
        // completed.
        hasMore = data.size() >= pageSize;
        applyAdapter.setLoadCompleted(!hasMore);
        applyAdapter.setItems(itemList);
        applyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        ListGroupEntity.ItemBeanEntity bean = itemList.get(position);
        Intent intent = new Intent(context, ApplyJobsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole row is passed serialized; ApplyJobsDetailActivity reads it back under the same
        // key.
        bundle.putSerializable(ExtraKeys.serializableKey, bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLongClick(final int position, View view) {
        final AlertDialogBuilder adBuilder = new AlertDialogBuilder(context);
        adBuilder.builder();
        final String hudsonRiver = "删除";
        adBuilder.setMessage(HighlightUtils.highlight("您确定要删除这条记录吗", hudsonRiver,
                this.getResources().getString(
                        R.string.textcolor_alert_dialog_delete_btn)));
        adBuilder.setCancelable(true);
        // Captured by reference so the delete callback can find the row's current index with
        // indexOf, even if the list changed while the request was in flight.
        final ListGroupEntity.ItemBeanEntity currentItem = itemList.get(position);
        adBuilder.setPositiveButton(
                hudsonRiver,
                ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn),
                v -> {
                    String url = ControllerPaths.personalCenterPath;
                    // 删除
                    final JSONObject jsonObject = new JSONObject();
                    // putting data
                    jsonObject.put("id", currentItem.getItem_id());
                    jsonObject.put("uid", currentItem.getUid());
                    jsonObject.put("cid", currentItem.getCid());
                    jsonObject.put("datatype", "deleteMyApplyPositionJobSingle");
                    DebugLog.logError("personal", jsonObject.toJSONString());
                    JsonPoster.postJson(url, jsonObject.toString(), result -> {
                        DebugLog.logError("personal", result);
                        // The response is parsed into BaseBean<String>, using the generic type
                        // supplied by ApplyJobsStringCallback.
                        BaseBean<String> responseResult = new Gson()
                                .fromJson(result,
                                        new ApplyJobsStringCallback(ApplyJobsActivity.this).getType());
                        int code = responseResult.getCode();
                        if (code == 0) {
                            int index = itemList.indexOf(currentItem);
                            // The row is removed only when code is 0, the item is still in the
                            // list and the response text contains "成功". The server's text is shown
                            // for any code-0 reply.
                            if (index >= 0 && responseResult.getResponseEntity().contains("成功")) {
                                itemList.remove(index);
                                buildGroupTitles();
                                applyAdapter.setItems(itemList);
                                applyAdapter.notifyDataSetChanged();
                                applyAdapter.notifyItemRemoved(index);
                                applyAdapter.notifyItemChanged(index, applyAdapter.getItemCount());
                            }
                            Toast.makeText(context, responseResult.getResponseEntity(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, responseResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                });
        adBuilder.setNegativeButton(
                "取消",
                v -> ToastUtils.show(context, "取消"));
        adBuilder.show();
    }

    // Accessors used by the listener, scroll and header-provider classes
    public static List<GroupTitleEntity> getGroupTitles(ApplyJobsActivity activity) {
        return activity.groupTitles;
    }

    public static LinearLayoutManager getLayoutManager(ApplyJobsActivity activity) {
        return activity.layoutManager;
    }

    public static JobListAdapter getApplyAdapter(ApplyJobsActivity activity) {
        return activity.applyAdapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(ApplyJobsActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static boolean isHasMore(ApplyJobsActivity activity) {
        return activity.hasMore;
    }

    public static boolean isRefreshing(ApplyJobsActivity activity) {
        return activity.refreshing;
    }

    public static void setRefreshing(ApplyJobsActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    public static Handler getHandler(ApplyJobsActivity activity) {
        return activity.handler;
    }

    /**
     * Only bumps the counter; the next page is fetched when reloadApplyList runs after it.
     */
    public static void incrementPageIndex(ApplyJobsActivity activity) {
        activity.pageIndex++;
    }

    public static void reloadApplyList(ApplyJobsActivity activity) {
        activity.loadApplyList();
    }

    /**
     * Takes effect on the next loadApplyList. With pageIndex at 0, the following bind replaces the
     * list with the filtered rows.
     */
    public static void setStateFilter(ApplyJobsActivity activity, int stateFilter) {
        activity.stateFilter = stateFilter;
    }

    public static void setPageIndex(ApplyJobsActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
    }

    public static void setPageSize(ApplyJobsActivity activity, int pageSize) {
        activity.pageSize = pageSize;
    }
}
