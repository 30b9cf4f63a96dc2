/*
 * Lists interview invitations for the signed-in person, in pages of ten, grouped under sticky
 * headers by period (today, this week, this month, earlier). Each page is fetched by
 * `reloadInterviews`, turned into list items by `showInterviews`, and then `buildGroupTitles`
 * rebuilds a title list that has one entry per item, in the same order. Paging state (`page`,
 * `pageSize`, `hasMore`, `refreshing`) is shared with a scroll listener through the getters at the
 * end, and both a pull-to-refresh and a `true` posted on the refresh bus action reset to the first
 * page. A tap opens the detail screen with the item; a long press asks for confirmation and
 * deletes the row on the server and then locally.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.arch.lifecycle.Observer;

import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.dialog.AlertDialogBuilder;
import app.image2.AppPrefs;
import app.image2.DisplayUtils;
import app.image2.ToastUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.personal.listener.PersonalInterviewCallback;
import app.personal.listener.PersonalInterviewGroupHeaderProvider;
import app.personal.listener.PersonalInterviewListCallback;
import app.personal.listener.PersonalInterviewScrollListener;
import app.ui.adapter.JobListAdapter;
import app.ui.widgets.StickyHeaderDecoration;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试邀请列表：企业发给我的面试邀请
 */
public class PersonalInterviewActivity extends BaseActivity implements JobListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, JobListAdapter.OnItemLongClickListener {
    /**
     * Runs the delayed pull-to-refresh task; its pending callbacks are cleared in `onDestroy`.
     */
    public Handler handler = new Handler();
    /**
     * Zero-based page index; the scroll listener advances it through getAndIncrementPage.
     */
    public int page = 0;
    /**
     * Sent as `size`; `showInterviews` also compares each page's length against it to decide
     * `hasMore`.
     */
    public int pageSize = 10;
    /**
     * True while the last page came back full; read by the scroll listener through `isHasMore`.
     */
    public boolean hasMore = false;
    /**
     * Set only during the 1.8 s refresh delay in `onRefresh`, so the scroll listener can tell that
     * a refresh is pending.
     */
    public boolean refreshing;
    /**
     * One flat list of all loaded rows across pages; the adapter, the group titles and the delete
     * action all index into it.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;
    // 分组信息
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public JobListAdapter adapter;
    public LinearLayout emptyView;
    public RecyclerView.OnScrollListener scrollListener = new PersonalInterviewScrollListener(this);

    /**
     * The detail screen posts true after the person accepts, declines or reads an invitation; the
     * list then reloads from the first page.
     */
    public Observer<Boolean> refreshObserver = value -> {
        if (value != null && value) {
            // The reset must happen before `reloadInterviews`, because that request sends the
            // current `page` and `pageSize`.
            page = 0;
            pageSize = 10;
            items.clear();
            adapter.notifyDataSetChanged();
            reloadInterviews();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_interview);
        setHeader(true, false, "面试邀请", false, "", "", "");
        // Created before the observer is registered, because `refreshObserver` calls
        // `items.clear()`.
        items = new ArrayList<>();
        initRefreshLayout();
        initRecyclerView();
        LiveEventBus.get(ActionConstants.doRefreshInterviewListDataAction, Boolean.class).observeForever(refreshObserver);
        // The first load runs with `page` 0, so the empty view is shown if the person has no
        // invitations.
        reloadInterviews();
    }

    @Override
    public void onDestroy() {
        LiveEventBus.get(ActionConstants.doRefreshInterviewListDataAction, Boolean.class).removeObserver(refreshObserver);
        // Passing null removes every pending callback, so a refresh delayed by `onRefresh` cannot
        // run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void initRefreshLayout() {
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);
        refreshLayout.setOnRefreshListener(this);
    }

    public final void initRecyclerView() {
        emptyView = findViewById(R.id.viewempty);
        recyclerView = findViewById(R.id.rv_received_resume_data_list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JobListAdapter(this);
        recyclerView.setAdapter(adapter);
        initItemDecoration();
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
    }

    public final void initItemDecoration() {
        // The header height is 40 dp converted to pixels for the current screen density.
        StickyHeaderDecoration.Builder builder = StickyHeaderDecoration.Builder.of(new PersonalInterviewGroupHeaderProvider(this));
        builder.setHeaderHeight(DisplayUtils.dpToPx(mContext, 40));
        StickyHeaderDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * 查询企业发给我的面试邀请
     */
    public final void reloadInterviews() {
        JSONObject params = new JSONObject();
        params.put("datatype", "getInterviewInvitationJobs");
        params.put("uid", AppPrefs.getUid());
        // `page` is zero-based and sent as is, together with the size, to `personalCenterPath`.
        params.put("page", page);
        params.put("size", pageSize);
        DebugLog.logError("interview", params.toJSONString());
        JsonPoster.postJson(ControllerPaths.personalCenterPath, params.toString(), result -> {
            DebugLog.logError("interview", "" + result);
            BaseBean<CollectionEntity<List<CollectionEntity.PersonalInterviewEntity>>> bean = new Gson()
                    .fromJson(result, new PersonalInterviewListCallback(this).getType());
            // A later page that comes back empty still reaches `showInterviews`, where it sets
            // `hasMore` to false and marks loading complete.
            List<CollectionEntity.PersonalInterviewEntity> list = bean.getResponseEntity().getList();
            // The empty view replaces the list only when the first page comes back empty.
            if (page == 0 && list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                showInterviews(list);
            }
        });
    }

    // 列表数据显示
    public final void showInterviews(List<CollectionEntity.PersonalInterviewEntity> list) {
        // The first page replaces the list; later pages append to it.
        if (page == 0) {
            items.clear();
        }
        // Every invitation becomes one row; its group name comes from the first period boundary
        // its timestamp is later than, checked from the narrowest period outward.
        for (CollectionEntity.PersonalInterviewEntity entity : list) {
            long datetime = StringUtils.toLong(entity.getDatetime());
            ListGroupEntity.ItemBeanEntity item = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // Server times are in seconds, the period starts in milliseconds.
            if (datetime > DateUtils.getTodayStart() / 1000) {// 当天的数据
                item.setGroupName(ServerUrls.periodToday);
            } else if (datetime > DateUtils.getWeekStartMillis() / 1000) {// 本周
                item.setGroupName(ServerUrls.periodWeek);
            } else if (datetime > DateUtils.getMonthStart() / 1000) {// 本月
                item.setGroupName(ServerUrls.periodMonth);
            } else {
                item.setGroupName(ServerUrls.periodMore);
            }
            item.setDatatypeid(ServerUrls.presetValueE);
            // The company id is both the chat partner (uid) and the company opened from the detail
            // screen (cid).
            item.setUid(StringUtils.isEmpty(entity.getCom_id()) ? 0 : Integer.parseInt(entity.getCom_id()));
            item.setCid(StringUtils.isEmpty(entity.getCom_id()) ? 0 : Integer.parseInt(entity.getCom_id()));
            item.setItem_icon(String.format("%s/%s", ServerUrls.companyUploadUrl, entity.getLogo()));
            item.setItem_title(entity.getCom_name());
            item.setSalary(entity.getSalary());
            item.setJobname(entity.getJob_name());
            // Only the formatted text of the timestamp is kept on the item; grouping has already
            // used the numeric value.
            item.setDatetime(DateUtils.formatTimestamp(datetime, "yyyy-MM-dd HH:mm"));
            item.setAddress(entity.getAddress());
            item.setRemark(entity.getContent());
            item.setLinktel(entity.getLinktel());
            // The numeric state is stored as text on the item.
            item.setView_state(String.valueOf(entity.getState()));
            items.add(item);
        }
        buildGroupTitles();
        // A full page means more may follow; a shorter page ends paging.
        hasMore = list.size() >= pageSize;
        adapter.setLoadCompleted(!hasMore);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    // 按日期分类显示，今天，本周，本月，更早数据信息
    public final void buildGroupTitles() {
        // A new list is built each time, with one title per item, so index i in `groupTitles`
        // always matches item i; an empty item list leaves it empty.
        groupTitles = new ArrayList<>();
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int position = 0; position < items.size(); position++) {
            GroupTitleEntity title = new GroupTitleEntity();
            String groupName = items.get(position).getGroupName();
            if (ServerUrls.periodToday.equals(groupName)) {
                title.setName("今天");
            } else if (ServerUrls.periodWeek.equals(groupName)) {
                title.setName("本周");
            } else if (ServerUrls.periodMonth.equals(groupName)) {
                title.setName("本月");
            } else {
                // Any group name other than the three known periods, including null, is shown as
                // "earlier".
                title.setName("更早以前");
            }
            title.setIcon(R.drawable.ic_launcher_background);
            groupTitles.add(title);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The whole item is sent as a Serializable extra under `ExtraKeys.serializableKey`; the
        // detail screen reads it from there.
        ListGroupEntity.ItemBeanEntity item = items.get(position);
        Intent intent = new Intent(mContext, PersonalInterviewDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraKeys.serializableKey, item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLongClick(final int position, View view) {
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.builder();
        String redText = "删除";
        builder.setMessage(HighlightUtils.highlight("您确定要删除这条记录吗", redText, getResources().getString(R.string.textcolor_alert_dialog_delete_btn)));
        builder.setCancelable(true);
        // The row is captured when the dialog opens; the request names it by person, company and
        // job name.
        final ListGroupEntity.ItemBeanEntity item = items.get(position);
        // The request does not remove anything locally; the row is only dropped after the server
        // answers.
        builder.setPositiveButton(redText, ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn), v -> {
            JSONObject params = new JSONObject();
            params.put("datatype", "deleteInterviewInvitationJobSingle");
            params.put("uid", AppPrefs.getUid());
            params.put("cid", item.getCid());
            params.put("jobname", item.getJobname());
            DebugLog.logError("interview", params.toJSONString());
            JsonPoster.postJson(ControllerPaths.personalCenterPath, params.toString(), result -> {
                DebugLog.logError("interview", result);
                BaseBean<String> bean = new Gson().fromJson(result, new PersonalInterviewCallback(this).getType());
                // A row is removed only when code is 0 and the returned text contains "成功".
                if (bean.getCode() == 0) {
                    if (bean.getResponseEntity().contains("成功")) {
                        // Titles are rebuilt after removal so the header list stays aligned with
                        // the shorter item list.
                        items.remove(item);
                        buildGroupTitles();
                        adapter.notifyDataSetChanged();
                    }
                    // The server text is shown whether or not it contained "成功"; with a nonzero
                    // code `getMsg()` is shown instead.
                    Toast.makeText(mContext, bean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        });
        // Cancelling only shows a toast; nothing is sent.
        builder.setNegativeButton("取消", v -> ToastUtils.show(mContext, "取消"));
        builder.show();
    }

    @Override
    public void onRefresh() {
        // A pull always restarts from the first page with the default page size.
        page = 0;
        pageSize = 10;
        // The flag stays true for the 1.8 s delay and is cleared at the end of the delayed task.
        refreshing = true;
        // After the delay the list is cleared, the first page is requested and the spinner stops;
        // the "updated" toast appears as soon as the request is sent, before its answer arrives.
        handler.postDelayed(() -> {
            items.clear();
            adapter.notifyDataSetChanged();
            reloadInterviews();
            refreshLayout.setRefreshing(false);
            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
            refreshing = false;
        }, 1800);
    }

    public List<GroupTitleEntity> getGroupTitles() {
        return groupTitles;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public JobListAdapter getAdapter() {
        return adapter;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Post-increment: with `page` at 0 it returns 0 and leaves `page` at 1.
     */
    public int getAndIncrementPage() {
        return page++;
    }
}
