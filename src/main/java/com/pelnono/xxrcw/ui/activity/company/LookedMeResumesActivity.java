/*
 * Shows a paged list of the job seekers who viewed the current company, grouped under sticky
 * headers by when each view happened. onCreate sets up the refresh layout and the RecyclerView,
 * then loadData posts page and size to the enterprise center endpoint. Its callback turns each
 * returned bean into a list row in appendResumes, rebuilds the index-aligned groupTitles list and
 * hands the accumulated rows to the adapter. The resumes, page, loading and hasMore fields are
 * shared state: pull-to-refresh resets page and empties the list, the scroll listener pages
 * forward through the static accessors, and a long press deletes one record on the server before
 * removing it locally.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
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
import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.constants.ServerUrls;
import app.constants.ExtraKeys;
import app.image2.DisplayUtils;
import app.image2.ToastUtils;
import app.image2.AppPrefs;
import app.company.callback.LookedMeResumesTypeToken;
import app.company.callback.GroupHeaderAdapter;
import app.company.callback.GroupTitleTypeToken;
import app.company.callback.LookedMeScrollListener;
import app.ui.adapter.ResumeListAdapter;
import app.ui.widgets.StickyHeaderDecoration;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item click, item long-click and pull-to-refresh listener, so the adapter and the
 * SwipeRefreshLayout call straight back into the methods below.
 */
public class LookedMeResumesActivity extends BaseActivity implements ResumeListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ResumeListAdapter.OnItemLongClickListener {

    // 下拉刷新视图
    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Accumulated rows across all loaded pages. Adapter positions index straight into this list,
     * so clicks, long presses and deletes all look their entry up here.
     */
    public List<ListGroupEntity.ItemBeanEntity> resumes;
    /**
     * Holds one header entry per row in resumes, at the same index, and is rebuilt from scratch by
     * buildGroupTitles whenever the rows change. It stays null until the first page arrives.
     */
    public List<GroupTitleEntity> groupTitles;
    public ResumeListAdapter adapter;

    /*
     * 是否正在加载中
     */
    public boolean loading;

    /**
     * Created while the activity is constructed, so it posts to the main looper. It only carries
     * the delayed refresh, which onDestroy removes.
     */
    public Handler handler = new Handler();

    public TextView totalText;
    /**
     * View count reported by the server and shown in totalText. It is replaced on each page load
     * and lowered by one after each successful delete.
     */
    public int total = 0;

    /**
     * 当前页码，从0开始
     */
    public int page = 0;

    /**
     * 每一页展示多少条数据
     */
    public int pageSize = 10;

    /**
     * 是否还有更多
     */
    public boolean hasMore = false;
    /**
     * resumes is created and the refresh layout set up before loadData runs, because the response
     * callback appends to resumes and reads refreshLayout. The first request asks for page 0 with
     * size 10.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_looked_me_resumes);
        this.setHeader(true, false, "谁看过我", false, "", "", "");
        totalText = (TextView) findViewById(R.id.total_text);
        resumes = new ArrayList<>();
        initRefreshLayout();
        initRecyclerView();
        loadData();
    }
    public final void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_received_resume_data_list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ResumeListAdapter(this);
        recyclerView.setAdapter(adapter);

        // 设置悬停headView
        this.initItemDecoration();
        // 注册监听事件
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

    }

    /**
     * The header height is 40dp converted to pixels for the screen density. The sticky decoration
     * is built around a GroupHeaderAdapter that is handed this activity.
     */
    public final void initItemDecoration() {
        // 悬浮栏Head的相关定义
        StickyHeaderDecoration.Builder builder = StickyHeaderDecoration.Builder.of(new GroupHeaderAdapter(this));

        builder.setHeaderHeight(DisplayUtils.dpToPx(this, 40.0F));

        StickyHeaderDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
    }
    /**
     * The spinner cycles through the four colours in the order given, and pulling down calls
     * onRefresh on this activity.
     */
    public final void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.blueLight, R.color.btn_cm_bg_pressed,
                R.color.white);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Does nothing unless AppUtils.isActionAllowed passes. Otherwise it builds a
     * PersonalResumeEntity carrying the row's uid as a string and its title as the name. It then
     * opens ResumeActivity with that entity, tagged with whoLookMeFlag under flagSerializableKey.
     */
    @Override
    public void onItemClick(int position) {
        if (AppUtils.isActionAllowed(mContext)) {

            HomeItemEntity.PersonalResumeEntity personalResumeVO = new HomeItemEntity.PersonalResumeEntity();
            personalResumeVO.setUid(String.valueOf(resumes.get(position).getUid()));
            personalResumeVO.setName(resumes.get(position).getItem_title());
            // 跳转到简历详情界面
            Intent intent = new Intent(mContext, ResumeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.resumeKey, personalResumeVO);
            bundle.putString(ExtraKeys.flagSerializableKey, ExtraKeys.whoLookMeFlag);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Resets to the first page and marks loading at once, but only clears the list and reloads
     * after an 1800 ms delay. loading stays true until loadData's callback clears it. For example,
     * after three pages, a pull sets page to 0; 1.8 s later it empties the adapter and asks again
     * for page 0 with size 10.
     */
    @Override
    public void onRefresh() {

        page = 0;
        // 更新是全部刷新
        pageSize = 10;
        loading = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumes.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        }, 1800);
    }

    /**
     * Drops every pending runnable on the handler, including a refresh still waiting out its
     * delay, so that refresh cannot clear or reload the list after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 列表滑动监听
     */
    public RecyclerView.OnScrollListener scrollListener = new LookedMeScrollListener(
            this);

    /**
     * Sends servlet_type, datatype, the stored uid and the current page and pageSize fields, so
     * callers must set page before calling. The callback parses the reply with Gson into
     * BaseBean<CollectionEntity>, clears loading and stops the spinner. When the entity or its
     * list is missing, it only toasts the server message and leaves the rows untouched.
     */
    public final void loadData() {
        String url = ControllerPaths.enterpriseCenterPath;
        JSONObject object = new JSONObject();
        object.put("servlet_type", "Commine");
        object.put("datatype", "getlookedmeresumes");
        object.put("uid", AppPrefs.getUid());
        object.put("page", page);
        object.put("size", pageSize);
        JsonPoster.postJson(url, object.toString(), response -> {
            Log.e("receiver", "应聘简历：" + response);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BaseBean<CollectionEntity> baseBean = gson.fromJson(response,
                    new LookedMeResumesTypeToken(this)
                            .getType());
            loading = false;
            // Read before setRefreshing(false), so the '数据已更新' toast appears only when the spinner
            // was showing, as it is after a pull-down.
            boolean refreshed = refreshLayout.isRefreshing();
            refreshLayout.setRefreshing(false);
            CollectionEntity collectionEntity = baseBean.getResponseEntity();
            if (collectionEntity == null || collectionEntity.getList() == null) {
                Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                total = collectionEntity.getTotal();
                // total is passed a second time so HighlightUtils can colour that number with
                // AppConfig.colorRed inside the sentence.
                totalText.setText(HighlightUtils.highlightWithColorInt(String.format("您一共被%s求职者浏览过", total), total, AppConfig.colorRed));
                List<CollectionEntity.LookMeResumeBean> list = collectionEntity.getList();
                appendResumes(list);
                if (refreshed) {
                    Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Appends and never replaces: each bean becomes a row added to the end of resumes, so pages
     * accumulate and only onRefresh empties the list. After the loop it rebuilds the group titles
     * over all rows and sets hasMore from whether this page came back full. Finally it hands the
     * whole list to the adapter.
     */
    public final void appendResumes(List<CollectionEntity.LookMeResumeBean> list) {
        for (CollectionEntity.LookMeResumeBean bean :
                list) {
            //将时间转换为字符串
            String mDateStr = DateUtils.formatTimestamp(bean.getDate_time(), "yyyy-MM-dd HH:mm");
            ListGroupEntity.ItemBeanEntity mEntity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // date_time is compared in seconds, which is why each millisecond period start is
            // divided by 1000. The checks run today, then week, then month, and the first match
            // wins. The test is strictly greater-than, so a view stamped exactly at today's start
            // is not counted as today and falls through to the week check.
            if (bean.getDate_time() > DateUtils.getTodayStart() / 1000) {
                mEntity.setGroupName(ServerUrls.periodToday); // 今天的判断
            } else if (bean.getDate_time() > (DateUtils.getWeekStartMillis()
                    / 1000)) { // 本周的判断
                mEntity.setGroupName(ServerUrls.periodWeek);
            } else if (bean.getDate_time() > (DateUtils.getMonthStart()
                    / 1000)) {// 本月的判断
                mEntity.setGroupName(ServerUrls.periodMonth);
            } else {
                mEntity.setGroupName(ServerUrls.periodMore);
            }
            // cid is the logged-in uid as an int, or 0 when no uid is stored. Integer.parseInt
            // throws if the stored uid is not numeric.
            mEntity.setCid(StringUtils.isEmpty(AppPrefs.getUid()) ? 0 : Integer.parseInt(AppPrefs.getUid()));
            mEntity.setUid(bean.getUid());
            mEntity.setDatatypeid(ServerUrls.presetValueC);
            mEntity.setItem_title(bean.getName());
            mEntity.setDatetime(mDateStr);
            // The server codes for education, sex and experience are turned into display labels by
            // looking each one up in its option list.
            mEntity.setResume_edu(AppUtils.findLabelForText(bean.getEdu(), OptionLists.educationOptions(true)));
            mEntity.setResume_sex(AppUtils.findLabelForText(bean.getSex(), OptionLists.genderOptions(true)));
            mEntity.setResume_exp(AppUtils.findLabelForText(bean.getExp(), OptionLists.workExperienceOptions(true)));
            // The photo URL is the upload base and the photo name joined by one slash, giving
            // <base>/<photo>.
            mEntity.setItem_icon(String.format("%s/%s", ServerUrls.resumeUploadUrl, bean.getPhoto()));
            mEntity.setResume_birthday(bean.getBirthday());
            // Age is computed from the parsed birthday string, and the raw string is kept
            // alongside it.
            mEntity.setResume_age(BirthdayUtils.getAge(BirthdayUtils.parse(bean.getBirthday())));

            resumes.add(mEntity);
        }

        Log.e("tag", "今天的时间戳：" + DateUtils.getTodayStart());
        Log.e("tag", "本周一的时间戳：" + DateUtils.getWeekStartMillis());
        Log.e("tag", "本月一号的时间戳：" + DateUtils.getMonthStart());

        buildGroupTitles();
        // A full page means more may follow. With pageSize 10, a page of 10 rows sets hasMore
        // true, while a page of 7, or an empty page, sets it false. The adapter receives the
        // inverse as its loading-more flag.
        hasMore = list.size() >= pageSize;
        adapter.setLoadingMore(!hasMore);
        adapter.setItems(resumes);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh list with one header per row, in row order, so groupTitles.get(i) describes
     * resumes.get(i). An empty resumes list yields an empty, non-null list. Any group name other
     * than the three recent periods, including periodMore, gets the label '更早以前'.
     */
    public final void buildGroupTitles() {
        groupTitles = new ArrayList<>();
        if (this.resumes != null && this.resumes.size() > 0) {
            for (int i = 0; i < this.resumes.size(); i++) {
                GroupTitleEntity mEntity = new GroupTitleEntity();//分组头部实体;
                String groupName = this.resumes.get(i).getGroupName();
                //分组头部实体与分组内部实体区别， 只要存在GroupName，也就是分组实体存在name和icon不同的属性
                if (ServerUrls.periodToday.equals(groupName)) {
                    mEntity.setName("今天");
                    mEntity.setIcon(R.drawable.ic_launcher_background);
                } else if (ServerUrls.periodWeek.equals(groupName)) {
                    mEntity.setName("本周");
                    mEntity.setIcon(R.drawable.ic_launcher_background);
                } else if (ServerUrls.periodMonth.equals(groupName)) {
                    mEntity.setName("本月");
                    mEntity.setIcon(R.drawable.ic_launcher_background);
                } else if (ServerUrls.periodMore.equals(groupName)) {
                    mEntity.setName("更早以前");
                    mEntity.setIcon(R.drawable.ic_launcher_background);
                } else {
                    mEntity.setName("更早以前");
                    mEntity.setIcon(R.drawable.ic_launcher_background);
                }
                groupTitles.add(mEntity);
            }
        }
    }

    /**
     * Asks for confirmation before deleting. The row is captured when the dialog opens. On
     * confirm, its uid and cid are posted with the delete datatype, and the reply is parsed into
     * BaseBean<String>.
     */
    @Override
    public void onItemLongClick(View view, final int position) {
        if (AppUtils.isActionAllowed(mContext)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
            builder.builder();
            builder.setMessage(HighlightUtils.highlight("您确定要删除这条记录吗", "删除", this.getResources().getString(R.string.textcolor_alert_dialog_delete_btn)));
            builder.setCancelable(true);
            final ListGroupEntity.ItemBeanEntity entity = resumes.get(position);
            builder.setPositiveButton("删除", android.support.v4.content.ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn),
                    v -> {
                        String url1 = ControllerPaths.enterpriseCenterPath;
                        JSONObject postObj = new JSONObject();
                        postObj.put("datatype", "deletedLookedMeResumeData");
                        postObj.put("uid", entity.getUid());
                        postObj.put("cid", entity.getCid());
                        DebugLog.logError("company", postObj.toJSONString());
                        JsonPoster.postJson(url1, postObj.toString(), response -> {
                            DebugLog.logError("personal", response);
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            BaseBean<String> baseBean = gson.fromJson(response,
                                    new GroupTitleTypeToken(this).getType());
                            // The row is removed locally only when the code is 0 and the response
                            // text contains '成功'. A code of 0 without that text leaves the list as
                            // it is but still toasts the server text. Any other code toasts msg
                            // instead.
                            if (baseBean.getCode() == 0) {
                                if (baseBean.getResponseEntity().contains("成功")) {
                                    // Removes the row at the position captured at long-press time,
                                    // then rebuilds groupTitles so the headers stay index-aligned
                                    // with the shorter list.
                                    resumes.remove(position);
                                    buildGroupTitles();
                                    adapter.notifyDataSetChanged();
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyItemRangeChanged(position,
                                            adapter.getItemCount());
                                    // The count never goes below zero: 5 becomes 4 and the text is
                                    // redrawn, while 0 stays 0 and the text is left alone.
                                    if (total > 0) {
                                        total = total - 1;
                                        totalText.setText(HighlightUtils.highlightWithColorInt(String.format("您一共被%s求职者浏览过", total), total, AppConfig.colorRed));
                                    }
                                }
                                Toast.makeText(mContext, baseBean.getResponseEntity(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    });
            // Cancel only shows a short toast, and nothing is sent.
            builder.setNegativeButton("取消", v -> ToastUtils.show(mContext, "取消"));
            builder.show();

        }
    }

    /**
     * Static accessors used by the scroll listener and the group header adapter.
     */
    public static LinearLayoutManager getLayoutManager(LookedMeResumesActivity a) { return a.layoutManager; }
    public static ResumeListAdapter getAdapter(LookedMeResumesActivity a) { return a.adapter; }
    public static SwipeRefreshLayout getRefreshLayout(LookedMeResumesActivity a) { return a.refreshLayout; }
    public static Handler getHandler(LookedMeResumesActivity a) { return a.handler; }
    public static List<GroupTitleEntity> getGroupTitles(LookedMeResumesActivity a) { return a.groupTitles; }
    public static boolean isHasMore(LookedMeResumesActivity a) { return a.hasMore; }
    public static boolean isLoading(LookedMeResumesActivity a) { return a.loading; }
    public static void setLoading(LookedMeResumesActivity a, boolean loading) { a.loading = loading; }
    /**
     * Post-increment: returns the current page and then advances the field. For example, it
     * returns 0 and page becomes 1, so a following reloadData requests page 1.
     */
    public static int getAndIncrementPage(LookedMeResumesActivity a) { return a.page++; }
    public static void reloadData(LookedMeResumesActivity a) { a.loadData(); }
}
