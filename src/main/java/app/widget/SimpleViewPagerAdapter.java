package app.widget;

import a.a.h.k.t;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 适配 ViewPager
 * */

public class SimpleViewPagerAdapter extends t {

    public List<View> views;

    public SimpleViewPagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    // 添加页面
    @Override
    public Object a(ViewGroup container, int position) {
        // The view is added and also returned as the page key, which a(View, Object) matches by
        // identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        // views must be non-null here, because size is read directly.
        return views.size();
    }

    // 移除页面
    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    // 页面视图是否与对象对应
    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

}
