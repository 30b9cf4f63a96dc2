/*
 * Lists the companies that viewed the profile of the user stored in AppPrefs, paged and grouped
 * into today, this week, this month and earlier under sticky headers. onCreate wires the refresh
 * layout and the recycler view and requests page 0. Each response sets the total banner and goes
 * to showData, which appends rows to items and rebuilds groupTitles. A long press asks for
 * confirmation, posts a delete for that record and, on a success reply, removes the row and lowers
 * the count locally. Instance accessors expose paging and refresh state to the scroll listener and
 * the header provider.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.AppConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.config.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.image2.AppPrefs;
import app.image2.DisplayUtils;
import app.image2.ToastUtils;
import app.network.util.AppUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.personal.listener.LookedMeCompanyCallback2;
import app.personal.listener.LookedMeCompanyCallback;
import app.personal.listener.LookedMeCompanyScrollListener;
import app.personal.listener.LookedMeGroupHeaderProvider;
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
import com.pelnono.xxrcw.ui.activity.CompanyActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Serves as its own tap, long-press and pull-to-refresh listener; all three are registered in the
 * init methods below.
 */
public class LookedMeCompanyActivity extends BaseActivity implements JobListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, JobListAdapter.OnItemLongClickListener {
    public SwipeRefreshLayout refreshLayout;
    public boolean isRefreshing;
    public List<GroupTitleEntity> groupTitles;
    public TextView totalText;
    public Handler handler = new Handler();


    @Override
    public void onRefresh() {
        page = 0;
        pageSize = 10;
        isRefreshing = true;
        handler.postDelayed(() -> {
            items.clear();
            adapter.notifyDataSetChanged();
            loadData();
            refreshLayout.setRefreshing(false);
            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
            isRefreshing = false;
        }, 1800);
    }

    @Override
    public void onDestroy() {
        // Removes any pending delayed refresh so it cannot touch items, the adapter or the views
        // after the activity is destroyed. This happens before super.onDestroy().
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public JobListAdapter adapter;
    /**
     * Rows accumulated across pages; groupTitles is kept at the same length and order.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;
    public int total = 0;
    public int page = 0;
    public int pageSize = 10;
    /**
     * True when the last page came back full; the scroll listener reads it through hasMoreOf.
     */
    public boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_looked_me_company);
        setHeader(true, false, "谁看过我", false, "", "", "");
        totalText = findViewById(R.id.total_text);
        items = new ArrayList<>();
        initRefreshLayout();
        // Order matters: items and the adapter must exist before the first response reaches
        // showData.
        initRecyclerView();
        loadData();
    }

    public final void initRefreshLayout() {
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);
        refreshLayout.setOnRefreshListener(this);
    }


    public final void initItemDecoration() {
        StickyHeaderDecoration.Builder builder = StickyHeaderDecoration.Builder.of(new LookedMeGroupHeaderProvider(this));
        // The 40 dp header height is converted to pixels for this display.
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
        // scrollListener is built in a field initializer with this activity, so it already exists
        // before onCreate runs.
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setClickListener(this);
        // Long presses come back to onLongClick, which offers to delete the row.
        adapter.setLongClickListener(LookedMeCompanyActivity.this);
    }

    public RecyclerView.OnScrollListener scrollListener = new LookedMeCompanyScrollListener(this);



    /**
     * Requests datatype looksMeOfCompany with the stored uid, page and pageSize. The reply's total
     * fills the banner template, with the number highlighted in red, and its list is cast and
     * passed to showData.
     */
    public final void loadData() {
        JSONObject object = new JSONObject();
        object.put("datatype", "looksMeOfCompany");
        object.put("uid", AppPrefs.getUid());
        object.put("page", page);
        object.put("size", pageSize);
        JsonPoster.postJson(ControllerPaths.personalCenterPath, object.toString(), response -> {
            Log.e("receiver", "应聘简历：" + response);
            BaseBean<CollectionEntity> baseBean = new Gson().fromJson(response, new LookedMeCompanyCallback(this).getType());
            CollectionEntity collectionEntity = baseBean.getResponseEntity();
            total = collectionEntity.getTotal();
            String content = String.format("您一共被%s家企业浏览过", String.valueOf(total));
            totalText.setText(HighlightUtils.highlightWithColorInt(content, total, AppConfig.colorRed));
            showData((List) collectionEntity.getList());
        });
    }

    /**
     * Here date_time is already numeric, so it is formatted and compared directly, with no text
     * parsing.
     */
    public final void showData(List<CollectionEntity.LookMeCompanyEntity> list) {
        CollectionEntity.LookMeCompanyEntity entity;
        for (Iterator<CollectionEntity.LookMeCompanyEntity> it = list.iterator(); it.hasNext(); ) {
            entity = it.next();
            String datetime = DateUtils.formatTimestamp(entity.getDate_time(), "yyyy-MM-dd HH:mm");
            ListGroupEntity.ItemBeanEntity item = new ListGroupEntity.ResultBean.TaxonomicEntitiy();

            // Boundaries are tested newest first, each divided by 1000, and the first one exceeded
            // decides the group. A view after the month start but not after the week start gets
            // periodMonth. A value equal to a boundary falls to the older group.
            if (entity.getDate_time() > DateUtils.getTodayStart() / 1000) {
                item.setGroupName(AppConstants.periodToday);
            } else if (entity.getDate_time() > DateUtils.getWeekStartMillis() / 1000) {
                item.setGroupName(AppConstants.periodWeek);
            } else if (entity.getDate_time() > DateUtils.getMonthStart() / 1000) {
                item.setGroupName(AppConstants.periodMonth);
            } else {
                item.setGroupName(AppConstants.periodMore);
            }

            item.setItem_icon(String.format("%s/%s", AppConstants.companyUploadUrl, entity.getLogo()));
            item.setDatatypeid(AppConstants.lookedMeCompanyDatatype);
            item.setItem_title(entity.getName());
            // The stored uid must be present and numeric: null makes requireNonNull throw
            // NullPointerException, and other text makes parseInt throw NumberFormatException.
            item.setUid(Integer.parseInt(Objects.requireNonNull(AppPrefs.getUid())));
            // The record's uid becomes the row's cid, which onItemClick opens as the company id.
            // The record's own id goes to item_id, which the delete request sends.
            item.setCid(entity.getUid());
            item.setItem_id(entity.getId());
            // The hy and mun codes are replaced by labels from the industry and company-size
            // option lists.
            item.setIndustry(AppUtils.findLabelForCodeOrEmpty(entity.getHy(), OptionLists.industryOptions()));
            item.setScale(AppUtils.findLabelForCodeOrEmpty(entity.getMun(), OptionLists.companySizeOptions()));
            item.setDatetime(datetime);
            items.add(item);
        }

        // Recomputed over every accumulated row so that titles line up with items by index.
        buildGroupTitles();

        // Fewer rows than pageSize marks the last page. For example, 4 of 10 sets hasMore false
        // and tells the adapter loading is complete.
        hasMore = list.size() < pageSize ? false : true;
        adapter.setLoadCompleted(!hasMore);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Produces one title per item: today, this week and this month keys get their own titles, and
     * periodMore or any unrecognised or null key gets title0. An empty items gives an empty list.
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

    @Override
    public void onItemClick(int position) {
        // Acts only if AppUtils.isActionAllowed passes. It then opens CompanyActivity with the
        // row's title as the company name and its cid. finish() is not called, so back returns to
        // this list.
        if (AppUtils.isActionAllowed(mContext)) {
            GeneralEntity.CompanyEntity companyEntity = new GeneralEntity.CompanyEntity();
            DebugLog.logError("personal", items.get(position).getItem_title());
            DebugLog.logError("personal", String.valueOf(items.get(position).getCid()));
            companyEntity.setCname(items.get(position).getItem_title());
            companyEntity.setCid(String.valueOf(items.get(position).getCid()));
            companyEntity.setUpperActivity(ExtraKeys.collectionActivityKey);
            Intent intent = new Intent(mContext, CompanyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.companyKey, companyEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onLongClick(int position, View view) {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(mContext);
        final String title = "删除";
        dialog.builder();
        String message = "您确定要删除这条记录吗";
        final String hlColor = getResources().getString(R.string.textcolor_alert_dialog_delete_btn);
        dialog.setMessage(HighlightUtils.highlight(message, title, hlColor));
        dialog.setCancelable(true);
        // Captured at press time, so the request and the later removal refer to this row even if
        // positions shift meanwhile.
        ListGroupEntity.ItemBeanEntity removeItem = items.get(position);
        dialog.setPositiveButton("确认", ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn), v -> {
            String url = ControllerPaths.personalCenterPath;
            JSONObject object = new JSONObject();
            // The record is identified by its id together with the viewer uid and the company cid.
            object.put("id", removeItem.getItem_id());
            object.put("uid", removeItem.getUid());
            object.put("cid", removeItem.getCid());
            object.put("datatype", "deleteLookeMeOfCompanyById");
            DebugLog.logError("personal", object.toJSONString());
            JsonPoster.postJson(url, object.toString(), response -> {
                DebugLog.logError("personal", response);
                BaseBean<String> baseBean = new Gson().fromJson(response, new LookedMeCompanyCallback2(this).getType());
                // Removal needs code 0 and reply text containing the success word. A code-0 reply
                // without that word leaves the list as it is, but its text is still shown.
                if (baseBean.getCode() == 0) {
                    if (baseBean.getResponseEntity().contains("成功")) {
                        // The captured row is looked up again, since the list may have changed
                        // after the long press.
                        int index = items.indexOf(removeItem);
                        if (index >= 0) {
                            items.remove(index);
                            buildGroupTitles();
                            adapter.notifyDataSetChanged();
                            adapter.notifyItemRemoved(index);
                            adapter.notifyItemChanged(index, adapter.getItemCount());
                        }
                        // The guard keeps the count from going below 0; the banner is redrawn with
                        // the same template and highlight as loadData.
                        if (total > 0) {
                            total--;
                            totalText.setText(HighlightUtils.highlightWithColorInt(String.format("您一共被%s家企业浏览过", String.valueOf(total)), total, AppConfig.colorRed));
                        }
                    }
                    Toast.makeText(mContext, baseBean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                } else {
                    // A non-zero code shows the server's msg and removes nothing.
                    Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        });

        // Cancelling only shows a short toast; the dialog is cancelable, so tapping outside also
        // dismisses it.
        dialog.setNegativeButton("取消", v -> {
            ToastUtils.show(mContext, "取消");
        });
        dialog.show();
    }

    // Accessors used by the scroll listener and the header provider
    public List<GroupTitleEntity> getGroupTitles() {
        return groupTitles;
    }

    public JobListAdapter getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean hasMoreOf() {
        return hasMore;
    }

    public boolean isRefreshingOf() {
        return isRefreshing;
    }

    public void setRefreshingFlag(boolean refreshing) {
        isRefreshing = refreshing;
    }

    /**
     * Only advances the index; reloadData then fetches that page and showData appends it.
     */
    public void nextPage() {
        page++;
    }

    public void reloadData() {
        loadData();
    }
}
