/*
 * Supplies ViewPager pages for previewing photos. Each page is an inflated layout added to the
 * container and tagged with its position, and that view is itself the page key that
 * isViewFromObject compares. setPrimaryItem reports the current position to the callback, which
 * must be a PickerAlbumPreviewActivity. Returning POSITION_NONE from getItemPosition makes the
 * pager drop and rebuild its pages whenever the data set changes.
 */
package app.picker.adapter;

import android.support.v4.view.PagerAdapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.picker.image.util.ScreenUtil;
import app.picker.image.view.PreviewListener;
import app.picker.image.view.ZoomableImageView;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.pickerimage.PickerAlbumPreviewActivity;
import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    public Context mContext;
    public List<PhotoInfo> photos;
    public LayoutInflater inflater;
    /**
     * Set by the constructor but overwritten with ScreenUtil's values each time a page is created.
     */
    public int screenWidth;
    public int screenHeight;
    public PreviewListener callback;

    public PreviewPagerAdapter(Context context, List<PhotoInfo> models, LayoutInflater layoutInflater, int screenWidth, int screenHeight, PreviewListener callback) {
        this.mContext = context;
        this.photos = models;
        this.inflater = layoutInflater;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null photo list yields zero pages.
        if (this.photos == null) {
            return 0;
        }
        return this.photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object key) {
        return view == key;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView;
        // API level 8 and above get the multi-touch layout; older levels get the zoom-control
        // layout.
        if (Build.VERSION.SDK_INT >= 8) {
            rootView = this.inflater.inflate(R.layout.layout_jchat_preview_image_layout_multi_touch, null);
        } else {
            rootView = this.inflater.inflate(R.layout.layout_jchat_preview_image_layout_zoom_control, null);
        }
        container.addView(rootView);
        // The root view is tagged with its Integer position.
        rootView.setTag(position);
        screenWidth = ScreenUtil.screenWidth;
        screenHeight = ScreenUtil.screenHeight;
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both layouts must contain a ZoomableImageView with id imageView, since it is cleared
        // before the page is removed.
        View view = (View) object;
        ((ZoomableImageView) view.findViewById(R.id.imageView)).clear();
        container.removeView(view);
    }

    /**
     * ViewPager may call this many times for the same position, so updateCurrentPage can receive
     * repeats. A callback that is not a PickerAlbumPreviewActivity throws ClassCastException.
     */
    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        int newPager = position;
        ((PickerAlbumPreviewActivity) callback).updateCurrentPage(newPager);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }
}
