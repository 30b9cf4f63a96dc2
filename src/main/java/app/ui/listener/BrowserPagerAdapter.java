/*
 * Feeds the browser ViewPager one zoomable image view per photo path held by the activity. Each
 * newly created page is also stored as the activity's photo view, so that field refers to the most
 * recently instantiated page, which is not necessarily the visible one. Images are decoded from
 * the file when it exists, or otherwise taken from BitmapCache. A placeholder is shown when
 * neither source yields a bitmap.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.image2.BitmapCache;
import app.im.image2.BitmapUtils;
import app.im.widget.ZoomImageView;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

import java.io.File;

/**
 * Browser pager adapter
 */
public class BrowserPagerAdapter extends PagerAdapter {

    public final BrowserViewPagerActivity activity;


    public BrowserPagerAdapter(BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.getPhotoPaths().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        // Pages carry their position as a tag. Returning POSITION_NONE for the current page makes
        // notifyDataSetChanged rebuild only that page, while the other pages are kept.
        if (activity.getViewPager().getCurrentItem() == (Integer) view.getTag()) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        activity.setPhotoView(new ZoomImageView(activity.getDisplayContext(), container.getContext()));
        activity.getPhotoView().setTag(position);
        String path = activity.getPhotoPaths().get(position);
        if (path != null) {
            // Existing files are decoded down to the activity's target width and height. A max
            // zoom of 9 is set only when a real bitmap is shown.
            if (new File(path).exists()) {
                Bitmap bmp = BitmapUtils.decodeBitmap(path, activity.getTargetWidth(), activity.getTargetHeight());
                if (bmp != null) {
                    activity.getPhotoView().setMaxScale(9);
                    activity.getPhotoView().setImageBitmap(bmp);
                } else {
                    activity.getPhotoView().setImageResource(R.mipmap.jmui_picture_not_found);
                }
            } else {
                // A path with no file on disk is treated as a key into the bitmap cache.
                Bitmap bitmap = BitmapCache.getInstance().getBitmap(path);
                if (bitmap != null) {
                    activity.getPhotoView().setMaxScale(9);
                    activity.getPhotoView().setImageBitmap(bitmap);
                } else {
                    activity.getPhotoView().setImageResource(R.mipmap.jmui_picture_not_found);
                }
            }
        } else {
            activity.getPhotoView().setImageResource(R.mipmap.jmui_picture_not_found);
        }
        container.addView(activity.getPhotoView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The long click is bound with the raw path, which may be null.
        activity.bindLongClick(activity.getPhotoView(), path);
        return activity.getPhotoView();
    }

}
