/*
 * Supplies a fixed list of fragments to a ViewPager, page i being fragments.get(i);
 * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
 * position.
 */
package com.pelnono.xxrcw.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 结合ViewPager适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 获取页数
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取页面
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
