/*
 * Builds the talent-search screen. onCreateView inflates the main layout, sets the title and calls
 * initDropDownMenu. That method creates the city, age and gender filter lists plus an inflated
 * "more" panel, inflates the content layout, wires it through initContentView and hands headers,
 * filter views and content to the DropDownMenu. The content is a six-column grid RecyclerView
 * whose MixedListAdapter receives one header entity assembled from the fixed lists in getOtherList
 * and getProductList. The scroll listener and the static accessors share this fragment's fields.
 * Pull-to-refresh only shows the spinner and hides it again; no data is reloaded.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.home.callback.DiscoverFragment2ScrollListener;
import app.ui.adapter.ListFilterAdapter;
import app.ui.adapter.MixedListAdapter;
import app.constants.ServerUrls;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseFragment;
import com.pelnono.xxrcw.entity.BeanOther;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.RecycleItemEntity;
import com.pelnono.xxrcw.ui.widget.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverFragment2 extends BaseFragment {
    public DropDownMenu dropDownMenu;

    /**
     * Tab labels in the same order as filterViews (city, age, gender, more); the click listeners
     * restore a tab's label by fixed index 0, 1 or 2.
     */
    public String[] headers = {"城市", "年龄", "性别", "更多"};
    public List<View> filterViews = new ArrayList<>();
    public ListFilterAdapter cityAdapter;
    public ListFilterAdapter ageAdapter, genderAdapter;
    /**
     * Index 0 of each array is the "不限" (no limit) entry; picking it puts the header label back on
     * the tab instead of the entry text.
     */
    public String[] cityNames = {"不限", "武汉", "北京", "上海", "成都", "广州", "深圳", "重庆", "天津", "西安", "南京", "杭州"},
            ageNames = {"不限", "18岁以下", "18-22岁", "23-26岁", "27-35岁", "35岁以上"},
            genderNames = {"不限", "男", "女"},
            constellationNames = {"不限", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
                    "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    public TextView titleView;
    public ImageView backTopView;
    // 列表UI
    public RecyclerView recyclerView;
    public MixedListAdapter discoverAdapter;
    // 下拉刷新
    public SwipeRefreshLayout swipeRefreshLayout;
    public Handler handler = new Handler();

    public GridLayoutManager layoutManager;
    public int scrollOffset = 0;
    public int scrollDistance = 0;
    /**
     * Evaluated once during construction while scrollOffset is still 0, so this starts at 520;
     * later changes to scrollOffset do not move it.
     */
    public int scrollThreshold = scrollOffset +520;
    /**
     * Built with this before any view exists; it only receives events after initContentView adds
     * it to recyclerView.
     */
    public RecyclerView.OnScrollListener scrollListener = new DiscoverFragment2ScrollListener(this);

    /**
     * Static accessors give code that holds only the fragment reference access to backTopView and
     * discoverAdapter; both stay null until initContentView has run.
     */
    public static ImageView getBackTopView(DiscoverFragment2 discoverFragment2) {
        return discoverFragment2.backTopView;
    }

    public static MixedListAdapter getDiscoverAdapter(DiscoverFragment2 discoverFragment2) {
        return discoverFragment2.discoverAdapter;
    }

    // 根据第一个可见条目的位置和高度估算列表已滚动的距离
    public int computeScrollDistance(){
        // Takes the first visible child's height as the height of every position before it, then
        // adds how far that child is pushed above the top. Example: pos 3, height 200, top -50
        // gives 3*200 - (-50) = 650.
        int pos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView =  layoutManager.findViewByPosition(pos);
        int itemHeight = firstVisibleChildView.getHeight();
        return pos * itemHeight - firstVisibleChildView.getTop();
    }

    /**
     * Builds the single entry placed in the adapter: a head image, the type code from ServerUrls
     * and the two fixed sublists.
     */
    public final RecycleItemEntity createHeaderEntity(){
        RecycleItemEntity recycleItemEntity = new RecycleItemEntity();
        recycleItemEntity.setImage_head("https://images.pexels.com/photos/428124/pexels-photo-428124.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb");
        recycleItemEntity.setDatatype(ServerUrls.typeCodeTwo);
        recycleItemEntity.setOtherList(getOtherList());
        recycleItemEntity.setProductList(getProductList());
        return recycleItemEntity;
    }

    /**
     * Wires the views inside the content layout built by initDropDownMenu, so it must run after
     * that layout is inflated and while getActivity() is available.
     */
    public final void initContentView(final View contentView) {
        backTopView = (ImageView)contentView.findViewById(R.id.back_top);
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed,
                R.color.white);
        // Refreshing starts no load; the handler clears the spinner after 1800 ms.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 1800);
        });
        recyclerView = (RecyclerView)contentView.findViewById(R.id.recyclerView);
        // Six spans, vertical, not reversed; how many spans an item takes is left to the adapter.
        layoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        discoverAdapter = new MixedListAdapter(getActivity());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(discoverAdapter);

        RecycleItemEntity recycleItemEntity = createHeaderEntity();
        // This is the only item the adapter receives here, so the list shows just the header
        // entity.
        discoverAdapter.addRecycleItems(recycleItemEntity);

        discoverAdapter.setOnItemClickListener(new MixedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's item list, and the toast shows that item's
                // toString().
                Object clickItem = discoverAdapter.getItems().get(position);
                Toast.makeText(getActivity(), "position:" + clickItem.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Back-to-top smoothly scrolls the list to position 0.
        backTopView.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));
    }

    /**
     * Builds the three selectable filter lists and the "more" panel, creates the content view and
     * passes everything to dropDownMenu.setupMenu in one call.
     */
    public final void  initDropDownMenu(View view) {
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

        ListView cityListView = new ListView(getActivity());
        // A zero divider height removes the separator lines between filter rows.
        cityListView.setDividerHeight(0);
        cityAdapter = new ListFilterAdapter(getActivity(), Arrays.asList(cityNames));
        cityListView.setAdapter(cityAdapter);

        ListView ageListView = new ListView(getActivity());
        ageListView.setDividerHeight(0);
        ageAdapter = new ListFilterAdapter(getActivity(), Arrays.asList(ageNames));
        ageListView.setAdapter(ageAdapter);

        ListView genderListView = new ListView(getActivity());
        genderListView.setDividerHeight(0);
        genderAdapter = new ListFilterAdapter(getActivity(), Arrays.asList(genderNames));
        genderListView.setAdapter(genderAdapter);

        View moreView = getLayoutInflater().inflate(R.layout.layout_filter_more, null);

        //init popView
        filterViews.clear();
        filterViews.add(cityListView);
        filterViews.add(ageListView);
        filterViews.add(genderListView);
        // filterViews is cleared above, so each call leaves exactly four views.
        filterViews.add(moreView);

        // Each list click marks the row selected in its adapter, writes the tab text and closes
        // the menu; only the city list also shows a toast with the chosen name.
        cityListView.setOnItemClickListener((parent, itemView, position, id) -> {
            cityAdapter.setSelectedIndex(position);
            dropDownMenu.setTabText(position == 0 ? headers[0] : cityNames[position]);
            dropDownMenu.closeMenu();
            Toast.makeText(getActivity(), cityNames[position], Toast.LENGTH_SHORT).show();
        });

        ageListView.setOnItemClickListener((parent, itemView, position, id) -> {
            ageAdapter.setSelectedIndex(position);
            dropDownMenu.setTabText(position == 0 ? headers[1] : ageNames[position]);
            dropDownMenu.closeMenu();
        });

        genderListView.setOnItemClickListener((parent, itemView, position, id) -> {
            genderAdapter.setSelectedIndex(position);
            dropDownMenu.setTabText(position == 0 ? headers[2] : genderNames[position]);
            dropDownMenu.closeMenu();
        });

        // Inflated without a parent because setupMenu receives it as the content; the cast needs
        // the layout's root to be a RelativeLayout, otherwise a ClassCastException is thrown here.
        RelativeLayout contentView = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_discover_content, null);

        // The content views get their listeners and adapter before the menu takes ownership of the
        // layout.
        initContentView(contentView);
        dropDownMenu.setupMenu(Arrays.asList(headers), filterViews, contentView);
    }

    /**
     * Returns a new list of ten fixed image-address and caption pairs on every call, in the order
     * added.
     */
    public List<BeanOther> getOtherList() {
        List<BeanOther>others = new ArrayList<>();
        others.add(new BeanOther("https://images.pexels.com/photos/541518/pexels-photo-541518.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","世界自由行"));
        others.add(new BeanOther("https://images.pexels.com/photos/518557/pexels-photo-518557.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","乡间风情"));
        others.add(new BeanOther("https://images.pexels.com/photos/462678/pexels-photo-462678.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","工作时也需要放松"));
        others.add(new BeanOther("https://images.pexels.com/photos/457882/pexels-photo-457882.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","向往的大海"));
        others.add(new BeanOther("https://images.pexels.com/photos/462671/pexels-photo-462671.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","高楼大厦"));
        others.add(new BeanOther("https://images.pexels.com/photos/407293/pexels-photo-407293.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","吃货的你爱品尝美食"));
        others.add(new BeanOther("https://images.pexels.com/photos/428062/pexels-photo-428062.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","示例招聘平台"));
        others.add(new BeanOther("https://images.pexels.com/photos/569098/pexels-photo-569098.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","喜欢复古画风的你"));
        others.add(new BeanOther("https://images.pexels.com/photos/423366/pexels-photo-423366.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","喜欢拍照的我"));
        others.add(new BeanOther("https://images.pexels.com/photos/426791/pexels-photo-426791.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb","美丽的乡间风情令每个人都向往"));
        return others;
    }

    /**
     * Returns three entries whose resume lists are all empty; the second and third carry the same
     * title.
     */
    public List<HomeItemEntity>getProductList() {
        List<HomeItemEntity>productList = new ArrayList<>();
        List<HomeItemEntity.PersonalResumeEntity> resumeLst01 = new ArrayList<>();
        HomeItemEntity homeItem01 = new HomeItemEntity();
        homeItem01.setTitle("推荐简历");
        homeItem01.setResumelist(resumeLst01);

        List<HomeItemEntity.PersonalResumeEntity> resumeLst02 = new ArrayList<>();
        HomeItemEntity homeItem02 = new HomeItemEntity();
        homeItem02.setTitle("附近简历");
        homeItem02.setResumelist(resumeLst02);

        List<HomeItemEntity.PersonalResumeEntity> resumeLst03 = new ArrayList<>();
        HomeItemEntity homeItem03 = new HomeItemEntity();
        homeItem03.setTitle("附近简历");
        homeItem03.setResumelist(resumeLst03);
        productList.add(homeItem01);
        productList.add(homeItem02);
        productList.add(homeItem03);
        return productList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain both the header title view and the dropDownMenu view
        // that initDropDownMenu looks up.
        View viewAgeSex = inflater.inflate(R.layout.fragment_discover_main, container, false);
        titleView = (TextView)viewAgeSex.findViewById(R.id.xxrc_header_title);
        titleView.setText("找人才");
        initDropDownMenu(viewAgeSex);
        return viewAgeSex;
    }
}
