/*
 * Caches a row's child views in the row's tag as a SparseArray keyed by view id, so findViewById
 * runs once per id per row view. The row's tag must hold nothing else, or the cast to SparseArray
 * fails.
 */
package app.widget;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {
	public static <T extends View> T getCachedView(View convertView, int layoutId){
		//从tag中获取id与控件的保存对象
		SparseArray<View> cacheViews=(SparseArray<View>)convertView.getTag();
		//如果为空，则没有保存过，则创建并保存
		if(cacheViews==null){
			cacheViews=new SparseArray<View>();
			convertView.setTag(cacheViews);
		}
		//从保存对象中读取控件对象
		View cacheView=cacheViews.get(layoutId);
		if(cacheView==null){
			//未缓存时通过findViewById查找并保存
			cacheView=convertView.findViewById(layoutId);
			// A null lookup result is stored too, but a null from get leads to another lookup next
			// time.
			cacheViews.put(layoutId, cacheView);
		}
		return (T)cacheView;
	}
}
