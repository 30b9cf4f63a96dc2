/*
 * Shows the resumes a company account has collected as a paged, pull-to-refresh list, grouped by
 * how recently each resume was collected. loadCollections posts the page and page size to the
 * enterprise-center endpoint. Its callback shows the total and passes the rows to populateItems,
 * which turns each row into a list item with a time-period group, appends it to items, rebuilds
 * groupTitles and pushes the list to the adapter. The paging state (page, pageSize, hasMore,
 * refreshing) is shared with CollectionScrollListener through the static accessors at the end of
 * the class, and onRefresh resets that state before reloading. Tapping a row opens ResumeActivity
 * for that resume.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import app.network.util.BirthdayUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.config.AppConfig;
import app.image2.DisplayUtils;
import app.image2.AppPrefs;
import app.company.callback.CollectionItemListener;
import app.company.callback.CollectionResumeTypeToken;
import app.company.callback.CollectionGroupHeaderAdapter;
import app.company.callback.CollectionScrollListener;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业中心 收藏的简历
 */
public class CompanyCollectionActivity extends BaseActivity implements ResumeListAdapter.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener  {

  public SwipeRefreshLayout refreshLayout;
  /**
   * True from the moment a pull starts until the delayed reload step finishes; the scroll listener
   * reads and writes it through isRefreshing and setRefreshing.
   */
  public boolean refreshing;
  /**
   * The no-argument Handler binds to the looper of the thread that creates the activity, so the
   * delayed refresh work runs there; onDestroy empties its queue.
   */
  public Handler handler=new Handler();
  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  public ResumeListAdapter adapter;
  public TextView totalText;
  /**
   * Rebuilt after every page with one entry per element of items, in the same order.
   */
  public List<GroupTitleEntity> groupTitles;

  //加载数据
  public List<ListGroupEntity.ItemBeanEntity> items;
  //收藏的总记录数
  public int total = 0;
  /**
   * Zero-based page index sent with each request; the scroll listener advances it through
   * incrementPage, and onRefresh sets it back to 0.
   */
  public int page = 0;
  public int pageSize = 10;
  /**
   * Set by populateItems from the size of the last page received.
   */
  public boolean hasMore = false;

  //列表滚动监听
  public RecyclerView.OnScrollListener scrollListener =
      new CollectionScrollListener(CompanyCollectionActivity.this);

  @Override
  public void onRefresh() {
    // Paging is reset first so that the reload below asks for the first page again.
    page = 0;
    pageSize = 10;
    refreshing = true;
    // After a fixed 1.8 s delay, the old rows are dropped and the first page is requested; the
    // spinner is stopped and refreshing is cleared in the same step that posts the request.
    handler.postDelayed(()->{
      // Clearing is needed because populateItems appends; without it, the first page would be
      // added after the rows already shown.
      items.clear();
      adapter.notifyDataSetChanged();
      loadCollections();
      refreshLayout.setRefreshing(false);
      Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
      refreshing = false;
    },1800);
  }

  @Override
  public void onDestroy() {
    // Drops a pending delayed refresh so that it cannot touch views or start a request after the
    // activity is gone.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collection_resumes);
    setHeader(true, false, "我收藏的简历", false, "", "", "");
    totalText = (TextView) findViewById(R.id.total_text);

    // items must exist before loadCollections, because populateItems appends to it.
    items = new ArrayList<>();
    initSwipeRefresh();
    initRecyclerView();
    //网络请求数据
    loadCollections();
  }

  public final void initItemDecoration() {
    StickyHeaderDecoration.Builder builder =
        StickyHeaderDecoration.Builder.of(
            new CollectionGroupHeaderAdapter(CompanyCollectionActivity.this));
    //sticky header height
    builder.setHeaderHeight(DisplayUtils.dpToPx(CompanyCollectionActivity.this, 40));
    StickyHeaderDecoration dec = builder.build();
    recyclerView.addItemDecoration(dec);
  }
  /**
   * 设定 RecycleView
   */
  public final void initRecyclerView() {
    recyclerView = (RecyclerView) findViewById(R.id.rv_received_resume_data_list);
    layoutManager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ResumeListAdapter (this);
    recyclerView.setAdapter(adapter);
    //      简历列表粘性Head
    initItemDecoration();
    recyclerView.addOnScrollListener(scrollListener);
    adapter.setOnItemClickListener(CompanyCollectionActivity.this);
    adapter.setOnItemChildClickListener(new CollectionItemListener(CompanyCollectionActivity.this));
  }
  /**
   * 设定 swipe Refresh Layout
   */
  public final void initSwipeRefresh() {
    refreshLayout =
        (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    refreshLayout.setColorSchemeResources(
        R.color.colorPrimary,
        R.color.blueLight,
        R.color.btn_cm_bg_pressed,
        R.color.white);
    refreshLayout.setOnRefreshListener(CompanyCollectionActivity.this);
  }

  /**
   * Requests one page for the logged-in uid using the current page and pageSize, so callers set
   * those fields before calling.
   */
  public final void loadCollections() {
    JSONObject requestBody = new JSONObject();
    requestBody.put("servlet_type", "Commine");
    requestBody.put("datatype", "getcollectionresumes");
    requestBody.put("uid", AppPrefs.getUid());
    requestBody.put("page", page);
    requestBody.put("size", pageSize);
    DebugLog.logError("collection", "collection:" + requestBody.toJSONString());

    JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, requestBody.toString(),
        jsonText -> {
          DebugLog.logError("collection", "collection:" + jsonText);
          //             解析完成数据，修改 UI
          Gson gson = new Gson();
          // The type token supplies the generic BaseBean<CollectionEntity> type, which Gson needs
          // because a plain class literal loses the type argument.
          Type type = new CollectionResumeTypeToken(CompanyCollectionActivity.this).getType();
          BaseBean<CollectionEntity> result = gson.fromJson(jsonText, type);
          CollectionEntity responseEntity = result.getResponseEntity();
          total = responseEntity.getTotal();
          String text = String.format("您一共收藏了%s份简历", String.valueOf(total));
          totalText.setText(HighlightUtils.highlightWithColorInt(text,total, AppConfig.colorRed));
          populateItems(responseEntity.getList());
        });
  }
  /**
   * 从数据集合中，分离出分组标题 构建 group entity
   */
  public final void buildGroupTitles() {
    // One title is added per item, not per distinct group, so title i describes item i; a null or
    // empty items leaves the list empty.
    groupTitles = new ArrayList<>();
    if (items != null && items.size() > 0) {
      for (int i = 0; i < items.size(); i++) {
        //组TITLE
        GroupTitleEntity ge = new GroupTitleEntity();
        String groupName = items.get(i).getGroupName();
        if (ServerUrls.periodToday.equals(groupName)) {
          ge.setName("今天");
          ge.setIcon(R.drawable.ic_launcher_background);
        } else if (ServerUrls.periodWeek.equals(groupName)) {
          ge.setName("本周");
          ge.setIcon(R.drawable.ic_launcher_background);
        } else if (ServerUrls.periodMonth.equals(groupName)) {
          ge.setName("本月");
          ge.setIcon(R.drawable.ic_launcher_background);
        } else if (ServerUrls.periodMore.equals(groupName)) {
          ge.setName("更早以前");
          ge.setIcon(R.drawable.ic_launcher_background);
        } else {
          ge.setName("更早以前");
          ge.setIcon(R.drawable.ic_launcher_background);
        }
        groupTitles.add(ge);
      }
    }
  }

  /**
   * 填充到items 中去
   */
  public final void populateItems(List<CollectionEntity.CollectionResumeBean> list) {
    for (CollectionEntity.CollectionResumeBean row : list) {
      String newsTimes = DateUtils.formatTimestampString(row.getTimestamp(), "yyyy-MM-dd HH:mm");
      ListGroupEntity.ItemBeanEntity dataBean = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
      // Timestamps are compared in seconds, because each DateUtils boundary is divided by 1000; an
      // empty timestamp counts as now and lands in today, and a non-numeric one makes parseLong
      // throw.
      long timeCode = StringUtils.isEmpty(row.getTimestamp()) ?
          System.currentTimeMillis() / 1000 : Long.parseLong(row.getTimestamp());
      //开始比较时间 时间戳判断
      if (timeCode > DateUtils.getTodayStart() / 1000) {
        //今天
        dataBean.setGroupName(ServerUrls.periodToday);
      } else if (timeCode > DateUtils.getWeekStartMillis() / 1000) {
        //本周一
        dataBean.setGroupName(ServerUrls.periodWeek);
      } else if (timeCode > DateUtils.getMonthStart() / 1000) {
        // 本月一号
        dataBean.setGroupName(ServerUrls.periodMonth);
      } else {
        dataBean.setGroupName(ServerUrls.periodMore);
      }
      // An empty uid becomes 0; any other value must parse as an int, or parseInt throws.
      dataBean.setUid(StringUtils.isEmpty(row.getUid()) ? 0 : Integer.parseInt(row.getUid()));
      //数据类型
      dataBean.setDatatypeid(ServerUrls.presetValueA);
      //标题
      dataBean.setItem_title(row.getName());
      //时间
      dataBean.setDatetime(newsTimes);
      //性别
      dataBean.setResume_sex_code(String.valueOf(row.getSex()));
      //工作经验
      dataBean.setResume_exp_code(String.valueOf(row.getExp()));
      //学历
      dataBean.setResume_edu_code(String.valueOf(row.getEdu()));
      dataBean.setResume_edu(AppUtils.findLabelForCodeOrEmpty(row.getEdu(), OptionLists.educationOptions(
          true)));
      //性别
      dataBean.setResume_sex(AppUtils.findLabelForCodeOrEmpty(row.getSex(), OptionLists.genderOptions(true)));
      dataBean.setResume_exp(AppUtils.findLabelForCodeOrEmpty(row.getExp(), OptionLists
          .workExperienceOptions(true)));
      dataBean.setJobname(row.getJob_name());
      //照片
      dataBean.setItem_icon(String.format("%s/%s", ServerUrls.resumeUploadUrl, row.getPhoto()));
      //期望薪资
      dataBean.setSalary(AppUtils.findLabelForText(row.getSalary(),
          OptionLists.salaryOptions(true)));
      dataBean.setResume_birthday(row.getBirthday());
      // The age is computed from the parsed birthday string.
      dataBean.setResume_age(BirthdayUtils.getAge(BirthdayUtils.parse(row.getBirthday())));
      // Rows are appended, so successive pages accumulate in items until a refresh clears it.
      items.add(dataBean);
    }
    Log.e("tag", "今天的时间戳：" + DateUtils.getTodayStart());
    Log.e("tag", "本周一的时间戳：" + DateUtils.getWeekStartMillis());
    Log.e("tag", "本月一号的时间戳：" + DateUtils.getMonthStart());
    buildGroupTitles();
    // A full page means more may follow. With pageSize 10, a 10-row reply sets hasMore to true and
    // the adapter gets setLoadingMore(false); a 7-row reply sets hasMore to false and the adapter
    // gets true.
    hasMore = list.size() >= pageSize;
    adapter.setLoadingMore(!hasMore);//在适配器中作判定
    adapter.setItems(this.items);
    adapter.notifyDataSetChanged();
  }

  // 收藏列表点击事件
  @Override
  public void onItemClick(int position) {
    if (AppUtils.isActionAllowed(mContext)) {
      HomeItemEntity.PersonalResumeEntity entity = new HomeItemEntity.PersonalResumeEntity();
      // position indexes items directly, which works because the adapter was given this same list.
      entity.setUid(String.valueOf(items.get(position).getUid()));
      entity.setName(items.get(position).getItem_title());
      Intent intent = new Intent(mContext, ResumeActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable(ExtraKeys.resumeKey, entity);
      bundle.putString(ExtraKeys.flagSerializableKey, ExtraKeys.collectionActivityKey);
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  /**
   * Static accessors used by the scroll listener; each reads or writes one field of the instance.
   */
  public static LinearLayoutManager getLayoutManager(CompanyCollectionActivity a) { return a.layoutManager; }
  public static ResumeListAdapter getAdapter(CompanyCollectionActivity a) { return a.adapter; }
  public static SwipeRefreshLayout getRefreshLayout(CompanyCollectionActivity a) { return a.refreshLayout; }
  public static Handler getHandler(CompanyCollectionActivity a) { return a.handler; }
  public static boolean isHasMore(CompanyCollectionActivity a) { return a.hasMore; }
  public static boolean isRefreshing(CompanyCollectionActivity a) { return a.refreshing; }
  public static void setRefreshing(CompanyCollectionActivity a, boolean refreshing) { a.refreshing = refreshing; }
  /**
   * Post-increment: it returns the page before advancing, so page 2 yields 2 and leaves page at 3.
   */
  public static int incrementPage(CompanyCollectionActivity a) { return a.page++; }
  /**
   * Reloads using whatever page and pageSize currently hold.
   */
  public static void reloadData(CompanyCollectionActivity a) { a.loadCollections(); }
}
