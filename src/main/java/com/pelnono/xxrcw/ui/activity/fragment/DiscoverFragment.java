/*
 * Shows a paged list of personal resumes to employer users and of job postings to everyone else,
 * with a four-tab drop-down filter, a keyword search mode and pull-to-refresh. onCreateView builds
 * the header and then initFilter, which builds the filter panels and calls initContent to wire the
 * list and issue the first load. Every filter pick, search entry or exit and pull-to-refresh
 * writes the shared filter fields, sets page to 0 and calls refreshData. refreshData clears the
 * list on page 0 and posts a request through loadResumes or loadJobs, whose callbacks append rows,
 * set hasMore and call onDataLoaded. The listener classes in app.home.callback reach this state
 * through the public fields and the accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ListDialog;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.image2.AppPrefs;
import app.image2.DisplayUtils;
import app.ui.widget.DividerItemDecoration;
import app.home.callback.ClearFilterClickListener;
import app.home.callback.DiscoverRetryClickListener;
import app.home.callback.DiscoverScrollListener;
import app.home.callback.JobPositionTypeToken;
import app.home.callback.PersonalResumeTypeToken;
import app.home.callback.RecentSearchClickListener;
import app.home.callback.SearchButtonClickListener;
import app.home.callback.SearchEditorActionListener;
import app.home.callback.SearchEntryClickListener;
import app.ui.adapter.GridFilterAdapter;
import app.ui.adapter.HomeAdapter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseFragment;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.JobActivity;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;
import com.pelnono.xxrcw.ui.widget.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 发现模块首页 /找人才/ 职位切换
 */
public class DiscoverFragment extends BaseFragment{

    /**
     * Each adapter backs one popup list. sexAdapter is built only for employers and welfareAdapter
     * only for other users, so one of the two stays null.
     */
    public GridFilterAdapter welfareAdapter, educationAdapter, experienceAdapter, sexAdapter;//筛选菜单的适配器
    public DropDownMenu dropDownMenu;

    public TextView title;
    public ImageView rightIcon;//功能性按钮
    public EditText searchInput;//搜索内容输入

    public RelativeLayout normalHeader;//初始的布局
    public RelativeLayout searchedHeader;//已搜索的结果页的布局
    public TextView backButton;//搜索后，返回到初始布局的按钮
    public Button searchButton;//搜索按钮


    /**
     * The order of each title array must match the order in which initFilter adds panels to
     * popupViews: first tab, experience, education, then the "more" panel.
     */
    public String[] resumeTabTitles = {"性别", "经验", "学历", "更多"};
    public String[] jobTabTitles = {"福利", "经验", "学历", "更多"};
    /**
     * Filled by initFilter in tab order and handed to dropDownMenu together with the role's
     * titles.
     */
    public List<View> popupViews = new ArrayList<>();

    public int selectedTab = 0;

    /**
     * Read once when the fragment is constructed. The role decides which list, filters and request
     * are used for the whole life of the instance.
     */
    public boolean isEmployer = AppUtils.isUserTypeOne();//是否是企业
    public boolean isSearching = false;//当前是否处于搜索状态


    /**
     * Shared with HomeAdapter. Both lists are replaced with empty lists in onCreateView before the
     * adapter or refreshData reads them.
     */
    public HomeItemEntity data = new HomeItemEntity();
    public HomeAdapter adapter;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;//recycleview
    public GridLayoutManager layoutManager;

    /**
     * Used for the delayed pull-to-refresh run. onDestroyView removes its pending callbacks.
     */
    public Handler handler = new Handler();

    //当前请求的页码
    public int page = 0, pageSize = 10, city = 0;

    //是否还有更多数据
    public boolean hasMore = false;

    public boolean isLoading;

    /**
     * Request filter values read by loadResumes and loadJobs. An empty string is what a tab stores
     * when its first entry (index 0) is picked. salary starts as "-1" and changes only through
     * setSalary. minSalary and maxSalary change only when the "more" panel is committed with both
     * salary inputs filled.
     */
    public String welfare = "", education = "", experience = "", sex = "", jobCategory = "", keyword = "", salary = "-1", minSalary = "", maxSalary = "", photo = "";


    public ImageView backTopButton;

    /**
     * 更多筛选条件UI
     */
    public EditText minSalaryInput, maxSalaryInput;
    public TextView industryText;//行业信息
    public TextView areaText;//地区信息
    public TextView photoText;

    public Button searchRecordsButton;//查看查询记录
    public Button clearButton;//清空筛选


    /**
     * Last city picked in CitySelectionActivity. It reaches the request field city only when the
     * "more" panel is committed with non-empty area text. exitSearchMode also sets city to 324,
     * the same value as this default.
     */
    public Integer cityCode = 324;//地区信息
    public String industryCode = "";
    /**
     * Pending values from the "more" panel. The salary texts are read on commit, and industryCode
     * and photoFilter are copied into jobCategory and photo on commit.
     */
    public String minSalaryText = "", maxSalaryText = "";//筛选条件
    public String photoFilter = "";


    /**
     * The lists must be set before initFilter runs, because initFilter calls initContent, which
     * creates the adapter and calls refreshData, and refreshData clears both lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 第一步：加载布局文件
        View view = inflater.inflate(R.layout.fragment_discover_main, container, false);
        data.setResumelist(new ArrayList<HomeItemEntity.PersonalResumeEntity>());
        data.setJobslist(new ArrayList<HomeItemEntity.JobPositionEntity>());

        //第二步:初始化控件
        initHeader(view);
        initFilter(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending delayed refresh so it cannot run against destroyed views. This happens
        // before super.onDestroyView.
        handler.removeCallbacksAndMessages(null);
        CitySelectionActivity.setOnCitySelectListener(null);
        super.onDestroyView();
    }


    /**
     * 得到当前swipe item 之前的滑动的距离
     */
    public int computeScrollOffset() {
        // Estimates the scrolled distance by assuming every row is as tall as the first visible
        // one. Example: first visible position 3, row height 200, top -50 gives 3*200-(-50) = 650.
        // At least one row must be visible, because getTop and getHeight are called on the found
        // view.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int top = firstVisibleItemView.getTop();


        return firstVisibleItemPosition * firstVisibleItemView.getHeight() - top;
    }


    /**
     * 滑动
     */

    public int scrollBase = 0;

    /**
     * Computed once at construction from scrollBase's initial value of 0, so it is 520. Later
     * changes to scrollBase do not move it.
     */
    public int scrollThreshold = scrollBase + 520;


    /**
     * Created at construction with a reference to this fragment, and added to recyclerView in
     * initContent.
     */
    public RecyclerView.OnScrollListener scrollListener = new DiscoverScrollListener(this);

    /**
     * Sets the role-dependent title, shows the right icon and hides the search input.
     * exitSearchMode hides the input again when it leaves search mode.
     */
    public final void initHeader(View view) {
        //左边的标题
        title = (TextView) view.findViewById(R.id.xxrc_header_title_left);
        title.setText(isEmployer ? "找人才" : "找工作");

        //右边的按钮
        rightIcon = (ImageView) view.findViewById(R.id.xxrc_head_img_r1);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.fx_icon_search_normal));
        // onRightIconClick is declared further down but is an instance field initializer, so it is
        // already set by the time onCreateView calls this method.
        rightIcon.setOnClickListener(onRightIconClick);

        //搜索输入框
        searchInput = (EditText) view.findViewById(R.id.xxrc_header_search_input);
        searchInput.setVisibility(View.GONE);
        searchInput.setOnEditorActionListener(onSearchEditorAction);


        //搜索按钮
        searchButton = (Button) view.findViewById(R.id.discover_main_head_search_btn);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));


        //返回按钮
        backButton = (TextView) view.findViewById(R.id.discover_main_head_back_btn);
        backButton.setOnClickListener(new DiscoverRetryClickListener(this));

        normalHeader = (RelativeLayout) view.findViewById(R.id.rl_descover_main_header_normal);
        searchedHeader = (RelativeLayout) view.findViewById(R.id.rl_descover_main_header_searched);


    }

    /**
     * 点击了右边的按钮
     */
    public View.OnClickListener onRightIconClick = new SearchEntryClickListener(DiscoverFragment.this);

    /**
     * 输入框的搜索事件
     */
    public TextView.OnEditorActionListener onSearchEditorAction = new SearchEditorActionListener(this);

    /**
     * Each selection listener follows the same steps: update the tab text, close the menu, mark
     * the picked row, store the filter value, set page to 0 and call refreshData. Index 0 restores
     * the tab's default title and stores an empty value.
     */
    @TargetApi(23)
    public final void initFilter(View view) {

        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

        //第一个栏位筛选器
        ListView leftList;
        if (isEmployer) {
            sexAdapter = new GridFilterAdapter(getActivity(), OptionLists.genderOptions(true));
            // Example: picking index 2 shows that entry's key as the tab text and stores
            // String.valueOf(entity.getVal()) in sex, while index 0 shows "性别" and stores "".
            sexAdapter.setListener((entity, index) -> {
                dropDownMenu.setTabText(index == 0 ? "性别" : entity.getKey());
                dropDownMenu.closeMenu();
                sexAdapter.setSelectedIndex(index);
                sex = index == 0 ? "" : String.valueOf(entity.getVal());
                page = 0;
                refreshData();
            });

            leftList = new ListView(getActivity());
            leftList.setDividerHeight(0);
            leftList.setAdapter(sexAdapter);
        } else {
            leftList = new ListView(getActivity());
            welfareAdapter = new GridFilterAdapter(getActivity(), OptionLists.welfareOptions(true));
            welfareAdapter.setListener((entity, index) -> {
                dropDownMenu.setTabText(index == 0 ? "福利待遇" : entity.getKey());
                dropDownMenu.closeMenu();
                welfareAdapter.setSelectedIndex(index);
                // The welfare value comes from getValString, while the sex, experience and
                // education tabs use String.valueOf(getVal()).
                welfare = index == 0 ? "" : entity.getValString();
                page = 0;
                refreshData();
            });
            //生成一个默认的列表
            leftList.setDividerHeight(0);
            leftList.setAdapter(welfareAdapter);
        }
        // Added first, so this panel belongs to the first tab title of either role.
        popupViews.add(leftList);

        /**
         * 经验栏位
         */
        experienceAdapter = new GridFilterAdapter(getActivity(), OptionLists.workExperienceOptions(true));
        experienceAdapter.setListener((entity, index) -> {
            experienceAdapter.setSelectedIndex(index);
            dropDownMenu.setTabText(index == 0 ? "经验" : entity.getKey());
            dropDownMenu.closeMenu();
            experience = index == 0 ? "" : String.valueOf(entity.getVal());
            page = 0;
            refreshData();
        });

        ListView midList = new ListView(getActivity());
        midList.setDividerHeight(0);
        midList.setAdapter(experienceAdapter);
        popupViews.add(midList);

        /**
         * 学历栏位
         */
        final ListView rightList = new ListView(getActivity());
        educationAdapter = new GridFilterAdapter(getActivity(), OptionLists.educationOptions(true));
//给第三个选项添加筛选器
        educationAdapter.setListener((entity, index) -> {
            educationAdapter.setSelectedIndex(index);
            dropDownMenu.setTabText(index == 0 ? "学历" : entity.getKey());
            dropDownMenu.closeMenu();
            education = index == 0 ? "" : String.valueOf(entity.getVal());
            page = 0;
            refreshData();
        });


        rightList.setDividerHeight(0);
        rightList.setAdapter(educationAdapter);
        popupViews.add(rightList);


        /**
         * 更多
         */

        View moreView = getLayoutInflater().inflate(R.layout.layout_filter_more, (ViewGroup) view, false);
        minSalaryInput = (EditText) moreView.findViewById(R.id.filter_more_sal_min);
        maxSalaryInput = (EditText) moreView.findViewById(R.id.filter_more_sal_max);
        ((Button) moreView.findViewById(R.id.filter_more_commit)).setOnClickListener(new View.OnClickListener() {
            //提交筛选按钮
            @Override
            public void onClick(View v) {
                // Commit reads both salary inputs. city becomes 0 when the area text is empty and
                // cityCode otherwise. The salary pair is replaced only when both inputs are
                // non-empty: with min "3000" and max "", the earlier minSalary and maxSalary are
                // kept. jobCategory and photo are copied even when empty.
                minSalaryText = minSalaryInput.getText().toString().trim();
                maxSalaryText = maxSalaryInput.getText().toString().trim();
                if (StringUtils.isEmpty(areaText.getText().toString().trim())) {
                    //没有选择行政区划
                    DebugLog.logError("discover", "地址信息：" + areaText.getText().toString().trim());
                    city = 0;
                } else {
                    DebugLog.logError("discover", "地址信息2：" + areaText.getText().toString().trim());
                    city = cityCode;
                }

                jobCategory = industryCode;
                photo = photoFilter;
                if (!StringUtils.isEmpty(minSalaryText) && !StringUtils.isEmpty(maxSalaryText)) {
                    minSalary = minSalaryText;
                    maxSalary = maxSalaryText;
                }


                // Page is reset before refreshData so the old rows are cleared. The menu closes
                // after the request is posted.
                page = 0;
                refreshData();
                dropDownMenu.closeMenu();
            }
        });


        areaText = (TextView) moreView.findViewById(R.id.filter_more_area);
        //地址信息
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers the callback on every click, before the activity starts. The callback
                // only updates the label, its color and cityCode. Nothing is reloaded until the
                // "more" panel is committed.
                CitySelectionActivity.setCityCallback(bean -> {
                    areaText.setText(bean.getDotName());
                    areaText.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.appBaseColorBlue));
                    cityCode = bean.getDotCode();

                });
                // The city callback is registered whether or not AppUtils.isActionAllowed allows
                // the activity to start.
                if (AppUtils.isActionAllowed(mContext))
                    startActivity(new Intent(getActivity(), CitySelectionActivity.class));
            }
        });

        //行业选择
        TextView industryLabel = (TextView) moreView.findViewById(R.id.filter_more_hy_label);
        // Employers choose from industryOptions under the "求职意向" label, others from
        // jobCategoryOptions under "工作行业". Both store the entry value in industryCode, which is
        // applied on commit.
        if (isEmployer) {
            //设置求职方向
            industryLabel.setText("求职意向");
            industryText = (TextView) moreView.findViewById(R.id.filter_more_hy);
            industryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isActionAllowed(mContext)) {
                        ListDialog listDialog = new ListDialog(Objects.requireNonNull(getActivity()));
                        listDialog.builder();
                        listDialog.setData(OptionLists.industryOptions());
                        listDialog.setTitle("请选择您希望筛选的行业");
                        listDialog.setCancelable(true);
                        listDialog.setCanceledOnTouchOutside(true);
                        listDialog.setListener(entity -> {
                            industryText.setText(entity.getKey());
                            industryText.setTextColor(ContextCompat.getColor(getActivity(), R.color.appBaseColorBlue));
                            industryCode = String.valueOf(entity.getVal());
                        });

                        listDialog.show();
                    }


                }
            });
        } else {
            industryLabel.setText("工作行业");
            industryText = (TextView) moreView.findViewById(R.id.filter_more_hy);
            industryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isActionAllowed(mContext)) {
                        ListDialog listDialog = new ListDialog(Objects.requireNonNull(getActivity()));
                        listDialog.builder();
                        listDialog.setData(OptionLists.jobCategoryOptions());
                        listDialog.setTitle("请选择您期望就职行业");
                        listDialog.setCancelable(true);
                        listDialog.setCanceledOnTouchOutside(true);
                        listDialog.setListener(entity -> {
                            industryText.setText(entity.getKey());
                            industryText.setTextColor(ContextCompat.getColor(getActivity(), R.color.appBaseColorBlue));
                            industryCode = String.valueOf(entity.getVal());
                        });

                        listDialog.show();
                    }
                }
            });
        }

        // The photo row is visible only to employers. Only loadResumes sends the photo value.
        moreView.findViewById(R.id.filter_more_photo_layout).setVisibility(isEmployer ? View.VISIBLE : View.GONE);
        //头像
        photoText = (TextView) moreView.findViewById(R.id.filter_more_photo);
        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActionAllowed(mContext)) {
                    final String[] items = new String[]{"有照片", "没有照片", "不限"};
                    AlbumSelectionDialog dialog = new AlbumSelectionDialog(Objects.requireNonNull(getActivity()));
                    dialog.builder();
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("请选择照片筛选条件");
                    // The three sheet items set photoFilter to "2", "1" and "0" in the order the
                    // items are listed. That value is sent as "photo" after commit.
                    dialog.addSheetItem(items[0], AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                        photoFilter = "2";
                        photoText.setText(items[0]);
                        photoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.appBaseColorBlue));

                    });
                    dialog.addSheetItem(items[1], AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                        photoFilter = "1";
                        photoText.setText(items[1]);
                        photoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.appBaseColorBlue));
                    });
                    dialog.addSheetItem(items[2], AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                        photoFilter = "0";
                        photoText.setText(items[2]);
                        photoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.appBaseColorBlue));
                    });
                    dialog.show();
                }
            }
        });

        //查看搜索记录
        searchRecordsButton = (Button) moreView.findViewById(R.id.filter_more_search_records);
        searchRecordsButton.setOnClickListener(new RecentSearchClickListener(this));

        //清除筛选条件
        clearButton = (Button) moreView.findViewById(R.id.filter_more_clear);
        clearButton.setOnClickListener(new ClearFilterClickListener(this));


        // Added last, matching the "更多" title in both title arrays.
        popupViews.add(moreView);
        // Inflated with no parent. initContent runs before setDropDownMenu, so the adapter exists
        // and the first request is already posted when the menu is assembled.
        RelativeLayout contentView = (RelativeLayout) ((LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_discover_content, null);
//添加页内容视图
        initContent(contentView);

        // The titles are chosen by role and paired index by index with popupViews.
        if (isEmployer) {
            dropDownMenu.setDropDownMenu(Arrays.asList(resumeTabTitles), popupViews, contentView);
        } else {
            dropDownMenu.setDropDownMenu(Arrays.asList(jobTabTitles), popupViews, contentView);
        }

    }

    /**
     * 初始化主内容
     */
    public final void initContent(View view) {
        // Finds the back-to-top button and the refresh layout, builds the adapter and click
        // handling, sets up the list, then starts the first load.
        backTopButton = (ImageView) view.findViewById(R.id.back_top);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);
        // A pull sets page to 0 right away. After 1800 ms the spinner is stopped and refreshData
        // runs. onDestroyView removes the delayed run if the view goes away first.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        refreshData();
                    }
                }, 1800);
            }
        });

        //初始化适配器
        adapter = new HomeAdapter(getActivity(), data);
        // The clicked position indexes the role's list in data directly, so adapter positions must
        // match list indices. Nothing happens unless AppUtils.isActionAllowed(mContext) is true.
        adapter.setOnItemClickListener((v, position) -> {

            if (AppUtils.isActionAllowed(mContext)) {

                if (isEmployer) {
                    //找人才

                    HomeItemEntity.PersonalResumeEntity resumeEntity = data.getResumelist().get(position);
                    // The resume entry is passed whole as a Serializable, with a flag naming the
                    // main activity as its source.
                    DebugLog.logError("click", resumeEntity.getUid() + " " + resumeEntity.getName());
                    Intent resumeItent = new Intent(getActivity(), ResumeActivity.class);
                    Bundle resumeBundle = new Bundle();
                    resumeBundle.putSerializable(ExtraKeys.resumeKey, resumeEntity);
                    resumeBundle.putString(ExtraKeys.flagSerializableKey, ExtraKeys.mainActivityKey);
                    resumeItent.putExtras(resumeBundle);
                    startActivity(resumeItent);
                } else {

                    //找工作
                    //获取当前职位
                    HomeItemEntity.JobPositionEntity entity = data.getJobslist().get(position);
                    // Copies the fields of the job entry into a JobEntity for JobActivity. The
                    // company id comes from entity.getUid, the viewer id from AppPrefs, and
                    // numeric fields are turned into strings with String.valueOf.
                    GeneralEntity.JobEntity jobentity = new GeneralEntity.JobEntity();
                    jobentity.setCid(String.valueOf(entity.getUid()));
                    jobentity.setUid(AppPrefs.getUid());
                    jobentity.setJobid(String.valueOf(entity.getId()));
                    jobentity.setJobsonid(String.valueOf(entity.getJob1_son()));
                    jobentity.setJobDetailJobname(entity.getName());

                    jobentity.setJobDetailSalary("");
                    // Salaries arrive as strings. An empty string becomes 0, and any other value
                    // must be integer text for Integer.parseInt to succeed.
                    jobentity.setJobMinSal(StringUtils.isEmpty(entity.getMin_salary()) ? 0 : Integer.parseInt(entity.getMin_salary()));
                    jobentity.setJobMaxSal(StringUtils.isEmpty(entity.getMax_salary()) ? 0 : Integer.parseInt(entity.getMax_salary()));

                    jobentity.setJobDetailLastupdate(entity.getLastupdate());
                    jobentity.setJobDetailBrowse(String.valueOf(entity.getJobhits()));
                    jobentity.setJobDetailApply(String.valueOf(entity.getAge()));


                    jobentity.setJobDetailRequirType(String.valueOf(entity.getType()));
                    jobentity.setJobDetailRequirSex(String.valueOf(entity.getSex()));
                    jobentity.setJobDetailRequirAge(String.valueOf(entity.getAge()));
                    jobentity.setJobDetailRequirEdu(String.valueOf(entity.getEdu()));
                    jobentity.setJobDetailRequirExp(String.valueOf(entity.getExp()));

                    jobentity.setJobDetailRequirCityid(String.valueOf(entity.getCityid()));
                    jobentity.setJobDetailRequirCityName(entity.getCityname());

                    jobentity.setJobDetailCompanyLogo(entity.getLogo());
                    jobentity.setJobDetailCompanyName(entity.getComname());
                    jobentity.setJobDetailCompanyNature(String.valueOf(entity.getPr()));
                    jobentity.setJobDetailCompanyScale(String.valueOf(entity.getMun()));
                    jobentity.setJobDetailWelfare(entity.getWelfare());

                    jobentity.setJobDetailJobDescription(entity.getDescription());

                    jobentity.setLinkAddress(entity.getAddress());
                    jobentity.setLinkmail(entity.getLinkmail());
                    jobentity.setLinkman(entity.getLinkman());
                    jobentity.setLinktel(entity.getLinktel());

                    // Marks the main screen as the caller before the entity is placed in the
                    // bundle.
                    jobentity.setUpperActivity(ExtraKeys.mainActivityKey);
                    Intent intent = new Intent(getActivity(), JobActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ExtraKeys.serializableKey, jobentity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }


        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A grid with one column and vertical orientation behaves as a plain vertical list.
        layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), 0, DisplayUtils.dp2px(Objects.requireNonNull(getActivity()), AppConfig.maxCount), ContextCompat.getColor(getActivity(), R.color.home_item_divider_color));
        // The divider is drawn between rows but not after the last one.
        divider.setDrawLastItem(false);
        recyclerView.addItemDecoration(divider);

        recyclerView.addOnScrollListener(scrollListener);

        // First load, with page 0, issued during onCreateView.
        refreshData();

        backTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first row with animation.
                recyclerView.smoothScrollToPosition(0);
            }
        });

    }

    /**
     * 跳到搜索页
     */
    public final void startSearch(String searchWord) {
        // Swaps to the searched header, shows the keyword in the title and turns the right icon
        // into a close icon. city is forced to 0 while the other filter fields keep their values.
        // The keyword is also passed to the adapter.
        normalHeader.setVisibility(View.GONE);
        searchedHeader.setVisibility(View.VISIBLE);

        keyword = searchWord;
        title.setText(String.format("搜索 %s 的结果", keyword));

        rightIcon.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.icon_close));

        city = 0;
        page = 0;
        isSearching = true;

        adapter.setKeyword(keyword);
        refreshData();
    }

    /**
     * 退出搜索
     */
    public final void exitSearchMode() {
        // Restores the normal header, icon and title and hides the input. city is set back to 324
        // instead of the last committed city. keyword is cleared in both the fragment and the
        // adapter before reloading page 0.
        normalHeader.setVisibility(View.VISIBLE);
        searchedHeader.setVisibility(View.GONE);

        rightIcon.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.fx_icon_search_normal));
        title.setText(isEmployer ? "找人才" : "找工作");
        searchInput.setVisibility(View.GONE);
        city = 324;
        keyword = "";
        page = 0;
        isSearching = false;
        adapter.setKeyword("");
        refreshData();

    }


    /**
     * 请求数据
     */
    public final void refreshData() {
        // On page 0 both lists are emptied and the adapter is notified, so old rows disappear
        // before the answer arrives. Later pages keep the existing rows, and the callbacks append
        // to them.
        if (page == 0) {
            data.getResumelist().clear();
            data.getJobslist().clear();
            adapter.notifyDataSetChanged();

            recyclerView.removeAllViews();
            recyclerView.invalidate();
        }
        if (isEmployer) {
            loadResumes();
        } else {
            loadJobs();
        }
    }

    /**
     * 请求简历信息
     */
    public final void loadResumes() {
        // Builds the resume query from the current page, the page size and the filter fields.
        // welfare and the salary fields are not sent for resumes.
        JSONObject json = new JSONObject();
        json.put("datatype", ControllerPaths.IndexMethods.indexResultsMethod);
        json.put("page", page);
        json.put("size", pageSize);
        json.put("cityid", city);
        json.put("job1", jobCategory);
        json.put("edu", education);
        json.put("exp", experience);
        json.put("keyword", keyword);
        json.put("photo", photo);
        json.put("sex", sex);

        // The page number is captured at request time. If page changed before the answer came, the
        // answer is dropped. Example: a page-1 request is in flight, a filter pick sets page to 0,
        // and the late page-1 rows are ignored.
        final int requestPage = page;
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, json.toString(), result -> {
            DebugLog.logError("data", "dafd:" + result);
            if (requestPage != page)
                return;

            // Parses the answer with Gson using the type from PersonalResumeTypeToken. The
            // response entity is then cast to the resume list.
            BaseBean<List<HomeItemEntity.PersonalResumeEntity>> entity = new Gson().fromJson(result, new PersonalResumeTypeToken(this).getType());
            List<HomeItemEntity.PersonalResumeEntity> resumeslist = (List<HomeItemEntity.PersonalResumeEntity>) entity.getResponseEntity();

            // Cleared again when the answer arrives, so page-0 rows replace whatever the list
            // holds at that moment.
            if (page == 0)
                data.getResumelist().clear();
            if (resumeslist != null && resumeslist.size() > 0) {
                // A full page means there may be more. With pageSize 10, an answer of 10 rows sets
                // hasMore to true and 7 rows sets it to false. A null or empty answer sets hasMore
                // to false.
                hasMore = resumeslist.size() >= pageSize;
                data.getResumelist().addAll(resumeslist);
                // datatype is set only when rows arrive. An empty answer leaves the earlier value
                // in place.
                data.setDatatype(ServerUrls.typeCodeOne);
            } else {
                hasMore = false;
                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            }

            // Runs for both outcomes, so the spinner and the load-complete flag are always
            // updated.
            onDataLoaded();
        });
    }


    /**
     * 请求职位信息
     */
    public final void loadJobs() {
        // Builds the job query. It sends welfare, salary and the min and max salary, but no sex or
        // photo.
        JSONObject json = new JSONObject();
        json.put("datatype", ControllerPaths.PersonMethods.queryJobHuntingMethod);
        json.put("page", page);
        json.put("size", pageSize);

        json.put("cityid", city);
        json.put("welfare", welfare);
        json.put("edu", education);
        json.put("exp", experience);
        json.put("job1", jobCategory);
        json.put("keyword", keyword);
        json.put("salary", salary);
        json.put("minsalary", minSalary);
        json.put("maxsalary", maxSalary);


        // Unlike loadResumes, this callback does not capture the request page, so it reads page as
        // it is when the answer arrives.
        JsonPoster.postJson(ControllerPaths.jobManagerPath, json.toString(), result -> {
            Log.e("homedata", "hahaha:" + result);
            BaseBean<List<HomeItemEntity.JobPositionEntity>> entity = new Gson().fromJson(result, new JobPositionTypeToken(this).getType());
            List<HomeItemEntity.JobPositionEntity> jobListEntity = (List<HomeItemEntity.JobPositionEntity>) entity.getResponseEntity();

            // page is read at response time. A page-0 reload that starts while an older request is
            // pending therefore affects how that older answer is handled.
            if (page == 0)
                data.getJobslist().clear();
            if (jobListEntity != null && jobListEntity.size() > 0) {
                // With pageSize 10, 10 rows set hasMore to true and 4 rows set it to false. An
                // empty or null answer sets hasMore to false.
                hasMore = jobListEntity.size() >= pageSize;
                data.getJobslist().addAll(jobListEntity);
                // Marks the data as the job type, for jobs only when rows arrive.
                data.setDatatype(ServerUrls.typeCodeTwo);
            } else {
                hasMore = false;
                // On an empty answer the list's child views are also removed before the "暂无数据"
                // toast.
                recyclerView.removeAllViews();
                recyclerView.invalidate();

                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            }

            onDataLoaded();
        });
    }

    /**
     * 数据加载完毕，通知更新
     */
    public final void onDataLoaded() {
        // Tells the adapter loading is complete when hasMore is false, then notifies it and stops
        // the refresh spinner.
        adapter.setLoadCompleted(!hasMore);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyItemRemoved(adapter.getItemCount());
    }

    // Accessors used by the app.home.callback pieces of this screen.
    public Context getHostContext() { return mContext; }
    /**
     * Getters and setters for the callback classes. Setters only store values and do not reload;
     * triggerRefresh or the search methods start the request.
     */
    public HomeAdapter getAdapter() { return adapter; }
    public GridLayoutManager getLayoutManager() { return layoutManager; }
    public SwipeRefreshLayout getSwipeRefreshLayout() { return swipeRefreshLayout; }
    public Handler getHandler() { return handler; }
    public ImageView getBackTopButton() { return backTopButton; }
    public EditText getSearchInput() { return searchInput; }
    public TextView getAreaText() { return areaText; }
    public TextView getIndustryText() { return industryText; }
    public TextView getPhotoText() { return photoText; }
    public EditText getMinSalaryInput() { return minSalaryInput; }
    public EditText getMaxSalaryInput() { return maxSalaryInput; }
    public boolean isSearching() { return isSearching; }
    public void setSearching(boolean searching) { isSearching = searching; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public void setWelfare(String welfare) { this.welfare = welfare; }
    public void setEducation(String education) { this.education = education; }
    public void setExperience(String experience) { this.experience = experience; }
    public void setSex(String sex) { this.sex = sex; }
    public void setJobCategory(String jobCategory) { this.jobCategory = jobCategory; }
    public void setSalary(String salary) { this.salary = salary; }
    public void setMinSalary(String minSalary) { this.minSalary = minSalary; }
    public void setMaxSalary(String maxSalary) { this.maxSalary = maxSalary; }
    public void setPhoto(String photo) { this.photo = photo; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public void setCityId(int city) { this.city = city; }
    /**
     * For paging, nextPage followed by triggerRefresh makes refreshData skip the clear and the
     * callback append the rows. setPage(0) followed by triggerRefresh reloads from scratch.
     */
    public void setPage(int page) { this.page = page; }
    public void nextPage() { page++; }
    public void triggerRefresh() { refreshData(); }
    /**
     * Delegates to startSearch, which changes the header, resets city and page, and loads.
     */
    public void searchWith(String searchWord) { startSearch(searchWord); }
    /**
     * Delegates to exitSearchMode, which restores the normal header, sets city to 324 and reloads
     * page 0.
     */
    public void resetSearchMode() { exitSearchMode(); }
}
