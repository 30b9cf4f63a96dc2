/*
 * Shows a paged, filterable list of companies in an eight-span grid, with pull-to-refresh and
 * automatic load-more. onCreateView builds the views and issues the first loadCompanies request.
 * It then hands refresh events to CompanysRefreshListener and item taps to
 * CompanysItemClickListener, which reach back into the fragment through the static access methods.
 * The filter fields and page are shared state that loadCompanies reads each time it builds a
 * request. Every setter resets page to 0 and starts an automatic refresh, so the setters work only
 * after onCreateView has assigned refreshLayout.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import app.constants.ControllerPaths;
import app.modules.client.common.data.DataParser;
import app.network.util.JsonPoster;
import app.network.util.LogUtil;
import app.home.callback.CompanysItemClickListener;
import app.home.callback.CompanysRefreshListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.pelnono.xxrcw.BaseFragment;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.common.DynamicTimeFormat;
import com.pelnono.xxrcw.entity.Company;
import com.pelnono.xxrcw.ui.modular.recycleveiw.RecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CompanysFragment extends BaseFragment {
    /**
     * Static, so one flag is shared by every instance. When it is set, the next onCreateView
     * clears it and triggers one refresh after the initial load has been issued.
     */
    public static boolean pendingReload = false;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    /**
     * Zero-based page index sent with each request. Page 0 is the only page on which an empty
     * result shows the empty view.
     */
    public int page = 0;
    /**
     * Number of spans for the vertical GridLayoutManager built in onCreateView.
     */
    public int spanCount = 8;
    public GridLayoutManager layoutManager;
    public RecycleViewAdapter adapter;
    public OnRefreshListener refreshListener = new CompanysRefreshListener(this);
    public RecycleViewAdapter.OnItemClickListener adapterListener = new CompanysItemClickListener(this);
    public int industryId = 0;
    public int natureId = 0;
    public int scaleId = 0;
    /**
     * City id sent as cityid until setCityId replaces it.
     */
    public int cityId = 324;
    public String keyword = "";
    public RecyclerView mRecyclerView;
    public RefreshLayout refreshLayout;
    public LinearLayout viewempty;
    public TextView buttonEmpty;

    public ClassicsHeader refreshHeader;
    public Drawable headerArrowDrawable;

    public CompanysFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CompanysFragment.
     */
    public static CompanysFragment newInstance(String param1, String param2) {
        CompanysFragment fragment = new CompanysFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each setter stores one filter, rewinds page to 0 and calls autoRefresh, so the next load
     * starts from the first page with the new filter. refreshLayout stays null until onCreateView
     * runs, so calling a setter earlier throws a NullPointerException.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
        this.page = 0;
        refreshLayout.autoRefresh();
    }

    public void setIndustry(int industryId) {
        this.industryId = industryId;
        this.page = 0;
        refreshLayout.autoRefresh();
    }

    public void setScale(int scale) {
        this.scaleId = scale;
        this.page = 0;
        refreshLayout.autoRefresh();
    }

    public void setNature(int nature) {
        this.natureId = nature;
        this.page = 0;
        refreshLayout.autoRefresh();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.page = 0;
        refreshLayout.autoRefresh();
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity, which onCreateView later uses to build the layout manager and
        // the adapter.
        mContext = getActivity();
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_companys, container, false);
        viewempty = (LinearLayout) view.findViewById(R.id.viewempty);
        buttonEmpty = (TextView) view.findViewById(R.id.buttonEmpty);
        // Retry tap hides the empty view first, then posts autoRefresh 500 ms later on a Handler
        // bound to the clicking (UI) thread.
        buttonEmpty.setOnClickListener(view1 -> {
            viewempty.setVisibility(View.GONE);
            new Handler().postDelayed(() -> refreshLayout.autoRefresh(), 500);
        });
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        Random random = new Random();
        // Random offset below one week: 24*60*60*1000*7 = 604,800,000 ms, which still fits in an
        // int. The header's first "last updated" time therefore falls somewhere in the past seven
        // days.
        int timeOffset = random.nextInt(24 * 60 * 60 * 1000 * 7);
        refreshHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - timeOffset));//记录刷新时间
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));//可以修改时间转换规则
        // Each later setter call replaces the earlier one, so the dynamic format and the Translate
        // spinner style are what take effect.
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));//动态时间
        refreshHeader.setSpinnerStyle(SpinnerStyle.values[1]);
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);//设置样式（平移）
        // Keeps the header arrow's drawable; when it is a LayerDrawable, only its first layer is
        // kept.
        headerArrowDrawable = ((ImageView) refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_ARROW)).getDrawable();
        if (headerArrowDrawable instanceof LayerDrawable) {
            headerArrowDrawable = ((LayerDrawable) headerArrowDrawable).getDrawable(0);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RecycleViewAdapter(mContext);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // The first load runs before the listeners are attached. Its callback writes to adapter
        // and viewempty, which are both assigned above.
        loadCompanies();
        if (pendingReload) {
            pendingReload = false;
            refreshLayout.autoRefresh();
        }
        adapter.setItemClickListener(adapterListener);
        refreshLayout.setOnRefreshListener(refreshListener);//刷新监听
        return view;
    }

    /**
     * Posts one company-list request with a page size of 15 and the current filters; the hy, pr
     * and mun keys carry industryId, natureId and scaleId. The response is parsed and appended to
     * what the adapter already holds, and the adapter is never cleared here.
     */
    private void loadCompanies() {
        JSONObject data = new JSONObject();
        data.put("datatype", "doGetLateCompanyInfo");
        data.put("page", this.page);
        data.put("size", 15);
        data.put("cityid", this.cityId);
        data.put("keyword", this.keyword);
        data.put("hy", this.industryId);
        data.put("pr", this.natureId);
        data.put("mun", this.scaleId);
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, data.toString(), response -> {
            LogUtil.e("company", "加载企业信息请求参数：\n" + data.toJSONString());
            LogUtil.e("company", "加载到的企业信息" + response);
            JSONObject responseJson = JSON.parseObject(response);
            List<Company> companies = DataParser.getInstance().parseCompanies(responseJson);
            // A non-empty result switches the adapter to company style 1, appends the items and
            // hides the empty view. An empty or null result shows the empty view only on page 0.
            // For example, if page 3 comes back empty, the list already loaded stays visible.
            if (companies != null && companies.size() > 0) {
                adapter.setCompanyStyle(1);
                adapter.addCompanies(companies);
                viewempty.setVisibility(View.GONE);
            } else {
                if (page == 0) {
                    viewempty.setVisibility(View.VISIBLE);
                } else {
                    viewempty.setVisibility(View.GONE);
                }
            }
        });
    }

    // Static accessors used by the listener classes
    public static int accessSetPage(CompanysFragment fragment, int page) {
        // Stores the page and returns that same value, so a caller can assign it and use it in one
        // expression.
        fragment.page = page;
        return page;
    }

    public static void accessLoadCompanies(CompanysFragment fragment) {
        // Lets the listener classes start a load with the current page and filters.
        fragment.loadCompanies();
    }

    public static RecycleViewAdapter accessAdapter(CompanysFragment fragment) {
        return fragment.adapter;
    }

    public static RefreshLayout accessRefreshLayout(CompanysFragment fragment) {
        return fragment.refreshLayout;
    }

    public static Context accessContext(CompanysFragment fragment) {
        return fragment.mContext;
    }

    public static int accessIncrementPage(CompanysFragment fragment) {
        // Post-increment: with page 2 this returns 2 and leaves page at 3.
        return fragment.page++;
    }
}
