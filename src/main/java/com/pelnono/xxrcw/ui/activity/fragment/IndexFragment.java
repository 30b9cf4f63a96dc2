/*
 * Builds the home screen as one grid-backed RecyclerView whose adapter receives sections in turn:
 * banners, a notice strip, function tiles, then resumes or job positions depending on
 * AppUtils.isUserTypeOne. onCreateView wires the search box, clear icon and region button, builds
 * the region popup and the refresh header, then calls loadHomeContent. The response handler of
 * loadAdvertise then issues the notice request and schedules the tiles and the list with short
 * delays. The page, city and keyword fields are shared state that every request builder reads. The
 * region popup and the Index* listener and observer classes change them, the classes doing so
 * through the static access methods.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import android.arch.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ActionConstants;
import app.modules.client.common.data.DataParser;
import app.network.util.AppUtils;
import app.network.util.OptionLists;
import app.network.util.JsonPoster;
import app.network.util.LogUtil;
import app.network.util.StringUtils;
import app.home.callback.IndexCloseClickListener;
import app.home.callback.IndexItemClickListener;
import app.home.callback.IndexRefreshListener;
import app.home.callback.IndexSearchObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.BaseFragment;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.common.DynamicTimeFormat;
import com.pelnono.xxrcw.entity.Company;
import com.pelnono.xxrcw.entity.ResumeBean;
import com.pelnono.xxrcw.entity.liveevent.SearchEntity;
import com.pelnono.xxrcw.entity.webservice.AdvertiseEntity;
import com.pelnono.xxrcw.ui.activity.CompanysActivity;
import com.pelnono.xxrcw.ui.activity.NearActivity;
import com.pelnono.xxrcw.ui.activity.NotificationActivity;
import com.pelnono.xxrcw.ui.activity.SearchActivity;
import com.pelnono.xxrcw.ui.modular.recycleveiw.RecycleViewAdapter;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.BannerBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.FunctionBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.GroupListBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.NoticeBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.PositionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class IndexFragment extends BaseFragment {
    /**
     * Static, so one flag is shared by every instance. The next onCreateView clears it and
     * triggers a single refresh after the home load has started.
     */
    public static boolean pendingReload = false;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    /**
     * Zero-based page sent with each list request. Page 0 is the only page on which the position
     * or resume loader adds its group header.
     */
    public int page = 0;
    public int spanCount = 8;
    public Context mContext;
    public GridLayoutManager layoutManager;
    public RecycleViewAdapter adapter;
    public OnRefreshListener refreshListener = new IndexRefreshListener(this);
    public RecycleViewAdapter.OnItemClickListener adapterListener = new IndexItemClickListener(this);
    /**
     * City id sent as cityid; it is replaced by a region row's value or through accessSetCity.
     */
    public int city = 324;
    /**
     * Search keyword sent with each list request. When it is empty, the group header gets its
     * default title rather than the search-results title.
     */
    public String keyword = "";
    public Button main_fragment_head_location;
    public RecyclerView mRecyclerView;
    public RefreshLayout refreshLayout;
    public TextView searchKeyView;
    public ImageView f_topsearch_close;
    /**
     * Built once by initLocationPopup during onCreateView; showLocationPopup and the region rows
     * use it without a null check.
     */
    public PopupWindow locationPopup;

    public ClassicsHeader refreshHeader;
    public Drawable headerArrowDrawable;

    public IndexFragment() {
        // Required empty public constructor
    }

    /**
     * Tapping the region button toggles the popup between shown and dismissed.
     */
    public View.OnClickListener locationClickListener = v -> showLocationPopup();
    public View.OnClickListener closeClickListener = new IndexCloseClickListener(this);
    /**
     * Keeps repeated taps on the search box from adding a second bus observer.
     */
    private boolean searchObserverRegistered = false;
    /**
     * The first tap subscribes IndexSearchObserver to the searchHomeFragmentAction event, bound to
     * the host activity's lifecycle. The cast throws ClassCastException if mContext is not a
     * LifecycleOwner. Every tap then opens SearchActivity with the default int value under the
     * serializable key.
     */
    public View.OnClickListener searchClickListener = v -> {
        if (!searchObserverRegistered) {
            LiveEventBus
                    .get(ActionConstants.searchHomeFragmentAction, SearchEntity.class)
                    .observe((LifecycleOwner) mContext, new IndexSearchObserver(this));
            searchObserverRegistered = true;
        }
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra(ExtraKeys.serializableKey, ExtraKeys.defaultIntValue);
        mContext.startActivity(intent);
    };

    public static IndexFragment newInstance(String param1, String param2) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void showLocationPopup() {
        // Touch settings and a background drawable are reapplied on every call. The popup is then
        // dismissed if it is showing, or otherwise dropped below the region button, offset 35 px
        // right and 25 px up.
        locationPopup.setTouchable(true);
        locationPopup.setOutsideTouchable(true);
        locationPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (locationPopup.isShowing()) {
            locationPopup.dismiss();
        } else {
            locationPopup.showAsDropDown(main_fragment_head_location, 35, -25);
        }
    }

    private void initLocationPopup() {
        // Builds the region menu from OptionLists.regionOptions, one row per entry. A null or
        // empty list leaves only the title and the header row.
        List<DataEntity> dataEntities = OptionLists.regionOptions();
        View view = getLayoutInflater().inflate(R.layout.layout_jchat_drop_down_menu_job, null);
        // The header row closes the popup and rewinds page to 0 but does not start a refresh.
        view.findViewById(R.id.send_message_ll).setOnClickListener(v -> {
            locationPopup.dismiss();
            page = 0;
        });
        TextView pop_window_title = (TextView) view.findViewById(R.id.pop_window_title);
        pop_window_title.setText("请选择地区");
        LinearLayout menu_container = (LinearLayout) view.findViewById(R.id.menu_container);
        if (dataEntities != null && dataEntities.size() > 0) {
            for (DataEntity dataEntity : dataEntities) {
                menu_container.addView(createLocationItem(menu_container, dataEntity));
            }
        }
        // Sized to its content and focusable (last argument true), so it takes input focus while
        // shown.
        locationPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * One region row. A tap shows the region's key on the button, stores its value as city, closes
     * the popup, rewinds page to 0 and triggers a refresh for the new city.
     */
    private View createLocationItem(LinearLayout root, DataEntity dataEntity) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View convertView = inflater.inflate(R.layout.layout_jchat_drop_down_menu_job_item, root, false);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_menu_item);
        textView.setText(dataEntity.getKey());
        textView.setOnClickListener(view -> {
            main_fragment_head_location.setText(dataEntity.getKey());
            city = dataEntity.getVal();
            locationPopup.dismiss();
            page = 0;
            refreshLayout.autoRefresh();
        });
        return convertView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
            LogUtil.e("params", param1);
            LogUtil.e("params", param2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_index, container, false);
        searchKeyView = (TextView) view.findViewById(R.id.f_topsearch_key);
        // The search text opens the search screen. The clear icon starts hidden and sends its
        // clicks to IndexCloseClickListener.
        searchKeyView.setOnClickListener(searchClickListener);
        f_topsearch_close = (ImageView) view.findViewById(R.id.f_topsearch_close);
        f_topsearch_close.setVisibility(View.GONE);
        f_topsearch_close.setOnClickListener(closeClickListener);

        main_fragment_head_location = (Button) view.findViewById(R.id.main_fragment_head_location);
        main_fragment_head_location.setOnClickListener(locationClickListener);

        // Runs before any tap on the region button can reach showLocationPopup, which uses
        // locationPopup directly.
        initLocationPopup();

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        Random random = new Random();
        // Random offset below one week (604,800,000 ms, within int range), so the header's initial
        // "last updated" time falls in the past seven days.
        int timeOffset = random.nextInt(24 * 60 * 60 * 1000 * 7);
        refreshHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - timeOffset));//记录刷新时间
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));//可以修改时间转换规则
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));//动态时间
        refreshHeader.setSpinnerStyle(SpinnerStyle.values[1]);
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);//设置样式（平移）
        headerArrowDrawable = ((ImageView) refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_ARROW)).getDrawable();
        // Only the first layer of a layered arrow drawable is kept.
        if (headerArrowDrawable instanceof LayerDrawable) {
            headerArrowDrawable = ((LayerDrawable) headerArrowDrawable).getDrawable(0);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RecycleViewAdapter(mContext);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // Starts the chained home load. Only the banner request is sent here; every later section
        // follows from its response.
        loadHomeContent();
        if (pendingReload) {
            pendingReload = false;
            refreshLayout.autoRefresh();
        }
        adapter.setItemClickListener(adapterListener);
        refreshLayout.setOnRefreshListener(refreshListener);//刷新监听
        return view;
    }

    /**
     * Returns four tiles in a fixed order. For user type one, the second tile is a search tile
     * with no target activity; otherwise it is a tile that opens CompanysActivity.
     */
    private List<FunctionBean> buildFunctionList() {
        List<FunctionBean> functionBeans = new ArrayList<>();
        functionBeans.add(new FunctionBean("刷新", R.mipmap.icon_home_index_refresh));
        if (AppUtils.isUserTypeOne()) {
            functionBeans.add(new FunctionBean("高级搜索", R.mipmap.icon_home_index_search));
        } else {
            functionBeans.add(new FunctionBean("热门企业", CompanysActivity.class, R.drawable.ic_company));
        }

        functionBeans.add(new FunctionBean("公告通知", NotificationActivity.class, R.mipmap.icon_home_index_notice));
        functionBeans.add(new FunctionBean("附近工作", NearActivity.class, R.mipmap.icon_home_index_near));
        return functionBeans;
    }

    private void loadHomeContent() {
        loadAdvertise();
    }

    /**
     * Requests the ads for one fixed position value. The handler always adds at least one banner,
     * because an empty or null ad list falls back to a single fixed banner.
     */
    private void loadAdvertise() {
        JSONObject bannerData = new JSONObject();
        bannerData.put("position", "20");
        JsonPoster.postJson(ControllerPaths.advertisePath, bannerData.toString(), response -> {
            LogUtil.e("advertise", "advertise:" + response);
            JSONObject advertiseJson = JSONObject.parseObject(response);
            List<AdvertiseEntity> advertiseEntities = DataParser.getInstance().parseAdvertises(advertiseJson);
            List<BannerBean> banners = new ArrayList<>();
            if (advertiseEntities != null && advertiseEntities.size() > 0) {
                for (AdvertiseEntity advertiseEntity : advertiseEntities) {
                    BannerBean banner = new BannerBean();
                    banner.setTitle(advertiseEntity.getTitle());
                    banner.setType(0);
                    // Each ad's image name is formatted into the upload path, and every banner
                    // uses type 0.
                    banner.setImgurl(String.format("https://www.jobsite.example/upload/advertise/%s", advertiseEntity.getImage()));
                    banner.setWebloadurl(advertiseEntity.getUrl());
                    banners.add(banner);
                }
            } else {
                BannerBean banner = new BannerBean();
                banner.setTitle("");
                banner.setType(0);
                banner.setImgurl("https://www.jobsite.example/upload/advertise/201711290436360.jpg");
                banner.setWebloadurl("http://m.jobsite.example/downloadapp.php");
                banners.add(banner);
            }
            // After the banners, the notice request is sent at once. The tiles are posted at 100
            // ms, then resumes at 200 ms or positions at 400 ms, so the tiles are normally
            // appended before the list. The notice arrives asynchronously, so its place among
            // these sections is not fixed by this code.
            adapter.addBanners(banners);
            loadNotice();
            new Handler().postDelayed(() -> adapter.addFunctions(buildFunctionList()), 100);
            if (AppUtils.isUserTypeOne()) {
                new Handler().postDelayed(() -> loadResumesData(), 200);
            } else {
                new Handler().postDelayed(() -> loadPositions(), 400);
            }
        });
    }

    /**
     * Requests the notices for the listed ids. A notice section is appended only when code is 0
     * and data is a non-empty array, and that section is tied to NotificationActivity.
     */
    private void loadNotice() {
        JSONObject noticeData = new JSONObject();
        noticeData.put("nid", "51,52,87");
        JsonPoster.postJson(ControllerPaths.noticePath, noticeData.toString(), response -> {
            LogUtil.e("notice", response);
            JSONObject noticeJson = JSONObject.parseObject(response);
            int code = noticeJson.getIntValue("code");
            if (code == 0) {
                JSONArray noticeArray = noticeJson.getJSONArray("data");
                NoticeBean noticeBean = new NoticeBean();
                if (noticeArray != null && noticeArray.size() > 0) {
                    List<NoticeBean.NoticeItem> noticeItems = new ArrayList<>();
                    for (int i = 0; i < noticeArray.size(); i++) {
                        JSONObject noticeJsonObject = noticeArray.getJSONObject(i);
                        NoticeBean.NoticeItem noticeItem = new NoticeBean.NoticeItem();
                        noticeItem.setId(noticeJsonObject.getIntValue("id"));
                        noticeItem.setTitle(noticeJsonObject.getString("title"));
                        // The server's description field becomes the item content, and date_time
                        // becomes its datetime.
                        noticeItem.setContent(noticeJsonObject.getString("description"));
                        noticeItem.setDatetime(noticeJsonObject.getString("date_time"));
                        noticeItems.add(noticeItem);
                    }
                    noticeBean.setNoticeList(noticeItems);
                    noticeBean.setClazz(NotificationActivity.class);
                    adapter.addNotice(noticeBean);
                }
            }
        });
    }

    /**
     * Requests one page of job postings using AppConfig.pageSize and the current city and keyword.
     * The parsed list goes to addPositions exactly as parsePositions returns it.
     */
    private void loadPositions() {
        JSONObject data = new JSONObject();
        data.put("datatype", ControllerPaths.PersonMethods.queryJobHuntingMethod);
        data.put("page", this.page);
        data.put("size", AppConfig.pageSize);
        data.put("cityid", this.city);
        data.put("keyword", this.keyword);
        JsonPoster.postJson(ControllerPaths.jobManagerPath, data.toString(), response -> {
            LogUtil.e("home", "这里是解析职位的哟：" + response);
            List<PositionBean> positionBeans = DataParser.getInstance().parsePositions(response);
            // page is read when the response arrives, not when the request was built. A page
            // change in between therefore decides whether a header is added.
            if (this.page == 0) {
                GroupListBean groupListBean = new GroupListBean();
                GroupListBean.GroupInfo2 groupInfo2 = new GroupListBean.GroupInfo2();
                groupInfo2.setName(StringUtils.isEmpty(keyword) ? "热招职位" : "搜索结果");
                groupListBean.setGroup(groupInfo2);//组的信息
                adapter.addGroup(groupListBean);
            }
            adapter.addPositions(positionBeans);
        });
    }

    /**
     * Requests four companies for the current city and keyword. Only a non-empty result adds a
     * section: a group header, which carries a text label in imageUrl and targets
     * CompanysActivity, followed by the companies.
     */
    private void loadCompanies() {
        JSONObject data = new JSONObject();
        data.put("datatype", "doGetLateCompanyInfo");
        data.put("page", this.page);
        data.put("size", 4);
        data.put("cityid", this.city);
        data.put("keyword", this.keyword);
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, data.toString(), response -> {
            LogUtil.e("home", "加载到的企业信息" + response);
            JSONObject responseJson = JSON.parseObject(response);
            List<Company> companies = DataParser.getInstance().parseCompanies(responseJson);
            if (companies != null && companies.size() > 0) {
                GroupListBean groupListBean = new GroupListBean();
                GroupListBean.GroupInfo2 groupInfo2 = new GroupListBean.GroupInfo2();
                groupInfo2.setName("热门企业");
                groupInfo2.setImageUrl("更多");
                groupInfo2.setClazz(CompanysActivity.class);
                groupListBean.setGroup(groupInfo2);
                adapter.addGroup(groupListBean);
                adapter.addCompanies(companies);
            }
        });
    }

    /**
     * Requests one page of resumes from the enterprise-centre path, sized by AppConfig.pageSize.
     */
    private void loadResumesData() {
        JSONObject resumeData = new JSONObject();
        resumeData.put("datatype", ControllerPaths.IndexMethods.indexResultsMethod);
        resumeData.put("page", this.page);
        resumeData.put("size", AppConfig.pageSize);
        resumeData.put("cityid", this.city);
        resumeData.put("keyword", this.keyword);
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, resumeData.toString(), response -> {
            LogUtil.e("home", "加载到的首页简历信息:" + response);
            JSONObject responseJson = JSONObject.parseObject(response);
            int code = responseJson.getIntValue("code");
            // With code 0, a group header is added on page 0, titled by whether keyword is empty,
            // and the parsed resumes are appended. Any other code shows the server's msg in a
            // short toast and adds nothing.
            if (code == 0) {
                List<ResumeBean> resumeBeans = DataParser.getInstance().parseResumes(responseJson);
                if (page == 0) {
                    GroupListBean resumeGroup = new GroupListBean();
                    GroupListBean.GroupInfo2 groupInfo2 = new GroupListBean.GroupInfo2();
                    groupInfo2.setName(StringUtils.isEmpty(keyword) ? "最新简历" : "搜索结果");
                    resumeGroup.setGroup(groupInfo2);
                    adapter.addGroup(resumeGroup);
                }
                adapter.addResumes(resumeBeans);
            } else {
                Toast.makeText(mContext, responseJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Static accessors used by the listener classes
    public static int accessSetPage(IndexFragment fragment, int page) {
        // Stores the page and returns that same value.
        fragment.page = page;
        return page;
    }

    public static void accessLoadResumes(IndexFragment fragment) {
        // These wrappers let the listener classes run the private loaders with the fragment's
        // current page, city and keyword.
        fragment.loadResumesData();
    }

    public static TextView accessSearchKeyView(IndexFragment fragment) {
        return fragment.searchKeyView;
    }

    public static void accessLoadPositions(IndexFragment fragment) {
        fragment.loadPositions();
    }

    public static RecycleViewAdapter accessAdapter(IndexFragment fragment) {
        return fragment.adapter;
    }

    public static void accessLoadHomeContent(IndexFragment fragment) {
        fragment.loadHomeContent();
    }

    public static RefreshLayout accessRefreshLayout(IndexFragment fragment) {
        return fragment.refreshLayout;
    }

    public static Context accessContext(IndexFragment fragment) {
        return fragment.mContext;
    }

    public static ImageView accessCloseView(IndexFragment fragment) {
        return fragment.f_topsearch_close;
    }

    public static String accessKeyword(IndexFragment fragment) {
        return fragment.keyword;
    }

    public static int accessIncrementPage(IndexFragment fragment) {
        // Post-increment: with page 2 this returns 2 and leaves page at 3.
        return fragment.page++;
    }

    public static int accessSetCity(IndexFragment fragment, int city) {
        // Only stores the city; unlike a region row tap, it neither rewinds page nor starts a
        // refresh.
        fragment.city = city;
        return city;
    }

    public static String accessSetKeyword(IndexFragment fragment, String keyword) {
        // Only stores the keyword, leaving page and refreshing to the caller.
        fragment.keyword = keyword;
        return keyword;
    }
}
