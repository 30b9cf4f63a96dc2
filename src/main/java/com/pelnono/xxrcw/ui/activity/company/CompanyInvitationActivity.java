/*
 * Shows the company's sent interview invitations as a paged list grouped by date, with
 * pull-to-refresh, tab filtering by state, and delete on long press. onCreate wires the views,
 * then calls loadInvitations, which posts page, pageSize and state to the server. The response
 * goes through showInvitations, which maps each row into list items, and buildGroupTitles, which
 * gives the sticky header decoration one title per row. The tab, scroll and header listeners
 * change state, page and pageSize through the accessors at the end and then call loadInvitations
 * again. A page value of 0 replaces the list, and any higher page appends to it.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.dialog.AlertDialogBuilder;
import app.network.util.BirthdayUtils;
import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.image2.DisplayUtils;
import app.image2.ToastUtils;
import app.image2.AppPrefs;
import app.company.callback.CompanyInvitationTabListener;
import app.company.callback.InvitationListTypeToken;
import app.company.callback.InvitationGroupHeaderProvider;
import app.company.callback.InvitationLoadMoreListener;
import app.company.callback.StringResultTypeToken;
import app.ui.adapter.ResumeListAdapter;
import app.ui.widgets.StickyHeaderDecoration;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CompanyInvitationActivity extends BaseActivity implements ResumeListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ResumeListAdapter.OnItemLongClickListener {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ResumeListAdapter adapter;
    /**
     * Rows now on screen, in the order shown; the adapter is handed this same list, and
     * groupTitles is built to match it index by index.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Runs the delayed refresh task; onDestroy clears its queue.
     */
    public Handler handler = new Handler();
    /**
     * True from the start of a pull-to-refresh until its delayed reload task has run, about 1.8
     * seconds later.
     */
    public boolean refreshing;
    /**
     * Zero-based page index sent to the server; page 0 also means showInvitations clears the list
     * before adding rows.
     */
    public int page = 0;
    public int pageSize = 10;
    /**
     * Invitation state filter; any negative value is sent to the server as an empty string instead
     * of a number.
     */
    public int state = -1;
    /**
     * Set only in showInvitations: true when the last page returned at least pageSize rows.
     */
    public boolean hasMore = false;
    public LinearLayout emptyView;
    /**
     * Built during field setup with a reference to this activity, so it can read the accessors and
     * call nextPage or reloadInvitations later.
     */
    public RecyclerView.OnScrollListener scrollListener = new InvitationLoadMoreListener(this);
    // 分组信息
    public List<GroupTitleEntity> groupTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_invitation);
        setHeader(true, false, "我发出的邀请", false, "", "", "");
        // The list must exist before loadInvitations, because the response handler and
        // showInvitations add to it.
        items = new ArrayList<>();
        initSwipeRefresh();
        initRecyclerView();
        // initTabs runs after initRecyclerView, so a listener fired by a tab change can already
        // use the adapter.
        initTabs();
        loadInvitations();
    }

    public final void initTabs() {
        TabLayout tablayout = findViewById(R.id.tabLayout);
        // Tab order differs from state values: state 3 selects tab 3, 2 selects tab 4, 1 selects
        // tab 1, 0 selects tab 2, and anything else, including the initial -1, selects tab 0.
        if (state == 3) {
            tablayout.getTabAt(3).select();
        } else if (state == 2) {
            tablayout.getTabAt(4).select();
        } else if (state == 1) {
            tablayout.getTabAt(1).select();
        } else if (state == 0) {
            tablayout.getTabAt(2).select();
        } else {
            tablayout.getTabAt(0).select();
        }
        // The listener is added after the initial select, so that first selection does not notify
        // it or start a second load.
        tablayout.addOnTabSelectedListener(new CompanyInvitationTabListener(this));
    }

    @Override
    public void onItemClick(int position) {
        // Opening the detail screen depends on AppUtils.isActionAllowed; when it returns false,
        // the tap does nothing.
        if (AppUtils.isActionAllowed(mContext)) {
            // items and the adapter share indexes, so the clicked adapter position picks the same
            // row here.
            final ListGroupEntity.ItemBeanEntity item = items.get(position);
            Intent intent = new Intent(mContext, CompanyInvitationDetailActivity.class);
            Bundle args = new Bundle();
            args.putSerializable(ExtraKeys.serializableKey, item);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    public final void initItemDecoration() {
        StickyHeaderDecoration.Builder builder = StickyHeaderDecoration.Builder.of(new InvitationGroupHeaderProvider(this));
        // 40 dp is turned into pixels for this device, so headers keep the same visual height on
        // every screen density.
        builder.setHeaderHeight(DisplayUtils.dpToPx(mContext, 40));
        StickyHeaderDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
    }

    public final void initRecyclerView() {
        emptyView = findViewById(R.id.viewempty);
        recyclerView = findViewById(R.id.rv_received_resume_data_list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ResumeListAdapter(this);
        recyclerView.setAdapter(adapter);
        initItemDecoration();
        // Adds the load-more listener, which pages through this activity's accessors.
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    public final void initSwipeRefresh() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void loadInvitations() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("servlet_type", "Commine");
        jsonObject.put("datatype", "getEnterprisesInterviewinvitationlist");
        jsonObject.put("uid", AppPrefs.getUid());
        // A negative state is sent as an empty string.
        jsonObject.put("state", state < 0 ? "" : state);
        jsonObject.put("page", page);
        jsonObject.put("size", pageSize);
        DebugLog.logError("invit", "" + jsonObject.toJSONString());
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jsonObject.toString(),
                response -> {
                    DebugLog.logError("invit", "" + response);
                    Gson gsonHelper = new Gson();
                    Type type = new InvitationListTypeToken(this).getType();
                    // The type token describes a BaseBean wrapper; its response entity is cast to
                    // CollectionEntity, and that entity's list holds the rows for this page.
                    List<CollectionEntity.InvitationResumeBean> items = ((CollectionEntity) ((BaseBean) gsonHelper.fromJson(response, type)).getResponseEntity()).getList();
                    // The empty view appears only when the first page is empty. An empty later
                    // page keeps the list shown and still goes through showInvitations, where
                    // hasMore becomes false.
                    if (page == 0 && items.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        showInvitations(items);
                    }
                });
    }

    // 列表数据显示
    public final void showInvitations(final List<CollectionEntity.InvitationResumeBean> items) {
        // A new first page replaces the old rows; later pages are appended after them.
        if (page == 0) {
            this.items.clear();
        }
        for (CollectionEntity.InvitationResumeBean item : items) {
            // getDatetime is read as seconds and shown as "yyyy-MM-dd HH:mm".
            String dateTime = DateUtils.formatTimestamp(StringUtils.toLong(item.getDatetime()), "yyyy-MM-dd HH:mm");
            ListGroupEntity.ResultBean.TaxonomicEntitiy bean = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // The date boundaries are divided by 1000 to match the seconds in getDatetime. The
            // checks run from the newest range to the oldest, because a time after today's start
            // is also after the week and month starts. With today's start at T ms, a value above
            // T/1000 is grouped as today; a value above the week start but not above T/1000 is
            // grouped as this week.
            if (StringUtils.toLong(item.getDatetime()) > DateUtils.getTodayStart() / 1000) {// 当天的数据
                bean.setGroupName(ServerUrls.periodToday);
            } else if (StringUtils.toLong(item.getDatetime()) > DateUtils.getWeekStartMillis() / 1000) {// 本周
                bean.setGroupName(ServerUrls.periodWeek);
            } else if (StringUtils.toLong(item.getDatetime()) > DateUtils.getMonthStart() / 1000) {// 本月
                bean.setGroupName(ServerUrls.periodMonth);
            } else {
                bean.setGroupName(ServerUrls.periodMore);// 按照本月以前处理
            }
            bean.setDatatypeid(ServerUrls.presetValueD);
            bean.setItem_title(item.getName());
            bean.setDatetime(dateTime);
            bean.setUid(StringUtils.toInt(item.getUid()));
            // The server gives education, sex and experience as numeric codes; each is looked up
            // by its int value in the matching option list to get its display label.
            bean.setResume_edu(AppUtils.findLabelForCode(StringUtils.toInt(item.getEdu()), OptionLists.educationOptions(true)));
            bean.setResume_sex(AppUtils.findLabelForCode(StringUtils.toInt(item.getSex()), OptionLists.genderOptions(true)));
            bean.setResume_exp(AppUtils.findLabelForCode(StringUtils.toInt(item.getExp()), OptionLists.workExperienceOptions(true)));
            bean.setJobname(item.getJob_name());
            bean.setItem_icon(String.format("%s/%s", ServerUrls.resumeUploadUrl, item.getPhoto()));
            bean.setResume_birthday(item.getBirthday());
            bean.setResume_age(BirthdayUtils.getAge(BirthdayUtils.parse(item.getBirthday())));
            bean.setResume_invitation_count(String.valueOf(item.getWcount()));
            bean.setView_state(String.valueOf(item.getState()));
            bean.setResume_address(item.getAddress());
            bean.setSalary(item.getSalary());
            // An empty id string becomes 0; a non-empty string that is not an integer makes
            // Integer.parseInt throw NumberFormatException.
            bean.setCid(StringUtils.isEmpty(item.getCom_id()) ? 0 : Integer.parseInt(item.getCom_id()));
            // This second uid assignment replaces the value set earlier from StringUtils.toInt.
            bean.setUid(StringUtils.isEmpty(item.getUid()) ? 0 : Integer.parseInt(item.getUid()));
            bean.setItem_id(StringUtils.isEmpty(item.getId()) ? 0 : Integer.parseInt(item.getId()));
            // The read and agreement times are only set when the server returns them.
            if (!DisplayUtils.isEmpty(item.getRead_time())) {
                bean.setResume_rec_datetime2(DateUtils.formatTimestampString(item.getRead_time(), "yyyy-MM-dd HH:mm"));
            }
            if (!DisplayUtils.isEmpty(item.getAgree_time())) {
                bean.setResume_rec_datetime3(DateUtils.formatTimestampString(item.getAgree_time(), "yyyy-MM-dd HH:mm"));
            }
            this.items.add(bean);
        }
        // 刷新当前列表显示
        buildGroupTitles();
        // Counts the rows of this page, which is the parameter, not the whole list. With pageSize
        // 10, a page of 10 rows sets hasMore true and a page of 7 sets it false.
        hasMore = items.size() >= pageSize ? true : false;
        // The adapter is passed the opposite of hasMore.
        adapter.setLoadingMore(hasMore ? false : true);
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    // 按日期分类显示，今天，本周，本月，更早数据信息
    public final void buildGroupTitles() {
        // A new empty list is assigned before the empty check, so header lookups get an empty list
        // rather than null when there are no rows.
        groupTitles = new ArrayList<>();
        if (items == null || items.size() <= 0) {
            return;
        }
        // Each row gets its own title, even rows in the same group, so groupTitles.get(i) always
        // describes items.get(i).
        for (int position = 0; position < items.size(); position++) {
            GroupTitleEntity title = new GroupTitleEntity();
            String groupName = items.get(position).getGroupName();
            if (ServerUrls.periodToday.equals(groupName)) {
                title.setName("今天");
                // 组对应的图标
                title.setIcon(R.drawable.ic_launcher_background);
            } else if (ServerUrls.periodWeek.equals(groupName)) {
                title.setName("本周");
                title.setIcon(R.drawable.ic_launcher_background);
            } else if (ServerUrls.periodMonth.equals(groupName)) {
                title.setName("本月");
                title.setIcon(R.drawable.ic_launcher_background);
            } else if (ServerUrls.periodMore.equals(groupName)) {
                title.setName("更早以前");
                title.setIcon(R.drawable.ic_launcher_background);
            } else {// 默认处理
                title.setName("更早以前");
                title.setIcon(R.drawable.ic_launcher_background);
            }
            groupTitles.add(title);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.builder();
        final String desc = "您确定要删除这条记录吗";
        String redtext = "删除";
        // Highlights the word "删除" inside the prompt using the delete-button color resource.
        SpannableString sp = HighlightUtils.highlight(desc, redtext, getResources().getString(R.string.textcolor_alert_dialog_delete_btn));
        builder.setMessage(sp);
        builder.setCancelable(true);
        // The row is captured before the dialog opens, so the delete request uses that row's uid,
        // cid and id. The removal later still uses the captured position.
        final ListGroupEntity.ItemBeanEntity item = items.get(position);
        builder.setPositiveButton("删除", ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn), v -> {
            // 执行删除业务逻辑
            String url = ControllerPaths.enterpriseCenterPath;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("datatype", "deleteEnterpriseInterviewInvitationSingle");
            jsonObject.put("uid", item.getUid());
            jsonObject.put("cid", item.getCid());
            jsonObject.put("id", item.getItem_id());
            DebugLog.logError("company", jsonObject.toJSONString());
            JsonPoster.postJson(url, jsonObject.toString(), response -> {
                DebugLog.logError("personal", response);
                Gson gsonHelper = new Gson();
                Type type = new StringResultTypeToken(this).getType();
                BaseBean<String> baseBean = gsonHelper.fromJson(response, type);
                // A row is removed only when the code is 0 and the returned text contains "成功".
                // With code 0 the server text is always shown as a toast; for other codes the
                // message field is shown instead.
                if (baseBean.getCode() == 0) {// 返回成功
                    if (baseBean.getResponseEntity().contains("成功")) {
                        items.remove(position);
                        // Titles are rebuilt after the removal so header indexes match the shorter
                        // list before the adapter redraws.
                        buildGroupTitles();
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemChanged(position, adapter.getItemCount());
                    }
                    Toast.makeText(mContext, baseBean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        });
        builder.setNegativeButton("取消", v -> {
            ToastUtils.show(mContext, "取消");
        });
        builder.show();
    }

    @Override
    public void onRefresh() {
        page = 0;
        // The refresh goes back to page 0 and a page size of 10, undoing any earlier paging or
        // size change made through the accessors.
        pageSize = 10;
        refreshing = true;
        // 使用Handler，延时1.8秒返回
        handler.postDelayed(() -> {
            // The list is cleared and the adapter told before the reload, so the old rows
            // disappear even if the response never comes.
            items.clear();
            adapter.notifyDataSetChanged();
            loadInvitations();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
            refreshing = false;
        }, 1800);
    }

    @Override
    public void onDestroy() {
        // Drops any refresh task still waiting, so it cannot touch views after the activity has
        // been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Accessors used by the tab, scroll and header listeners; each reads or writes one field.
     */
    public android.content.Context getActivityContext() { return mContext; }
    public void setState(int state) { this.state = state; }
    public void setPage(int page) { this.page = page; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    /**
     * Only increments page; the caller must then call reloadInvitations, and since page is no
     * longer 0, the next response is appended.
     */
    public void nextPage() { page++; }
    public void reloadInvitations() { loadInvitations(); }
    public LinearLayoutManager getLayoutManager() { return layoutManager; }
    public ResumeListAdapter getAdapter() { return adapter; }
    public SwipeRefreshLayout getSwipeRefreshLayout() { return swipeRefreshLayout; }
    public Handler getHandler() { return handler; }
    public boolean hasMoreFlag() { return hasMore; }
    public boolean isRefreshing() { return refreshing; }
    public void setRefreshing(boolean refreshing) { this.refreshing = refreshing; }
    /**
     * Returns the list built by the latest buildGroupTitles, whose indexes match the adapter's
     * rows.
     */
    public List<GroupTitleEntity> getGroupTitles() { return groupTitles; }
}
