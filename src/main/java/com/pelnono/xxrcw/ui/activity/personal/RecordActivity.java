/*
 * Hosts two browse-record tabs, positions and companies, each showing a fragment in a ViewPager
 * that is tied to a TabLayout. onCreate builds the fragment list and pager adapter, links the tabs
 * to the pager, then relabels each tab by index and selects the first one. Tab clicks switch pages
 * directly, without animation.
 */
package com.pelnono.xxrcw.ui.activity.personal;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.library.adapter.MPagerAdapter;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.activity.fragment.RecordsFragment_BrowseCompany;
import com.pelnono.xxrcw.ui.activity.fragment.RecordsFragment_BrowsePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 浏览记录
 */

public class RecordActivity extends BaseActivity {


    public MPagerAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentManager fragmentManager;
    public List<String> titles;
    public TabLayout tablayout;
    public ViewPager activity_record_viewpager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initHeader(true, false, "浏览记录");
        initStatusBar();
        titles = new ArrayList<>();
        titles.add("职务");
        titles.add("公司");

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        activity_record_viewpager = (ViewPager) findViewById(R.id.activity_record_viewpager);

        fragments.add(RecordsFragment_BrowsePosition.newInstance("", ""));
        fragments.add(RecordsFragment_BrowseCompany.newInstance("", ""));

        pagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        activity_record_viewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both fragments alive when switching tabs, so neither reloads.
        activity_record_viewpager.setOffscreenPageLimit(2);
        activity_record_viewpager.addOnPageChangeListener(onPageChangeListener);
        // setupWithViewPager creates the tabs from the adapter, which is why the titles are set
        // afterwards by index.
        tablayout.setupWithViewPager(activity_record_viewpager);
        tablayout.addOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            // Throws if the pager yields fewer tabs than there are titles; titles and fragments
            // must stay in the same order.
            Objects.requireNonNull(tablayout.getTabAt(i)).setText(title);
        }
        Objects.requireNonNull(tablayout.getTabAt(0)).select();
    }


    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false jumps to the page without the smooth scroll animation.
            activity_record_viewpager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

}
