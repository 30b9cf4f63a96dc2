/*
 * Lists the companies the user has browsed in a paged, date-grouped RecyclerView, with
 * pull-to-refresh, load-more and long-press delete. onCreateView runs initViews to wire up the
 * refresh header, adapter and listeners, then calls requestRecords. requestRecords posts uid, page
 * and pageSize; its callback updates the total line and passes the records to populateList.
 * populateList puts each record in a bucket (today, this week, this month or earlier), appends it
 * to itemList and rebuilds groupTitles. Refresh, item-click and section listeners are separate
 * classes constructed with this fragment. deleteRecord removes a row on the server and then
 * locally.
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
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.LogUtil;
import app.network.util.HighlightUtils;
import app.dragdot.DensityUtil;
import app.image2.ToastUtils;
import modules.appkit.main.ui.activity.fragment.BrowseRefreshListener;
import modules.appkit.main.ui.activity.fragment.BrowseSectionListener;
import modules.appkit.main.ui.activity.fragment.BrowseItemClickListener;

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

/**
 * “浏览过的公司”列表，继承自BaseFragment，用于展示用户浏览过的公司列表。
 * 通过实现多个监听器和工具类方法，处理数据加载、刷新、点击事件等相关逻辑。
 */
public class RecordsFragment_BrowseCompany extends BaseFragment {

    /**
     * Keys under which newInstance stores the two strings and onCreate reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    public MainActivity activity;
    /**
     * 刷新布局和头部
     */
    public RefreshLayout refreshLayout;
    public ClassicsHeader refreshHeader;
    /**
     * Shows "您浏览过N个企业" with N highlighted in red. It is rewritten after every records response and
     * after every delete whose response contains the success text.
     */
    public TextView total_text;
    /**
     * RecyclerView的Adapter
     */
    public BrowseRecordsListAdapter adapter;
    public RecyclerView mRecyclerView;
    public Handler handler = new Handler();
    /**
     * 当前页码
     */
    public int page = 0;
    /**
     * 分组标题列表
     */
    public List<GroupTitleEntity> groupTitles;

    /**
     * 总记录数
     */
    public int totalCount = 0;
    /**
     * 记录列表
     */
    public List<ListGroupEntity.ItemBeanEntity> itemList;

    /**
     * Set back to false as soon as any records response arrives, before that response is parsed.
     */
    public boolean loadingMore;

    /**
     * 单页加载最大数量
     */
    public int pageSize = 10;
    /**
     * 是否有更多数据
     */
    public boolean hasMoreData = false;
    /**
     * The refresh header's arrow drawable, unwrapped to its first layer when it is a
     * LayerDrawable.
     */
    public Drawable arrowDrawable;
    /**
     * Built with this fragment and installed on refreshLayout in initViews.
     */
    public OnRefreshListener refreshListener = new BrowseRefreshListener(this);
    public BrowseRecordsListAdapter.OnItemClickListener itemClickListener = new BrowseItemClickListener(this);
    /**
     * Logged-in users confirm the delete in a dialog. Other users get a Snackbar whose action
     * deletes straight away. Both paths delete the record chosen at the long press, looked up again
     * by indexOf.
     */
    public BrowseRecordsListAdapter.OnItemLongClickListener deleteListener = (position, view) -> {
        // Keeps the entity rather than the position, so a later confirm still deletes the same
        // record. If the record has left itemList by then, indexOf gives -1 and deleteRecord
        // returns without doing anything.
        ListGroupEntity.ItemBeanEntity target = itemList.get(position);
        final AlertDialogBuilder dialog = new AlertDialogBuilder(mContext).builder();
        dialog.setMessage(HighlightUtils.highlight("您确定要删除这条记录吗",
                "删除",
                getResources().getString(R
                        .string
                        .textcolor_alert_dialog_delete_btn)));
        dialog.setCancelable(true);
        dialog.setPositiveButton("确认",
                ContextCompat.getColor(mContext, R
                        .color
                        .textcolor_alert_dialog_delete_btn), view1 -> deleteRecord(itemList.indexOf(target)));
        dialog.setNegativeButton("取消", view1 -> ToastUtils.showToast(mContext, "取消"));
        // The dialog is built in both branches; the setting only decides whether it is shown or
        // whether a Snackbar with its own delete action is used instead.
        if (SettingUtil.isConfirmDialogEnabled()) {
            if (dialog != null) {
                dialog.show();
            }
        } else {
            // 使用 Snackbar 提示，点击操作按钮执行删除
            Snackbar.make(view, mContext.getString(R.string.do_delete_hint_string), Snackbar.LENGTH_LONG)
                    .setAction("删除", view1 -> deleteRecord(itemList.indexOf(target))).show();
        }
    };

    /**
     * 创建带参数的实例
     *
     * @param param1 第一个参数
     * @param param2 第二个参数
     * @return 新的实例
     */
    public static RecordsFragment_BrowseCompany newInstance(String param1, String param2) {
        RecordsFragment_BrowseCompany fragment = new RecordsFragment_BrowseCompany();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before requestRecords, because the response callback uses total_text,
     * refreshLayout, itemList and adapter, and all of them are assigned here.
     */
    private void initViews(View rootView) {
        total_text = rootView.findViewById(R.id.total_text);
        //初始化
        itemList = new ArrayList<>();
        //相关初始化设置
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);

        // The bound is 7 days in milliseconds, 604,800,000, which fits in an int. The header
        // therefore shows a last update somewhere between now and a week ago.
        int ms = new Random().nextInt(7 * 24 * 60 * 60 * 1000); // 随机上次更新时间
        refreshHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - ms));
        // Time format and spinner style are each set twice; the later call wins, so
        // DynamicTimeFormat and SpinnerStyle.Translate are the ones in effect.
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        refreshHeader.setSpinnerStyle(SpinnerStyle.values[1]);
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        ImageView imageView = refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_ARROW);
        arrowDrawable = imageView.getDrawable();
        // For a layered arrow, only the bottom layer is kept.
        if (arrowDrawable instanceof LayerDrawable) {
            arrowDrawable = ((LayerDrawable) arrowDrawable).getDrawable(0);
        }
        refreshLayout.setOnRefreshListener(refreshListener);
        adapter = new BrowseRecordsListAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(deleteListener);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A negative position comes from an indexOf miss and is ignored. Otherwise the record id, user
     * id and company id are posted with datatype deleteRecordById.
     */
    private void deleteRecord(int position) {
        if (position < 0) {
            return;
        }
        ListGroupEntity.ItemBeanEntity listItem = itemList.get(position);
        String url = ControllerPaths.personalCenterPath;
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("id", listItem.getItem_id()); // 记录id
        jsonParam.put("uid", listItem.getUid()); // 用户id
        jsonParam.put("cid", listItem.getCid()); // 公司id
        jsonParam.put("datatype", "deleteRecordById");
        String reqParams = jsonParam.toJSONString();
        LogUtil.log("personal", reqParams);
        JsonPoster.postJson(url, reqParams, response -> {
            LogUtil.log("personal", response);
            JSONObject jsonObject = JSON.parseObject(response);
            int code = jsonObject.getIntValue("code");

            if (code == 0) {
                String data = jsonObject.getString("data");
                // Success is recognised only by the data text containing "成功". A code-0 reply
                // without that text still shows its toast, but the row stays.
                if (data.contains("成功")) {
                    // Looks the item up again, because itemList may have changed while the request
                    // was in flight.
                    int index = itemList.indexOf(listItem);
                    if (index >= 0) {
                        itemList.remove(index);
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemChanged(index, adapter.getItemCount());
                    }

                    // Decremented only while positive, so the total never goes below zero. For
                    // example, 5 becomes 4 and the line reads "您浏览过4个企业".
                    if (totalCount > 0) {
                        totalCount = totalCount - 1;
                        total_text.setText(HighlightUtils.highlightWithColorInt(String
                                        .format("您浏览过%s个企业",
                                                String.valueOf(totalCount)),
                                totalCount, AppConfig.colorRed));
                    }

                }
                // Shown for every code-0 reply, whether or not the row was removed.
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds section headers 40dp high, whose content comes from a BrowseSectionListener built with
     * this fragment.
     */
    private void addSectionDecoration() {
        SectionDecoration recyclerViewItemDecoration =
                SectionDecoration.SectionDecorationBuilder.setSectionListener(new BrowseSectionListener(this))
                        .setSectionHeight(DensityUtil.dpToPx(mContext, 40.0F))
                        .build();
        mRecyclerView.addItemDecoration(recyclerViewItemDecoration);
    }

    /**
     * Fetches one page at the current page index (starting at 0) with pageSize rows.
     */
    public void requestRecords() {
        String url = "doPersonal/QueryPersonalCompanyBrowsingRecords";
        JSONObject jsonParam = new JSONObject();
        String uid = AppPrefs.getUid();
        jsonParam.put("uid", uid);
        jsonParam.put("page", page); // 第几页
        jsonParam.put("size", pageSize); // 单页最大数量
        String reqParams = jsonParam.toString();
        JsonPoster.postJson(url, reqParams, response -> {
            Log.e("receiver", "浏览记录：" + response);
            loadingMore = false;
            JSONObject jsonObject = JSON.parseObject(response);
            // The total is overwritten by every response, including load-more pages.
            totalCount = BrowseRecordParser.getInstance().parseTotal(jsonObject);
            total_text.setText(HighlightUtils.highlightWithColorInt(String
                            .format("您浏览过%s个企业",
                                    String.valueOf(totalCount)),
                    totalCount, AppConfig.colorRed));
            List<CollectionEntity.PositionBrowsingRecordEntity> data = BrowseRecordParser.getInstance().parseRecords(jsonObject);

            // A null or empty page changes neither the list nor the load-more state. With pageSize
            // 10, a page of 10 keeps load-more on; a page of 7 turns it off, because a short page
            // is taken to be the last.
            if (data != null && data.size() > 0) {
                if (data.size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableAutoLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableAutoLoadMore(false);
                }
                populateList(data);

                // The "数据已更新" toast appears only for the first page, not for load-more pages.
                if (page == 0) {
                    Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * 将解析后的数据填充到列表中
     * 构建分组列表，更新UI
     *
     * @param data 数据集合
     */
    private void populateList(List<CollectionEntity.PositionBrowsingRecordEntity> data) {

        // Appends to itemList and never clears it, so itemList has to be emptied before a fresh
        // first page or rows would repeat.
        for (CollectionEntity.PositionBrowsingRecordEntity rentity : data) {
            String updatedate = DateUtils.formatTimestamp(rentity.getDate_time(), "yyyy-MM-dd HH:mm");
            ListGroupEntity.ItemBeanEntity bean = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // getDate_time is compared against the period starts divided by 1000, so it is treated
            // as seconds. Checks run from the newest boundary down, so a record from today lands
            // in today even though it is also after the week start. The comparison is strict, so a
            // record exactly at a boundary drops to the older bucket.
            if (rentity.getDate_time() > DateUtils.getTodayStart() / 1000L) {
                bean.setGroupName(AppConstants.periodToday);
            } else if (rentity.getDate_time() > DateUtils.getWeekStartMillis() / 1000L) {
                bean.setGroupName(AppConstants.periodWeek);
            } else if (rentity.getDate_time() > DateUtils.getMonthStart() / 1000L) {
                bean.setGroupName(AppConstants.periodMonth);
            } else {
                bean.setGroupName(AppConstants.periodMore);
            }
            // The raw size, type and industry values are turned into display labels using the
            // matching option lists.
            String scale = AppUtils.findLabelForTextOrEmpty(rentity.getMun(), OptionLists.companySizeOptions());
            String property = AppUtils.findLabelForTextOrEmpty(rentity.getPr(), OptionLists.companyTypeOptions());
            String industry = AppUtils.findLabelForTextOrEmpty(rentity.getHy(), OptionLists.industryOptions());
            // The icon URL is the upload base, a slash, then the logo name.
            bean.setItem_icon(String.format("%s/%s", AppConstants.companyUploadUrl, rentity.getLogo()));
            bean.setDatatypeid(AppConstants.companyRecordDatatype);
            bean.setItem_title(rentity.getTarget_name()); // 公司名称
            // Throws if no uid is stored, or if the stored uid is not a number.
            bean.setUid(Integer.parseInt(Objects.requireNonNull(AppPrefs.getUid())));
            bean.setCid(rentity.getCid());
            bean.setItem_id(rentity.getId()); // 用于删除操作
            bean.setJobname(rentity.getCompany());
            // The subtitle is "industry property scale" with a trailing space; empty labels leave
            // extra spaces.
            bean.setSubTitle(String.format("%s %s %s ", industry, property, scale));
            bean.setDatetime(updatedate);
            itemList.add(bean);
        }
        buildGroupTitles();
        // Uses the same threshold as requestRecords: a page shorter than pageSize tells the
        // adapter that loading is complete.
        hasMoreData = data.size() >= pageSize;
        adapter.setLoadCompleted(!hasMoreData);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 构建分组标题列表
     */
    private void buildGroupTitles() {
        // Adds one title per item rather than one per group, so groupTitles.get(i) lines up with
        // itemList.get(i). An unknown group name gets the same title as periodMore.
        groupTitles = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                GroupTitleEntity title = new GroupTitleEntity();
                String groupname = itemList.get(i).getGroupName();
                if (AppConstants.periodToday.equals(groupname)) {
                    title.setName("今天");title.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodWeek.equals(groupname)) {
                    title.setName("本周");title.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMonth.equals(groupname)) {
                    title.setName("本月");title.setIcon(R.drawable.ic_launcher_background);
                } else if (AppConstants.periodMore.equals(groupname)) {
                    title.setName("更早以前");title.setIcon(R.drawable.ic_launcher_background);
                } else {
                    title.setName("更早以前");title.setIcon(R.drawable.ic_launcher_background);
                }
                groupTitles.add(title);
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for the adapter, dialogs and toasts.
        mContext = this.getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            LogUtil.log("params", mParam1);
            LogUtil.log("params", mParam2);
        }
    }

    /**
     * 创建引用视图并初始化视图组件方法
     *
     * @param inflater           布局填充器
     * @param container          引用父布局
     * @param savedInstanceState 保存的状态
     * @return 返回引用视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_position_record,
                container, false);
        // The views must be set up before the request, because the callback writes into them.
        initViews(rootView);
        requestRecords();
        return rootView;
    }
}
