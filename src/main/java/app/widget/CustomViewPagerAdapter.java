/*
 * Pages a ViewPager through a fixed list of views, with each page half the pager's width so two
 * show at once. Each view is itself the page key.
 */
package app.widget;

import android.support.v4.view.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import com.pelnono.library.view.MyViewPager;

import java.util.List;

public class CustomViewPagerAdapter extends PagerAdapter {

	public List<View> views;

	public CustomViewPagerAdapter(List<View> views) {
		
		super();
		
		this.views = views;
	}

	@Override
	public int getCount() {
		
		if (views != null) {
			
			return views.size();
		} else {
			
			return 0;
		}
	}

	// 页面视图是否与对象对应
	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		// This works because instantiateItem returns the list's view itself.
		return view == object;
	}

	// 移除页面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		((MyViewPager) container).removeView(views.get(position));
	}

	// 添加页面
	@Override
	public Object instantiateItem(View container, int position) {
		
		((MyViewPager) container).addView(views.get(position), 0);
		
		// This overrides the View-typed overload, which PagerAdapter's default ViewGroup version
		// forwards to. The container must be a MyViewPager or the cast throws.
		return views.get(position);
	}
	
	// 页面宽度占比
	@Override
	public float getPageWidth(int position){
		
		// 0.5 for every position means two adjacent pages fill the pager.
		return 0.5f;
	}

}
