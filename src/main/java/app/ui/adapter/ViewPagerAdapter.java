/*
 * Serves a list of prebuilt views as ViewPager pages, adding each view to the container when its
 * page is created and removing it when destroyed.
 */
package app.ui.adapter;

import android.support.v4.view.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	public List<View> views;
	
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
		}
	
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so identity matches each page
		// to its key.
		return arg0 == arg1;
	}

}
