/*
 * Shows the signed-in user's position browsing history as a paged, pull-to-refresh list grouped by
 * period, and lets the user delete single records. onCreate wires the refresh layout, adapter and
 * listeners, then calls loadData for page 0. Each response updates the total count text, appends
 * converted rows to the shared items list through appendRecords, and sets hasMore, which
 * onLoadMore checks before asking for the next page. Refreshing resets page and items before
 * reloading, and deleting posts a request and removes the row only after the server confirms it.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image2.SettingUtil;
import app.dialog.AlertDialogBuilder;
import app.constants.ControllerPaths;
import app.constants.AppConstants;
import app.modules.client.common.data.BrowseRecordParser;
import app.image2.AppPrefs;
import app.config.AppConfig;
import app.network.util.DateUtils;
import app.network.util.JsonPoster;
import app.network.util.LogUtil;
import app.network.util.HighlightUtils;
import app.dragdot.DensityUtil;
import app.image2.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.common.DynamicTimeFormat;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;
import com.pelnono.xxrcw.ui.adapter.PersonalCenterRecycleAdapter;
import com.pelnono.xxrcw.ui.widget.SectionDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * 浏览职位记录
 */
public class PositionBrowsingRecordingActivity extends BaseActivity {

    /**
     * Rows shown by the list; items is the list it renders, and positions from click callbacks
     * index into it.
     */
    public PersonalCenterRecycleAdapter adapter;
    public RecyclerView mRecyclerView;
    public List<GroupTitleEntity> groupTitles;
    public List<ListGroupEntity.ItemBeanEntity> items;
    public RefreshLayout refreshLayout;
    public ClassicsHeader refreshHeader;
    public Drawable headerArrowDrawable;
    public TextView total_text;
    /**
     * Handler used to delay refresh and load-more work so the header or footer animation shows
     * first.
     */
    public Handler handler = new Handler();
    public int totalCount = 0;
    public boolean loading;
    /**
     * Zero-based page index sent to the server; it is reset to 0 on refresh and incremented only
     * in onLoadMore.
     */
    public int page = 0;
    public int pageSize = 10;
    /**
     * Set after each append: true when the last page came back full (at least pageSize records).
     */
    public boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_browsing_recording);
        initHeader(true, false, "浏览记录");
        initStatusBar();
        total_text = (TextView) findViewById(R.id.total_text);
        items = new ArrayList<>();
        //分页加载处理

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        Random random = new Random();
        // Random offset below 604,800,000 ms (7 days), so the header shows a last-update time up
        // to a week earlier than now.
        int delta = random.nextInt(1000 * 60 * 60 * 24 * 7);
        refreshHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        refreshHeader.setSpinnerStyle(SpinnerStyle.values[1]);
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        ImageView imageView = refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_ARROW);
        headerArrowDrawable = imageView.getDrawable();
        // When the arrow image is a LayerDrawable, its first layer is kept as the arrow drawable.
        if (headerArrowDrawable instanceof LayerDrawable) {
            headerArrowDrawable = ((LayerDrawable) headerArrowDrawable).getDrawable(0);
        }
        refreshLayout.setOnRefreshLoadMoreListener(onRefreshListener);
        adapter = new PersonalCenterRecycleAdapter(mContext);
        adapter.setItemClickListener(itemClickListener);
        //删除记录
        adapter.setItemLongClickListener(deleteClickListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    private void addSectionDecoration() {
        // Builds a sticky-header decoration with 40dp group headers, taking group ids and header
        // text from the Section callback.
        SectionDecoration decoration = SectionDecoration.SectionDecorationBuilder.init(new Section(this)).setGroupHeight(DensityUtil.dp2px(this, 40.0F)).build();
        mRecyclerView.addItemDecoration(decoration);
    }

    public OnRefreshLoadMoreListener onRefreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            handler.postDelayed(() -> {
                // Refresh runs only when no load is in progress; it re-enables load more, empties
                // the list, shows the empty state, and fetches page 0 again.
                if (!loading) {
                    refreshLayout.setEnableLoadMore(true);
                    page = 0;
                    items.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                }
            }, 300);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            handler.postDelayed(() -> {
                // The next page is requested only when the last page was full; otherwise the
                // footer is finished at once so it does not keep spinning.
                if (!loading && hasMore) {
                    page++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }, 200);
        }
    };

    /**
     * Posts the current page and pageSize for this user and handles the reply on the callback, so
     * callers must set page before calling.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", "positionbrowsingrecord");
        jsonObject.put("uid", AppPrefs.getUid());
        jsonObject.put("page", page);
        jsonObject.put("size", pageSize);
        JsonPoster.postJson(ControllerPaths.personalCenterPath, jsonObject.toString(), response -> {
            Log.e("receiver", "浏览记录：" + response);
            // Both indicators are finished first, so a spinner stops even when the response holds
            // no records.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            JSONObject jsonObject1 = JSON.parseObject(response);
            totalCount = BrowseRecordParser.getInstance().parseTotal(jsonObject1);
            // The count is highlighted in red inside the sentence, for example totalCount 12 gives
            // "您浏览过12个职务" with "12" colored.
            total_text.setText(HighlightUtils.highlightWithColorInt(String.format("您浏览过%s个职务", String.valueOf(totalCount)), totalCount, AppConfig.colorRed));
            List<CollectionEntity.PositionBrowsingRecordEntity> records = BrowseRecordParser.getInstance().parseRecords(jsonObject1);
            // An empty or missing record list leaves the current rows and load-more state
            // unchanged.
            if (records != null && records.size() > 0) {
                // A short page means the end is reached, for example 7 records with pageSize 10
                // turns load more off.
                if (records.size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableAutoLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableAutoLoadMore(false);
                }
                appendRecords(records);
                // Confirmation toast only for the first page, that is, the initial load or a
                // refresh.
                if (page == 0) {
                    Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void appendRecords(List<CollectionEntity.PositionBrowsingRecordEntity> records) {
        for (CollectionEntity.PositionBrowsingRecordEntity entity : records) {
            String date = DateUtils.formatTimestamp(entity.getDate_time(), "yyyy-MM-dd HH:mm");
            ListGroupEntity.ItemBeanEntity listItem = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // Timestamps are compared in seconds, so the millisecond period starts are divided by
            // 1000; the checks run from today to week to month, and the first match wins.
            if (entity.getDate_time() > (DateUtils.getTodayStart() / 1000L)) {
                listItem.setGroupName(AppConstants.periodToday);
            } else if (entity.getDate_time() > (DateUtils.getWeekStartMillis() / 1000L)) {
                listItem.setGroupName(AppConstants.periodWeek);
            } else if (entity.getDate_time() > (DateUtils.getMonthStart() / 1000L)) {
                listItem.setGroupName(AppConstants.periodMonth);
            } else {
                listItem.setGroupName(AppConstants.periodMore);
            }
            listItem.setItem_icon(String.format("%s/%s", AppConstants.companyUploadUrl, entity.getLogo()));
            listItem.setDatatypeid(AppConstants.positionRecordDatatype);
            listItem.setItem_title(entity.getTarget_name());
            // Throws if no uid is stored, or if the stored uid is not a number.
            listItem.setUid(Integer.parseInt(Objects.requireNonNull(AppPrefs.getUid())));
            listItem.setCid(entity.getTargetid());
            listItem.setItem_id(entity.getId());
            listItem.setJobname(entity.getTarget_name());
            listItem.setSubTitle(entity.getCompany());
            listItem.setDatetime(date);
            items.add(listItem);
        }
        buildGroupTitles();
        // Computed from this page's size, matching the load-more decision in loadData.
        hasMore = records.size() >= pageSize;
        adapter.setLoadCompleted(!hasMore);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one title per row, not per group, mapping each period constant to its Chinese label;
     * any unknown group name falls back to "更早以前".
     */
    private void buildGroupTitles() {
        groupTitles = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GroupTitleEntity entity = new GroupTitleEntity();
                String gname = items.get(i).getGroupName();
                if (AppConstants.periodToday.equals(gname)) {
                    entity.setName("今天");
                    entity.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodWeek.equals(gname)) {
                    entity.setName("本周");
                    entity.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMonth.equals(gname)) {
                    entity.setName("本月");
                    entity.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMore.equals(gname)) {
                    entity.setName("更早以前");
                    entity.setIcon(R.drawable.ic_launcher_background);
                } else {
                    entity.setName("更早以前");
                    entity.setIcon(R.drawable.ic_launcher_background);
                }
                groupTitles.add(entity);
            }
        }
    }

    public PersonalCenterRecycleAdapter.ItemClickListener itemClickListener = new PersonalCenterRecycleAdapter.ItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Opens the company page of the clicked record, passing its cid as a string under
            // "companyid".
            ListGroupEntity.ItemBeanEntity item = items.get(position);
            if (item != null) {
                Intent intent = new Intent(mContext, CompanyActivity.class);
                intent.putExtra("companyid", String.valueOf(item.getCid()));
                startActivity(intent);
            }
        }
    };
    //删除记录

    public PersonalCenterRecycleAdapter.ItemLongClickListener deleteClickListener = (position, view) -> {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mContext).builder();
        alertDialogBuilder.setMessage(HighlightUtils.highlight("您确定要删除这条记录吗", "删除", getResources().getString(R.string.textcolor_alert_dialog_delete_btn)));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("确认", ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn), v -> deleteRecord(position));
        alertDialogBuilder.setNegativeButton("取消", v -> ToastUtils.show(mContext, "取消"));
        if (SettingUtil.isConfirmDialogEnabled()) {
            if (alertDialogBuilder != null) {
                alertDialogBuilder.show();
            }
        } else {
            Snackbar.make(view, mContext.getString(R.string.do_delete_hint_string), Snackbar.LENGTH_LONG
            ).setAction("删除", view1 -> deleteRecord(position)).show();
        }
    };

    /**
     * Sends the row's item id, uid and cid to the server; the local row is removed only after a
     * success reply.
     */
    private void deleteRecord(int position) {
        ListGroupEntity.ItemBeanEntity item = items.get(position);
        String url = ControllerPaths.personalCenterPath;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", item.getItem_id());
        jsonObject.put("uid", item.getUid());
        jsonObject.put("cid", item.getCid());
        jsonObject.put("datatype", "deleteRecordById");
        LogUtil.e("personal", jsonObject.toJSONString());
        JsonPoster.postJson(url, jsonObject.toString(), response -> {
            LogUtil.e("personal", response);
            JSONObject json = JSON.parseObject(response);
            int code = json.getIntValue("code");
            if (code == 0) {
                String data = json.getString("data");
                // Success requires code 0 and a data message containing "成功"; a code-0 reply
                // without it still shows the message but keeps the row.
                if (data.contains("成功")) {
                    items.remove(position);
                    adapter.notifyDataSetChanged();
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemChanged(position, adapter.getItemCount());
                    // Count is decremented only while positive, so it never goes below 0.
                    if (totalCount > 0) {
                        totalCount--;
                        total_text.setText(HighlightUtils.highlightWithColorInt(String.format("您浏览过%s个职务", String.valueOf(totalCount)), totalCount, AppConfig.colorRed));
                    }
                }
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
            } else {
                String msg = json.getString("msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sticky-header callback that reads the activity's items, so it must only be called with
     * positions that are valid in that list.
     */
    private static class Section extends SectionDecoration.DecorationCallback {
        private PositionBrowsingRecordingActivity parent;

        public Section(PositionBrowsingRecordingActivity parent) {
            this.parent = parent;
        }

        @Override
        public long getGroupId(int position) {
            ListGroupEntity.ItemBeanEntity item = parent.items.get(position);
            String groupName = item.getGroupName();
            // Hash of the period name, so neighbouring rows in the same period share one header.
            return groupName.hashCode();
        }

        @Override
        public String getGroupFirstLine(int position) {
            ListGroupEntity.ItemBeanEntity beanEntity = parent.items.get(position);
            String groupName = beanEntity.getGroupName();
            return groupName;
        }
    }
}
