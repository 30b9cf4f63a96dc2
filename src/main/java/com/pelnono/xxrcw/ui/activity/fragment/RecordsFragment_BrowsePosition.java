/*
 * Shows the signed-in user's browsed job positions as a paged list, grouped by how recent each
 * visit was, with pull-to-refresh, delete and a count header. onCreateView builds the views and
 * requests page 0. Each server reply goes through appendRecords, which turns records into adapter
 * rows tagged today, this week, this month or earlier, and rebuilds a parallel list of section
 * titles. The fields page, hasMore, isLoading and items are shared state: refresh resets them, an
 * item click advances page, and a long press removes a row through deleteRecord. Delayed steps run
 * on a Handler created with the fragment, which onDestroyView empties.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import app.image2.SettingUtil;
import app.dialog.AlertDialogBuilder;
import app.config.AppConfig;
import app.constants.AppConstants;
import app.constants.ControllerPaths;
import app.modules.client.common.data.BrowseRecordParser;
import app.image2.AppPrefs;
import app.network.util.JsonPoster;
import app.network.util.DateUtils;
import app.network.util.LogUtil;
import app.network.util.HighlightUtils;
import app.image2.ToastUtils;
import app.dragdot.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.pelnono.xxrcw.BaseFragment;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.common.DynamicTimeFormat;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.adapter.BrowseRecordsListAdapter;
import com.pelnono.xxrcw.ui.widget.SectionDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RecordsFragment_BrowsePosition extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate and only logged there.
     */
    public String mParam1;
    public String mParam2;

    public MainActivity activity;

    public RefreshLayout refreshLayout;
    public ClassicsHeader refreshHeader;
    public Drawable headerDrawable;
    public RecyclerView mRecyclerView;
    public BrowseRecordsListAdapter adapter;
    /**
     * Adapter rows in display order: appended per page, cleared on refresh and shrunk by deletes.
     * groupTitles holds one entry per element at the same index.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;
    public List<GroupTitleEntity> groupTitles;
    /**
     * Set when an item click schedules the next page. Cleared when any reply arrives, on refresh
     * and on view destroy, so clicks queue at most one page request at a time.
     */
    public boolean isLoading;
    public TextView total_text;

    public Handler handler = new Handler();
    public int totalCount = 0;
    /**
     * Zero-based page index sent to the server; 0 also means the reply fills a cleared list and
     * shows the updated toast.
     */
    public int page = 0;
    public int pageSize = 10;
    /**
     * True when the last non-empty page came back full, that is with at least pageSize rows.
     */
    public boolean hasMore = false;

    private void initViews(View rootView) {
        total_text = rootView.findViewById(R.id.total_text);
        items = new ArrayList<>();
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);

        // Random offset below one week in milliseconds: 7*24*60*60*1000 = 604,800,000, which still
        // fits an int, so the header's last-update time falls somewhere in the past seven days.
        int time = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        refreshHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - time));//记录刷新时间
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));//自定义刷新时间表示时间的方式
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));//通过嵌套的Formater自定义显示内容
        refreshHeader.setSpinnerStyle(SpinnerStyle.values[1]);
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);

        // 获取到刷新控件HeaderView中的ImageView
        ImageView headerImage = refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_ARROW);
        // 获取到ImageView中的Drawable，若为LayerDrawable则取其第一层
        headerDrawable = headerImage.getDrawable();
        // The arrow image may be a layered drawable; keeping only layer 0 makes headerDrawable
        // refer to the arrow itself.
        if (headerDrawable instanceof LayerDrawable) {
            headerDrawable = ((LayerDrawable) headerDrawable).getDrawable(0);
        }
        refreshLayout.setOnRefreshListener(refreshListener);

        // 垂直布局，调用setLayoutManager()方法，并给它传递另一个LinearLayoutManager实例
        adapter = new BrowseRecordsListAdapter(mContext);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemLongClickListener(onItemLongClickListener);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Callers set page before calling. The reply handler is the only place where new rows enter
     * items.
     */
    private void loadRecords() {
        String uid = AppPrefs.getUid();
        JSONObject content = new JSONObject();

        content.put("uid", uid);
        content.put("page", page);
        content.put("size", pageSize);
        JsonPoster.postJson("doPersonal/QueryPersonalPositionBrowsingRecords", content.toString(),
                response -> {
                    Log.e("receiver", "浏览记录："+response);
                    // Cleared before parsing so that a later click can request again even if this
                    // reply has no rows.
                    isLoading = false;
                    JSONObject jsonObject = JSON.parseObject(response);
                    // The header count comes from the server's total, not from items.size(), so it
                    // also counts records on pages not yet loaded.
                    totalCount = BrowseRecordParser.getInstance().parseTotal(jsonObject);
                    total_text.setText(HighlightUtils.highlightWithColorInt(String.format("您浏览过%s个职位信息", String.valueOf(totalCount)), totalCount, AppConfig.colorRed));
                    List<CollectionEntity.PositionBrowsingRecordEntity> lists = BrowseRecordParser.getInstance().parseRecords(jsonObject);
                    // An empty or missing list leaves items, hasMore and the load-more flags as
                    // they were.
                    if (lists != null && lists.size() > 0) {
                        // With pageSize 10, a reply of 10 rows keeps load-more on; a reply of 7
                        // turns it off, because no further page is expected.
                        if (lists.size() >= pageSize) {
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.setEnableAutoLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.setEnableAutoLoadMore(false);
                        }
                        appendRecords(lists);
                        // Only the first page shows the toast, so paging further stays silent.
                        if (page == 0) {
                            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void appendRecords(List<CollectionEntity.PositionBrowsingRecordEntity> lists) {
        ListGroupEntity.ItemBeanEntity entity;
        for (CollectionEntity.PositionBrowsingRecordEntity data : lists) {
            // Each record becomes a TaxonomicEntitiy, held through the ItemBeanEntity type the
            // adapter takes.
            entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            String date_time = DateUtils.formatTimestamp(data.getDate_time(), "yyyy-MM-dd HH:mm");
            // Record times are in seconds, while the period starts are divided down from
            // milliseconds. The checks go newest first with strict greater-than: a today start of
            // 86,400,000 ms gives 86,400 s, so a record at 86,500 counts as today and one at
            // exactly 86,400 falls to the week test.
            if (data.getDate_time() > DateUtils.getTodayStart() / 1000) { //今天
                entity.setGroupName(AppConstants.periodToday);
            } else if (data.getDate_time() > DateUtils.getWeekStartMillis() / 1000) { //本周
                entity.setGroupName(AppConstants.periodWeek);
            } else if (data.getDate_time() > DateUtils.getMonthStart() / 1000) { //本月
                entity.setGroupName(AppConstants.periodMonth);
            } else {
                entity.setGroupName(AppConstants.periodMore);
            }
            entity.setItem_icon(String.format("%s/%s", AppConstants.companyUploadUrl, data.getLogo()));
            entity.setDatatypeid(AppConstants.positionRecordDatatype);
            entity.setItem_title(data.getTarget_name());
            // Throws NullPointerException if no uid is stored, or NumberFormatException if it is
            // not numeric.
            entity.setUid(Integer.parseInt(Objects.requireNonNull(AppPrefs.getUid())));
            entity.setJobid(data.getTargetid());
            entity.setItem_id(data.getId());
            entity.setSubTitle(data.getCompany());
            entity.setDatetime(date_time);
            entity.setCid(data.getCid());
            items.add(entity);
        }
        // Titles are rebuilt from all of items, not just this page, so they stay index-aligned
        // with the rows.
        buildGroupTitles();
        hasMore = lists.size() >= pageSize;
        adapter.setLoadCompleted(!hasMore);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one title per item rather than one per section, so groupTitles.get(i) matches
     * items.get(i). With items empty the result is an empty list.
     */
    private void buildGroupTitles() {
        groupTitles = new ArrayList<>();
        String groupName;
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GroupTitleEntity group = new GroupTitleEntity();
                groupName = items.get(i).getGroupName();
                if (AppConstants.periodToday.equals(groupName)) { // 根据时间戳来判断，今天||本周||本月||更早
                    group.setName("今天");
                    group.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodWeek.equals(groupName)) {
                    group.setName("本周");
                    group.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMonth.equals(groupName)) {
                    group.setName("本月");
                    group.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMore.equals(groupName)) {
                    group.setName("更早以前");
                    group.setIcon(R.drawable.ic_launcher_background);
                } else {
                    group.setName("更早以前");
                    group.setIcon(R.drawable.ic_launcher_background);
                }
                groupTitles.add(group);
            }
        }
    }

    /**
     * Sticky section headers whose text and icon are read from groupTitles at the position the
     * decoration passes in. getGroupHeight and setGroupHeight both give 40dp converted to pixels.
     */
    private void initDecoration() {
        SectionDecoration sectionDecoration = SectionDecoration.SectionDecorationBuilder.create(new SectionDecoration.DecorationCallback() {

            @Override
            public String getGroupFirstLine(int groupPosition) {
                return groupTitles.get(groupPosition).getName();
            }

            @Override
            public String getGroupSecondLine(int groupPosition) {
                // No second header line is drawn.
                return "";
            }

            @Override
            public int getIconRes(int groupPosition) {
                return groupTitles.get(groupPosition).getIcon();
            }

            @Override
            public int getGroupHeight() {
                return DensityUtil.dp2px(mContext, 40.0F);
            }
        }).setGroupHeight(DensityUtil.dp2px(mContext, 40.0F))
                .build();
        mRecyclerView.addItemDecoration(sectionDecoration);
    }
    public OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(final RefreshLayout refreshLayout) {
            // The reset runs after a 2 s delay on handler, so onDestroyView can still cancel it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoading = false;
                    page = 0;
                    // Clearing items and rebuilding the titles before the request leaves the list
                    // empty while page 0 loads.
                    items.clear();
                    buildGroupTitles();
                    adapter.notifyDataSetChanged();
                    loadRecords();
                    // finishRefresh is called right after the request is sent, not when its reply
                    // arrives, so the spinner stops before the new rows appear.
                    refreshLayout.finishRefresh(true);
                }
            }, 2 * 1000);
        }
    };

    public BrowseRecordsListAdapter.OnItemClickListener onItemClickListener = new BrowseRecordsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // 没有更多数据或正在加载时不再请求下一页
            if (!hasMore) {
                return;
            }
            if (isLoading) {
                return;
            }
            // Set before the 1 s delay so repeated clicks within that window are ignored; the
            // reply handler in loadRecords clears it.
            isLoading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is advanced only when the delayed task runs, so a cancelled task leaves
                    // the page unchanged.
                    page++;
                    loadRecords();
                }
            }, 1000);
        }
    };

    public BrowseRecordsListAdapter.OnItemLongClickListener onItemLongClickListener = (position, view) -> {
        // The item object is captured rather than its position. Its index is looked up again when
        // the user confirms, because a refresh or another delete may have moved or removed it, in
        // which case indexOf gives -1.
        ListGroupEntity.ItemBeanEntity target = items.get(position);
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext).builder();
        builder.setMessage(HighlightUtils.highlight("您确定要删除这条记录吗", "删除",
                getResources().getString(R.string.textcolor_alert_dialog_delete_btn)));
        builder.setCancelable(true);
        builder.setPositiveButton("确认", ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn),
                v -> deleteRecord(items.indexOf(target))
        );
        builder.setNegativeButton("取消", v -> ToastUtils.show(mContext, "取消"));
        // A settings flag picks between a confirm dialog and a long Snackbar with a delete action.
        // Both paths end in the same deleteRecord call.
        boolean isDialogMode = SettingUtil.isConfirmDialogEnabled();
        if (isDialogMode) {
            if (builder != null) {
                builder.show();
            }
        } else {
            Snackbar.make(view, mContext.getString(R.string.do_delete_hint_string), Snackbar.LENGTH_LONG)
                    .setAction("删除", v -> deleteRecord(items.indexOf(target))).show();
        }
    };

    private void deleteRecord(int position) {
        // position indexes items directly and is looked up from the record chosen at the long press.
        if (position < 0) {
            // A value of -1 arrives when the captured item is no longer in items.
            return;
        }
        ListGroupEntity.ItemBeanEntity entity = items.get(position);

        String url = ControllerPaths.personalCenterPath;
        JSONObject content = new JSONObject();
        content.put("id", entity.getItem_id());
        content.put("uid", entity.getUid());
        content.put("cid", entity.getCid());
        // The server action is chosen by the datatype field on the shared personal-center path.
        content.put("datatype", "deleteRecordById");
        LogUtil.e("personal", content.toJSONString());

        JsonPoster.postJson(url, content.toString(), response -> {
            LogUtil.e("personal", response);
            JSONObject jsonObject = JSON.parseObject(response);
            int code = jsonObject.getIntValue("code");
            if (code == 0) {
                String data = jsonObject.getString("data");
                // Success is detected by the data text containing the word for success. Any other
                // code-0 reply is only shown as a toast.
                if (data.contains("成功")) {
                    // The index is looked up again inside the reply, because items can change
                    // while the request is in flight.
                    int index = items.indexOf(entity);
                    if (index >= 0) {
                        items.remove(index);
                        this.adapter.notifyDataSetChanged();
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemChanged(index, adapter.getItemCount());
                    }
                    // The count never goes below zero: 1 drops to 0, and a further delete leaves
                    // it at 0.
                    if (totalCount > 0) {
                        totalCount--;
                        total_text.setText(HighlightUtils.highlightWithColorInt(String.format("您浏览过%s个职务", String.valueOf(totalCount)), totalCount, AppConfig.colorRed));
                    }
                }
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RecordsFragment_BrowsePosition.
     */
    public static RecordsFragment_BrowsePosition newInstance(String param1, String param2) {
        RecordsFragment_BrowsePosition fragment = new RecordsFragment_BrowsePosition();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is taken from the host activity here, before onCreateView uses it for the
        // adapter, the layout manager and the toasts.
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            LogUtil.e("params", mParam1);
            LogUtil.e("params", mParam2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_position_record, container, false);
        // initViews must run first, because the reply from loadRecords writes to total_text,
        // refreshLayout and adapter, which it creates.
        initViews(rootView);
        loadRecords();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops pending delayed refresh and paging tasks so they do not touch views after those
        // views are destroyed. isLoading is reset so that a recreated view can page again.
        handler.removeCallbacksAndMessages(null);
        isLoading = false;
        super.onDestroyView();
    }

}
