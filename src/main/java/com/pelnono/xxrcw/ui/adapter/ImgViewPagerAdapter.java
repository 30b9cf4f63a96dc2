/*
 * Pages through a fixed list of prebuilt views: instantiateItem adds a position's view to the
 * container and returns it as the page key, isViewFromObject matches by identity, and destroyItem
 * removes it.
 */
package com.pelnono.xxrcw.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager 适配器
 */
public class ImgViewPagerAdapter extends PagerAdapter {


    /**
     * 界面列表
     */
    public List<View> views;

    public ImgViewPagerAdapter(List<View> views) {
        this.views = views;
    }


    /**
     * 获得size
     */
    @Override
    public int getCount() {
        return views.size();
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }


    /**
     * 构建对象
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can be added only while it has no parent, so each View should appear in the list
        // once.
        container.addView(views.get(position));
        return views.get(position);
    }


    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
