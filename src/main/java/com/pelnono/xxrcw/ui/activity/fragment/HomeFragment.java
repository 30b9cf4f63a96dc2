/*
 * Builds the home screen: a pull-to-refresh list of either resumes or job postings, a banner
 * pager, two notice lines, a region picker popup and a row of four shortcut buttons. onCreateView
 * finds the views, gives the shared data object two empty lists, builds the popup and the list,
 * then sends the list, banner and notice requests. Each request's callback fills data or views and
 * then calls onListLoaded, showBanners or showNotices. Paging state (page, pageSize, city,
 * keyword, hasMore, isLoading) lives in public fields that the request builders read and that the
 * scroll, search and refresh helpers change through the static accessors at the end.
 * AppUtils.isUserTypeOne decides afresh on every load, and on every row click, whether resumes or
 * jobs are meant.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.annotation.TargetApi;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;

import app.network.util.AppUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.config.AppConfig;
import app.image2.AppPrefs;
import app.image2.DisplayUtils;
import app.image2.SettingUtil;
import app.ui.widget.DividerItemDecoration;
import app.ui.pager.IndicatorPageListener;
import app.home.callback.HomeScrollListener;
import app.home.callback.HomeClearClickListener;
import app.home.callback.HomeSearchObserver;
import app.home.callback.HomeBannerRunnable;
import app.home.callback.HomeJobPositionTypeToken;
import app.home.callback.HomeResumeCallback;
import app.home.callback.HomeAdvertiseCallback;
import app.home.callback.HomeNoticeCallback;
import app.home.callback.HomeScrollThread;
import app.ui.adapter.BannerAdapter;
import app.ui.adapter.HomeAdapter;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseFragment;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.MenuItemEntity;
import com.pelnono.xxrcw.entity.liveevent.SearchEntity;
import com.pelnono.xxrcw.entity.webservice.AdvertiseEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.jmessage.view.RecycleHeaderLayout;
import com.pelnono.xxrcw.ui.activity.JobActivity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.NearActivity;
import com.pelnono.xxrcw.ui.activity.NotificationActivity;
import com.pelnono.xxrcw.ui.activity.NotificationContentActivity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own SwipeRefreshLayout listener, so a swipe-down lands in onRefresh, which resets
 * paging and reloads the current list.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public TextView listHeaderTitle;
    public HomeAdapter adapter;
    public LinearLayoutManager layoutManager;
    public Button locationButton;
    public PopupWindow popupWindow;
    public ImageView headLogo;

    /**
     * Scroll offset kept for the scroll listener and read back through getScrollY; starts at the
     * top, 0.
     */
    public int scrollY = 0;

    /**
     * Evaluated once when the fragment is constructed, so it holds 0 + 520 = 520 and does not
     * follow later changes to scrollY.
     */
    public int scrollThreshold = scrollY + 520;

    /* 首页数据 */
    public HomeItemEntity data = new HomeItemEntity();
    /**
     * Flag that the callback classes read and set through isLoading and setLoading; nothing in
     * this class changes it.
     */
    public boolean isLoading;
    /**
     * True only when the last page came back full (its size was at least pageSize); onListLoaded
     * passes its negation to the adapter.
     */
    public boolean hasMore = false;

    /**
     * Zero-based page number sent with each list request; reset to 0 on refresh and on region
     * change, and advanced only through getAndIncrementPage.
     */
    public int page = 0;
    public int pageSize = 10;
    /**
     * Region id sent as cityid; replaced by the chosen DataEntity value when a popup item is
     * tapped, or through setCity.
     */
    public int city = 324;
    /**
     * Search text sent with each list request; it starts empty, so the first load sends an empty
     * keyword.
     */
    public String keyword = "";

    public LinearLayout quickAccessLayout;

    public ViewPager bannerPager;
    public LinearLayout bannerIndicator;
    public ImageView[] indicatorViews;

    public TextView topSearchText;
    public ImageView topSearchClose;
    public RecycleHeaderLayout headerLayout;

    public ViewFlipper noticeFlipper;
    public TextView noticeTitle0;
    public TextView noticeDate0;

    public TextView noticeTitle1;
    public TextView noticeDate1;
    public ImageView noticePortal;

    /**
     * Created on the thread that constructs the fragment, so posted runnables (banner auto-scroll,
     * the delayed reload after a region change) run on that thread's looper.
     */
    public Handler handler = new Handler();
    /**
     * Holds the current banner auto-scroll task so showBanners and onDestroyView can cancel it
     * before a new one is posted or the views go away.
     */
    public Runnable bannerRunnable;
    public ImageView backTopButton;

    /**
     * Opens the notice list screen, but only when AppUtils.isActionAllowed lets the action
     * through; the same check guards every click handler here.
     */
    public View.OnClickListener noticeClickListener = (view) -> {
        if (AppUtils.isActionAllowed(mContext)){
            Intent notificationActivity = new Intent(getActivity(), NotificationActivity.class);
            startActivity(notificationActivity);
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new HomeScrollListener(this);

    /**
     * Counter kept only for the callback classes, which read and change it through the three
     * refresh-count accessors.
     */
    public int refreshCount = 0;
    /**
     * Number of banners currently bound to the pager; set in showBanners before the indicator
     * check.
     */
    public int bannerCount = 0;

    /**
     * Estimates how far the list has scrolled by assuming every row is as tall as the first
     * visible one. Example: first visible position 3, row height 200 px, row top at -50 px gives 3
     * * 200 - (-50) = 650 px. It relies on findViewByPosition returning a view for that position.
     */
    public int computeScrollDistance() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisiblePosition);
        assert firstVisibleChildView != null;
        int itemHeight = ((View) firstVisibleChildView).getHeight();
        return (firstVisiblePosition) * itemHeight - ((View) firstVisibleChildView).getTop();
    }

    /**
     * Asks the job endpoint for one page of postings using the current page, pageSize, city and
     * keyword. The reply is parsed with the type from HomeJobPositionTypeToken. Rows are appended
     * to data's job list, never replaced, so a refresh must clear the list first, as onRefresh
     * does.
     */
    public final void loadJobList() {

        JSONObject param = new JSONObject();
        param.put("datatype", ControllerPaths.PersonMethods.queryJobHuntingMethod);
        param.put("page", page);
        param.put("size", pageSize);
        param.put("cityid", city);
        param.put("keyword", keyword);

        JsonPoster.postJson(ControllerPaths.jobManagerPath, param.toString(), result -> {

            DebugLog.logError("home", result);

            BaseBean<List<HomeItemEntity.JobPositionEntity>> baseBean = new Gson().fromJson(result, new HomeJobPositionTypeToken(HomeFragment.this).getType());

            List<HomeItemEntity.JobPositionEntity> jobPositionEntities = baseBean.getResponseEntity();

            if (null != jobPositionEntities && jobPositionEntities.size() > 0) {
                // With pageSize 10, a reply of 10 rows sets hasMore to true and one of 7 sets it
                // to false; an empty reply leaves hasMore as it was.
                hasMore = jobPositionEntities.size() >= pageSize;
                data.getJobslist().addAll(jobPositionEntities);
                data.setDatatype(ServerUrls.typeCodeTwo);
            } else {
                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            }

            // Called in both branches so that the spinner stops and the adapter updates even when
            // nothing new came back.
            onListLoaded();

        });
    }

    /**
     * Same flow as loadJobList, but it posts to the enterprise center endpoint with the
     * index-results method, appends to data's resume list and marks data with the other type code.
     */
    public final void loadResumeList() {

        JSONObject param = new JSONObject();
        param.put("datatype", ControllerPaths.IndexMethods.indexResultsMethod);
        param.put("page", page);
        param.put("size", pageSize);
        param.put("cityid", city);
        param.put("keyword", keyword);

        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, param.toString(), result -> {

            DebugLog.logError("home", "result:" + result);

            BaseBean<List<HomeItemEntity.PersonalResumeEntity>> baseBean = new Gson().fromJson(result, new HomeResumeCallback(HomeFragment.this).getType());

            List<HomeItemEntity.PersonalResumeEntity> resumeEntities = baseBean.getResponseEntity();

            if (null != resumeEntities && resumeEntities.size() > 0) {
                hasMore = resumeEntities.size() >= pageSize;
                data.getResumelist().addAll(resumeEntities);
                data.setDatatype(ServerUrls.typeCodeOne);
            } else {
                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            }

            onListLoaded();

        });
    }

    /**
     * Single entry point for loading a page: the user-type check chooses the resume or job request
     * and sets the matching list header, so callers never pick a request themselves.
     */
    public final void loadCurrentList() {

        if (AppUtils.isUserTypeOne()) {
            listHeaderTitle.setText("最新简历");
            loadResumeList();
        } else {
            loadJobList();
            listHeaderTitle.setText("最新职位");
        }
    }

    /**
     * Cancels a pending banner auto-scroll before the view hierarchy is torn down, so that the
     * task does not fire against views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        if (null != bannerRunnable) {
            handler.removeCallbacks(bannerRunnable);
        }
        super.onDestroyView();
    }

    /**
     * Runs after each list reply: it tells the adapter whether the end has been reached, redraws
     * all rows and stops the refresh spinner, whichever way the refresh started. It needs initList
     * to have run first, because it uses adapter and swipeRefresh.
     */
    public final void onListLoaded() {

        adapter.setLoadCompleted(!hasMore);

        adapter.notifyDataSetChanged();

        swipeRefresh.setRefreshing(false);

        adapter.notifyItemRemoved(adapter.getItemCount());
    }


    /**
     * Starts a new HomeScrollThread, handing it this fragment, each time it is called; the refresh
     * shortcut button calls it.
     */
    public final void startRefreshThread() {

        new HomeScrollThread(this).start();
    }

    /**
     * Requests the adverts for one fixed position value and turns them into banners. A null or
     * empty reply falls back to defaultBanners, so showBanners always gets at least one entry.
     */
    public final void loadBanners() {
        JSONObject param = new JSONObject();
        param.put("position", "20");

        JsonPoster.postJson(ControllerPaths.advertisePath, param.toString(), result -> {

            BaseBean<List<AdvertiseEntity>> baseBean = new Gson().fromJson(result, new HomeAdvertiseCallback(HomeFragment.this).getType());

            List<AdvertiseEntity> advertiseEntities = baseBean.getResponseEntity();

            if (null != advertiseEntities && advertiseEntities.size() > 0) {

                List<HomeItemEntity.BannerEntity> bannerEntities = toBannerEntities(advertiseEntities);
                showBanners(bannerEntities);
            } else {

                List<HomeItemEntity.BannerEntity> bannerEntities = defaultBanners();
                showBanners(bannerEntities);
            }

        });


    }

    /**
     * Returns a list with exactly one banner. In showBanners a single banner gets no indicator
     * dots and no auto-scroll.
     */
    public final List<HomeItemEntity.BannerEntity> defaultBanners() {

        List<HomeItemEntity.BannerEntity> bannerEntities = new ArrayList<>();

        // 默认条幅
        HomeItemEntity.BannerEntity accountForUserTypeOne = new HomeItemEntity.BannerEntity();
        accountForUserTypeOne.setImageUrl("https://www.jobsite.example/upload/advertise/201711290436360.jpg");
        accountForUserTypeOne.setWebUrl("http://m.jobsite.example/downloadapp.php");

        bannerEntities.add(accountForUserTypeOne);

        return bannerEntities;
    }

    public View.OnClickListener locationClickListener = (clickedView) -> showCityPopup();

    /**
     * Toggles the region popup under the location button, offset 35 px right and 25 px up.
     * popupWindow is only created in buildCityPopup, so initCityPopup must have run, as
     * onCreateView makes sure before the button can be tapped.
     */
    public void showCityPopup() {

        popupWindow.setTouchable(true);//设置弹窗内可点击
        popupWindow.setOutsideTouchable(true);//设置弹窗外可点击

        /**
         * 设置空背景的弹窗
         */
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        if (popupWindow.isShowing()) {//显示弹窗/隐藏弹窗
            popupWindow.dismiss();//关闭弹窗
        } else {
            popupWindow.showAsDropDown(locationButton,
                    35, -25);//弹窗位置设置
        }

    }

    /**
     * Listener for the close icon next to the top search text; onCreateView hides that icon at
     * first.
     */
    public View.OnClickListener closeClickListener = new HomeClearClickListener(this);
    /**
     * Set once the search result observer has been registered, so that repeated taps do not add
     * more observers.
     */
    private boolean searchObserved;

    /**
     * The first tap registers HomeSearchObserver on the search event channel, bound to the host
     * activity's lifecycle rather than the fragment's, so it lasts as long as the activity. Every
     * tap then opens SearchActivity with the default value under serializableKey.
     */
    public View.OnClickListener searchClickListener = (clickedView) -> {
        // 搜索按钮被选择

        if (!searchObserved) {
            searchObserved = true;
            LiveEventBus
                    .get(ActionConstants.searchHomeFragmentAction, SearchEntity.class)
                    .observe((LifecycleOwner) HomeFragment.this.getActivity(), new HomeSearchObserver(HomeFragment.this));
        }

        Intent searchIntent = new Intent(HomeFragment.this.getActivity(), SearchActivity.class);
        searchIntent.putExtra(ExtraKeys.serializableKey, ExtraKeys.defaultIntValue);
        HomeFragment.this.getActivity().startActivity(searchIntent);
    };


    /**
     * 加载 pop window 菜单
     */
    public final void initCityPopup() {

        // Fills the popup from the fixed region options that OptionLists supplies.
        buildCityPopup(OptionLists.regionOptions());

    }

    /**
     * Inflates the popup layout and adds one row per region; a null or empty list leaves just the
     * title and close row. The click lambdas read the popupWindow field when they run, so they act
     * on the window assigned at the end of this method.
     */
    public final void buildCityPopup(List<DataEntity> dataEntities) {
        // 展开窗口内容
        View view = getLayoutInflater().inflate(R.layout.layout_jchat_drop_down_menu_job, null);
        //加载弹窗的布局
        // 事件处理
        view.findViewById(R.id.send_message_ll).setOnClickListener(tview -> {
            // Closing the popup resets page to 0 but starts no reload, so the list keeps its
            // current rows.
            popupWindow.dismiss();
            page = 0;
        });
        // 标题
        TextView textView = view.findViewById(R.id.pop_window_title);
        textView.setText("请选择地区");

        // 菜单项
        LinearLayout ll_menu_container = view.findViewById(R.id.menu_container);
        if (dataEntities != null && dataEntities.size() > 0) {
            for (DataEntity entity : dataEntities) {
                View itemView = buildCityItem(ll_menu_container, entity);
                ll_menu_container.addView(itemView);
            }
        }

        //设置弹窗属性
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Maps each advert to a banner in the same order: the numeric id becomes a string, and the
     * image file name is appended to a fixed upload path with String.format. Description, link and
     * title are copied as they are.
     */
    public final List<HomeItemEntity.BannerEntity> toBannerEntities(List<AdvertiseEntity> advertiseEntities) {

        List<HomeItemEntity.BannerEntity> bannerEntities = new ArrayList<>();

        for (AdvertiseEntity advertiseEntity : advertiseEntities) {

            HomeItemEntity.BannerEntity bannerEntity = new HomeItemEntity.BannerEntity();
            bannerEntity.setId(String.valueOf(advertiseEntity.getId()));
            bannerEntity.setDescrption(advertiseEntity.getDescription());
            bannerEntity.setImageUrl(String.format("https://www.jobsite.example/upload/advertise/%s", advertiseEntity.getImage()));
            bannerEntity.setWebUrl(advertiseEntity.getUrl());
            bannerEntity.setTitle(advertiseEntity.getTitle());

            bannerEntities.add(bannerEntity);

        }

        return bannerEntities;
    }

    /**
     * 显示 banners
     */

    public final void showBanners(List<HomeItemEntity.BannerEntity> bannerEntities) {

        bannerIndicator.removeAllViews();

        // stop banner
        if (null != bannerRunnable) {
            handler.removeCallbacks(bannerRunnable);
        }

        // show banners
        BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), bannerEntities);
        bannerPager.setAdapter(bannerAdapter);

        // build page indicator
        bannerCount = bannerEntities.size();

        // With one banner, no dots are built, old page listeners stay on the pager and no
        // auto-scroll is posted.
        if (bannerCount > 1) {
            buildIndicators(bannerEntities);

            // bind pager change
            bannerPager.clearOnPageChangeListeners();
            bannerPager.addOnPageChangeListener(new IndicatorPageListener(indicatorViews));

            // start banner
            bannerRunnable = new HomeBannerRunnable(this);

            // The first auto-scroll step runs 5 seconds after the banners are shown;
            // HomeBannerRunnable receives this fragment.
            handler.postDelayed(bannerRunnable, 5000L);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void buildIndicators(List<HomeItemEntity.BannerEntity> bannerEntities) {

        // banner indicator
        int indicatorCount = bannerEntities.size();

        // Replaces the array on every call; showBanners hands this new array to the page listener.
        indicatorViews = new ImageView[indicatorCount];

        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView indicatorView = new ImageView(getActivity());

            int indicatorSize = ((FragmentActivity) getActivity()).getResources().getDimensionPixelSize(R.dimen.banner_indicator_size);

            indicatorView.setLayoutParams(new LinearLayout.LayoutParams(indicatorSize, indicatorSize));

            // 点间隔
            int gap = getActivity().getResources().getDimensionPixelSize(R.dimen.guide_indicator_padding);

            indicatorViews[i] = indicatorView;
            indicatorViews[i].setBackgroundResource(R.drawable.shape_circle_indicator_press);

            if (i != 0) {
                indicatorViews[i].setBackgroundResource(R.drawable.shape_circle_indicator_normal);
            }

            if (i != 0) {
                TextView gapLabel = new TextView(getActivity());
                gapLabel.setLayoutParams(new LinearLayout.LayoutParams(gap, gap));
                bannerIndicator.addView(gapLabel);
            }

            bannerIndicator.addView(indicatorViews[i]);

        }
    }


    /**
     * Builds the four shortcut entries in a fixed order: refresh, advanced search, notices,
     * nearby. Each entry's icon resource id is later reused as its view id in addMenuItem.
     */
    public final List<MenuItemEntity> buildMenuItems() {

        List<MenuItemEntity> menuItemEntities = new ArrayList<>();

        // 刷新菜单项
        MenuItemEntity refreshItem = new MenuItemEntity();
        refreshItem.setTitle("刷新");
        refreshItem.setImgId(R.mipmap.icon_home_index_refresh);

        menuItemEntities.add(refreshItem);

        // 高级搜索菜单项
        MenuItemEntity searchItem = new MenuItemEntity();
        searchItem.setTitle("高级搜索");
        searchItem.setImgId(R.mipmap.icon_home_index_search);

        menuItemEntities.add(searchItem);

        // 公告通知
        MenuItemEntity notificationItem = new MenuItemEntity();
        notificationItem.setTitle("公告通知");
        notificationItem.setImgId(R.mipmap.icon_home_index_notice);

        menuItemEntities.add(notificationItem);

        // 附近工作
        MenuItemEntity nearItem = new MenuItemEntity();

        // The nearby entry's label depends on whether the stored sign type equals the company sign
        // type; its icon and click action stay the same.
        if (AppUtils.equals(ServerUrls.companySignType, AppPrefs.getSignType())) {
            nearItem.setTitle("附近人才");
        }else{
            nearItem.setTitle("附近工作");
        }
        nearItem.setImgId(R.mipmap.icon_home_index_near);

        menuItemEntities.add(nearItem);


        return menuItemEntities;

    }

    /**
     * Asks the notice endpoint for a fixed id list. A null or empty reply falls back to
     * defaultNotices, so showNotices always gets a non-empty list.
     */
    public final void loadNotices() {

        /**
         {"nid":"51,52,87"}
         */

        JSONObject param = new JSONObject();
        param.put("nid", "51,52,87");

        JsonPoster.postJson(ControllerPaths.noticePath, param.toString(), result -> {

            BaseBean<List<HomeItemEntity.NoticeEntity>> baseBean = new Gson().fromJson(result, new HomeNoticeCallback(HomeFragment.this).getType());

            List<HomeItemEntity.NoticeEntity> noticeEntities = baseBean.getResponseEntity();

            if (null != noticeEntities && noticeEntities.size() > 0) {
                // show notices
                showNotices(noticeEntities);

            } else {
                showNotices(defaultNotices());
            }

        });
    }

    /**
     * Two fallback notices with fixed ids. Their time is the current epoch second
     * (currentTimeMillis / 1000), so both show today's month and day.
     */
    public final List<HomeItemEntity.NoticeEntity> defaultNotices() {

        List<HomeItemEntity.NoticeEntity> noticeEntities = new ArrayList<>();

        HomeItemEntity.NoticeEntity firstNotice = new HomeItemEntity.NoticeEntity();
        firstNotice.setId(String.valueOf(24174));
        firstNotice.setTitle("2019年湘西自治州州直事业单位公开招聘工作人员公告");
        firstNotice.setDate_time(String.format("%s",System.currentTimeMillis() / 1000));
        firstNotice.setDescription("据湘西自治州州直事业单位工作需要，按照《湖南省事业单位公开招聘人员办法》（湘人社发〔2019〕1号）等文件精神，经研究，决定公开招聘事业单位工作人员289名。");

        noticeEntities.add(firstNotice);

        HomeItemEntity.NoticeEntity secondNotice = new HomeItemEntity.NoticeEntity();
        secondNotice.setId(String.valueOf(24175));
        secondNotice.setTitle("示例招聘网2019年国庆放假通知");
        secondNotice.setDate_time(String.format("%s",System.currentTimeMillis() / 1000));
        secondNotice.setDescription("尊敬的用户：根据国务院办公厅公布的《2019年国庆节假日安排通知》的有关规定，结合我公司的实际情况，现将国庆假日安排通知如下……");

        noticeEntities.add(secondNotice);

        return noticeEntities;
    }

    /**
     * Needs at least one entry, because index 0 is read without a check. The first notice fills
     * the upper line. The date string is formatted from its timestamp as MM-dd, so dates can be
     * compared with the fallback notices.
     */
    public final void showNotices(List<HomeItemEntity.NoticeEntity> noticeEntities) {

        noticeTitle0.setText(noticeEntities.get(0).getTitle());
        noticeDate0.setText(DateUtils.formatTimestampString(noticeEntities.get(0).getDate_time(), "MM-dd"));

        noticeTitle0.setOnClickListener(tview -> {

            if (AppUtils.isActionAllowed(mContext)) {
                // Open mode 1 opens the notice in a browser through a VIEW intent with the notice
                // id appended to the URL; any other mode opens NotificationContentActivity with
                // the id under the noticId extra.
                if (SettingUtil.getNoticeOpenMode() == 1) {

                    String url = "https://m.jobsite.example/index.php?type=news_ios&id=" + noticeEntities.get(0).getId();

                    Intent webIntent = new Intent();
                    webIntent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(url);
                    webIntent.setData(uri);
                    startActivity(webIntent);
                } else {

                    Intent noticeIntent = new Intent(getActivity(), NotificationContentActivity.class);
                    noticeIntent.putExtra("noticId", String.format("%s", noticeEntities.get(0).getId()));
                    startActivity(noticeIntent);
                }
            }
        });

        // With a single notice, the second line is blanked and its old click listener removed, so
        // no earlier notice stays reachable.
        if (noticeEntities.size() < 2) {
            noticeTitle1.setText("");
            noticeDate1.setText("");
            noticeTitle1.setOnClickListener(null);
            return;
        }
        noticeTitle1.setText(noticeEntities.get(1).getTitle());
        noticeDate1.setText(DateUtils.formatTimestampString(noticeEntities.get(1).getDate_time(), "MM-dd"));

        noticeTitle1.setOnClickListener(tview -> {
            if (AppUtils.isActionAllowed(mContext)) {
                if (SettingUtil.getNoticeOpenMode() == 1) {

                    String url = "https://m.jobsite.example/index.php?type=news_ios&id=" + noticeEntities.get(1).getId();

                    Intent webIntent = new Intent();
                    webIntent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(url);
                    webIntent.setData(uri);
                    startActivity(webIntent);
                } else {

                    Intent noticeIntent = new Intent(getActivity(), NotificationContentActivity.class);
                    noticeIntent.putExtra("noticId", String.format("%s", noticeEntities.get(1).getId()));
                    startActivity(noticeIntent);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void initList() {

        adapter = new HomeAdapter(getActivity(), data);
        adapter.setKeyword(keyword);
        //设置颜色变化
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);

        //设置监听器
        swipeRefresh.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Divider height is AppConfig.maxCount taken as dp and converted to pixels for the current
        // screen.
        int dividerHeight = DisplayUtils.dpToPx((Context) getActivity(), AppConfig.maxCount);
        int dividerColor = ContextCompat.getColor(getActivity(), R.color.home_item_divider_color);

        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 0, dividerHeight, dividerColor);
        decoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnScrollListener(scrollListener);


        // Position indexes the resume list or the job list according to the same user-type check
        // that chose which list was loaded, so the two must keep agreeing.
        adapter.setOnItemClickListener((view, position) -> {

            if (AppUtils.isActionAllowed(mContext)) {
                if (AppUtils.isUserTypeOne()) {

                    HomeItemEntity.PersonalResumeEntity selectedResume = data.getResumelist().get(position);

                    // 显示简历详情
                    Intent intent = new Intent(getActivity(), ResumeActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ExtraKeys.resumeKey, selectedResume);
                    bundle.putString(ExtraKeys.flagSerializableKey, ExtraKeys.mainActivityKey);
                    intent.putExtras(bundle);

                    startActivity(intent);

                } else {

                    // Copies the tapped posting into a JobEntity for JobActivity; ids and numeric
                    // fields are turned into strings.
                    HomeItemEntity.JobPositionEntity jobPositionEntity = data.getJobslist().get(position);

                    GeneralEntity.JobEntity jobEntity = new GeneralEntity.JobEntity();
                    jobEntity.setCid(String.valueOf(jobPositionEntity.getUid()));
                    jobEntity.setUid(AppPrefs.getUid());
                    jobEntity.setJobid(String.valueOf(jobPositionEntity.getId()));
                    jobEntity.setJobsonid(String.valueOf(jobPositionEntity.getJob1_son()));

                    // 设置数据
                    jobEntity.setJobDetailJobname(jobPositionEntity.getName());
                    jobEntity.setJobDetailSalary("");

                    // An empty salary becomes 0; any other value goes through Integer.parseInt.
                    jobEntity.setJobMinSal(StringUtils.isEmpty(jobPositionEntity.getMin_salary()) ? 0 : Integer.parseInt(jobPositionEntity.getMin_salary()));
                    jobEntity.setJobMaxSal(StringUtils.isEmpty(jobPositionEntity.getMax_salary())? 0 : Integer.parseInt(jobPositionEntity.getMax_salary()));

                    jobEntity.setJobDetailLastupdate(jobPositionEntity.getLastupdate());
                    jobEntity.setJobDetailBrowse(String.valueOf(jobPositionEntity.getJobhits()));

                    jobEntity.setJobDetailApply(String.valueOf(jobPositionEntity.getAge()));

                    jobEntity.setJobDetailRequirType(String.valueOf(jobPositionEntity.getType()));
                    jobEntity.setJobDetailRequirSex(String.valueOf(jobPositionEntity.getSex()));
                    jobEntity.setJobDetailRequirAge(String.valueOf(jobPositionEntity.getAge()));
                    jobEntity.setJobDetailRequirEdu(String.valueOf(jobPositionEntity.getEdu()));
                    jobEntity.setJobDetailRequirExp(String.valueOf(jobPositionEntity.getExp()));
                    jobEntity.setJobDetailRequirCityid(String.valueOf(jobPositionEntity.getCityid()));
                    jobEntity.setJobDetailRequirCityName(jobPositionEntity.getCityname());

                    // 公司信息
                    jobEntity.setJobDetailCompanyLogo(jobPositionEntity.getLogo());
                    jobEntity.setJobDetailCompanyName(jobPositionEntity.getComname());
                    jobEntity.setJobDetailCompanyNature(String.valueOf(jobPositionEntity.getPr()));
                    jobEntity.setJobDetailCompanyScale(String.valueOf(jobPositionEntity.getMun()));
                    jobEntity.setJobDetailWelfare(jobPositionEntity.getWelfare());
                    jobEntity.setJobDetailJobDescription(jobPositionEntity.getDescription());


                    // 地址
                    jobEntity.setLinkAddress(jobPositionEntity.getAddress());
                    jobEntity.setLinkmail(jobPositionEntity.getLinkmail());
                    jobEntity.setLinkman(jobPositionEntity.getLinkman());
                    jobEntity.setLinktel(jobPositionEntity.getLinktel());

                    // Tells the detail screen which screen it was opened from, the same key the
                    // resume branch puts in its bundle.
                    jobEntity.setUpperActivity(ExtraKeys.mainActivityKey);

                    // 显示职位详情
                    Intent intent = new Intent(getActivity(), JobActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ExtraKeys.serializableKey, jobEntity);
                    intent.putExtras(bundle);

                    startActivity(intent);

                }
            }
        });

        // 返回顶部
        backTopButton.setOnClickListener(tview -> recyclerView.smoothScrollToPosition(0));
    }

    @Override
    public void onRefresh() {
        page = 0;
        data.getResumelist().clear();
        data.getJobslist().clear();

        // Dropping the child views and invalidating the list clears the old rows from the screen
        // before the new page arrives.
        recyclerView.removeAllViews();
        recyclerView.invalidate();

        loadCurrentList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Resets paging size and region each time the view is rebuilt, so a region picked earlier
        // does not carry into a new view.
        pageSize = 10;
        city = 324;

        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);

        headLogo = view.findViewById(R.id.main_fragment_head_logo);

        locationButton = view.findViewById(R.id.main_fragment_head_location);

        locationButton.setOnClickListener(locationClickListener);

        listHeaderTitle = view.findViewById(R.id.tv_home_list_header_title);
        backTopButton = view.findViewById(R.id.back_top);

        noticePortal = view.findViewById(R.id.iv_notice_access_portal);
        noticePortal.setOnClickListener(noticeClickListener);

        headerLayout = view.findViewById(R.id.recyclerView_header);

        noticeFlipper = view.findViewById(R.id.notice_viewflipper);

        noticeTitle0 = view.findViewById(R.id.notice_item0_title);
        noticeDate0 = view.findViewById(R.id.notice_item0_date);
        
        noticeTitle1 = view.findViewById(R.id.notice_item1_title);
        noticeDate1 = view.findViewById(R.id.notice_item1_date);

        bannerPager = view.findViewById(R.id.vp_home_banner);
        bannerIndicator = view.findViewById(R.id.ll_home_banner_indicator);

        quickAccessLayout = view.findViewById(R.id.ll_quick_access_layout);

        topSearchText = view.findViewById(R.id.f_topsearch_key);
        topSearchText.setOnClickListener(searchClickListener);
        topSearchClose = view.findViewById(R.id.f_topsearch_close);
        // The clear icon starts hidden.
        topSearchClose.setVisibility(View.GONE);
        topSearchClose.setOnClickListener(closeClickListener);

        // 设置列表标题
        TextView positionTitle = view.findViewById(R.id.tv_home_list_header_title);
        // Same view as listHeaderTitle; loadCurrentList overwrites this text once the user type is
        // known.
        positionTitle.setText("最新职位");

        data.setResumelist(new ArrayList<>());
        data.setJobslist(new ArrayList<>());

        initCityPopup();

        initList();

        // 加载列表
        page = 0;

        loadCurrentList();

        // 加载banners
        loadBanners();


        headerLayout.attachTo(recyclerView);

        loadNotices();

        // Passes the parent container so initMenu can reach the window manager; the container must
        // be non-null here.
        initMenu(container);

        return view;
    }

    /**
     * Clears the shortcut row and adds the four entries, each one quarter of the display width
     * wide. Example: a 1080 px wide display gives 270 px per item, so the four fill the row
     * exactly.
     */
    public final void initMenu(ViewGroup container) {

        List<MenuItemEntity> menuItemEntities = buildMenuItems();

        quickAccessLayout.removeAllViews();

        // 窗口管理器
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
// 创建一个显示参数的对象
        Point point = new Point();
// 获取默认窗口的大小
        wm.getDefaultDisplay().getSize(point);
        float itemWidth = point.x / 4f;

        int count = menuItemEntities.size();
        for (int i = 0; i < count; i++) {

            MenuItemEntity menuItem = menuItemEntities.get(i);

            addMenuItem(quickAccessLayout, itemWidth, menuItem.getImgId(), menuItem.getTitle());
        }
    }

    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public void addMenuItem(LinearLayout menuLayout, float itemWidth, int itemImgId, String itemTitle) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.home_menu_item, null);
        ImageView iconImg = itemView.findViewById(R.id.iv_home_menu);
        TextView iconLabel = itemView.findViewById(R.id.tv_home_menu);

        iconImg.setImageResource(itemImgId);
        iconLabel.setText(itemTitle);


        // Using the icon resource id as the view id is what lets the click switch below tell the
        // four shortcuts apart.
        itemView.setId(itemImgId);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)itemView.getLayoutParams();

        if (null == layoutParams) {
            layoutParams = new LinearLayout.LayoutParams((int)itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.width = (int)itemWidth;
        itemView.setLayoutParams(layoutParams);
        itemView.setOnClickListener ((tview) -> {

                switch (tview.getId()) {
                    // 刷新
                    case R.mipmap.icon_home_index_refresh :
                        if (AppUtils.isActionAllowed(mContext)) {
                            startRefreshThread();
                        }
                        break;
                    // The search shortcut switches the host to tab 1, but only when the host is
                    // MainActivity; in any other host the tap does nothing.
                    case R.mipmap.icon_home_index_search :
                        if (AppUtils.isActionAllowed(mContext)) {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity)getActivity()).selectTab(1);
                            }
                        }
                        break;
                    // 公告
                    case R.mipmap.icon_home_index_notice :
                        if (AppUtils.isActionAllowed(mContext)) {
                            Intent noticeIntent = new Intent(getActivity(), NotificationActivity.class);
                            startActivity(noticeIntent);
                        }
                        break;
                    // near job
                    case R.mipmap.icon_home_index_near :
                        if (AppUtils.isActionAllowed(mContext)) {
                            Intent nearIntent = new Intent(getActivity(), NearActivity.class);
                            startActivity(nearIntent);
                        }
                        break;
                    default:
                        break;
                }
            });

        menuLayout.addView(itemView);
    }

    /**
     * Builds one popup row showing the region's key. A tap stores its value in city, closes the
     * popup, resets paging and clears both lists, then reloads one second later on the handler.
     */
    public final View buildCityItem(LinearLayout menu_container, DataEntity dataEntity) {
        // 展开窗口内容
        View itemView = LayoutInflater.from(HomeFragment.this.getActivity()).inflate(R.layout.layout_jchat_drop_down_menu_job_item, menu_container, false);

        TextView menuItem = itemView.findViewById(R.id.tv_menu_item);

        menuItem.setText(dataEntity.getKey());

        //按钮监听
        menuItem.setOnClickListener(tview -> {
            locationButton.setText(dataEntity.getKey());
            city = dataEntity.getVal();
            popupWindow.dismiss();
            page = 0;

            data.getResumelist().clear();
            data.getJobslist().clear();

            recyclerView.removeAllViews();
            recyclerView.invalidate();

            // 1 秒后更新
            handler.postDelayed(() -> {
                loadCurrentList();
                // The toast appears as soon as loadCurrentList returns, not when the reply
                // arrives.
                Toast.makeText(getActivity(), "数据已更新", Toast.LENGTH_SHORT).show();
            }, 1000);

        });

        return itemView;
    }

    // Accessors used by the app.home.callback pieces of this screen.
    public static int getScrollY(HomeFragment f) { return f.scrollY; }
    /**
     * Fixed at construction; see the scrollThreshold field.
     */
    public static int getScrollThreshold(HomeFragment f) { return f.scrollThreshold; }
    public static ImageView getBackTopButton(HomeFragment f) { return f.backTopButton; }
    public static LinearLayoutManager getLayoutManager(HomeFragment f) { return f.layoutManager; }
    public static RecyclerView getRecyclerView(HomeFragment f) { return f.recyclerView; }
    public static HomeAdapter getAdapter(HomeFragment f) { return f.adapter; }
    public static SwipeRefreshLayout getSwipeRefresh(HomeFragment f) { return f.swipeRefresh; }
    public static boolean isHasMore(HomeFragment f) { return f.hasMore; }
    public static boolean isLoading(HomeFragment f) { return f.isLoading; }
    public static void setLoading(HomeFragment f, boolean loading) { f.isLoading = loading; }
    public static Handler getHandler(HomeFragment f) { return f.handler; }
    /**
     * Post-increment: it returns the page to request now and advances the field, so with page 0
     * the call returns 0 and leaves page at 1.
     */
    public static int getAndIncrementPage(HomeFragment f) { return f.page++; }
    public static void triggerLoad(HomeFragment f) { f.loadCurrentList(); }
    public static void triggerRefresh(HomeFragment f) { f.onRefresh(); }
    public static void setCity(HomeFragment f, int city) { f.city = city; }
    public static String getKeyword(HomeFragment f) { return f.keyword; }
    /**
     * Changes only the field used in requests; the adapter received the keyword once, in initList.
     */
    public static void setKeyword(HomeFragment f, String keyword) { f.keyword = keyword; }
    public static TextView getTopSearchText(HomeFragment f) { return f.topSearchText; }
    public static ImageView getTopSearchClose(HomeFragment f) { return f.topSearchClose; }
    public static ViewPager getBannerPager(HomeFragment f) { return f.bannerPager; }
    public static int getBannerCount(HomeFragment f) { return f.bannerCount; }
    public static int getRefreshCount(HomeFragment f) { return f.refreshCount; }
    public static void setRefreshCount(HomeFragment f, int count) { f.refreshCount = count; }
    /**
     * Post-increment like getAndIncrementPage: a count of 2 returns 2 and leaves the field at 3.
     */
    public static int getAndIncrementRefreshCount(HomeFragment f) { return f.refreshCount++; }
}
