/*
 * Pages a ViewPager through a list of views, adding each page's view to the container on demand
 * and removing it again when the pager drops it.
 */
package app.widget;

import android.support.v4.view.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 适配 ViewPager
 * */

public class SimpleViewPagerAdapter extends PagerAdapter {

    public List<View> views;

    public SimpleViewPagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    // 添加页面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is the page key, which is what isViewFromObject compares against.
        return views.get(position);
    }

    @Override
    public int getCount() {
        // Unlike getCount in the other adapters, this has no null check on views.
        return views.size();
    }

    // 移除页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    // 页面视图是否与对象对应
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
