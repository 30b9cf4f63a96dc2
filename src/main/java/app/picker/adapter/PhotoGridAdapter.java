/*
 * Fills a grid with square photo thumbnails a quarter of the screen width wide, each with an
 * optional tap area for selection. Every bind gives that area a SelectClickListener. The listener
 * flips the PhotoInfo's chosen flag, changes selectedCount within maxSelect through the static
 * accessors, repaints only that cell with updateSelectIcon, and reports the photo to the callback.
 * The chosen flags live on each PhotoInfo while the count lives here, so setSelectedCount must
 * stay in step with the flags.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.picker.image.util.ImageTarget;
import app.picker.image.util.PickerImageLoader;
import app.picker.image.util.ScreenUtil;
import app.picker.image.util.ThumbnailHelper;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.pickerimage.fragment.PickerImageFragment;
import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    public List<PhotoInfo> list;
    public GridView gridView;
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Starts from the constructor's count and is then changed by SelectClickListener or
     * setSelectedCount.
     */
    public int selectedCount = 0;
    public boolean showSelect;
    /**
     * Read once at construction. For example, a 1080 px screen gives 270 px cells and a 135 px
     * select area.
     */
    public int width = ScreenUtil.screenWidth / 4;
    public int maxSelect;
    public PickerImageFragment.OnPhotoSelectClickListener callback;

    public PhotoGridAdapter(Context context, List<PhotoInfo> list, GridView gridView, boolean showSelect, int count, int max) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.gridView = gridView;
        this.showSelect = showSelect;
        this.selectedCount = count;
        this.maxSelect = max;
        // The callback is still null during construction, so the context is always cast here. A
        // context that does not implement OnPhotoSelectClickListener throws ClassCastException.
        if (null == callback) {
            callback = (PickerImageFragment.OnPhotoSelectClickListener) context;
        }
    }

    /**
     * These static accessors give SelectClickListener the adapter's state.
     */
    public static List getList(PhotoGridAdapter adapter) {
        return adapter.list;
    }

    public static int getSelectedCount(PhotoGridAdapter adapter) {
        return adapter.selectedCount;
    }

    /**
     * Postfix increment returns the old value: with 2 selected it returns 2 and leaves 3.
     */
    public static int incrementSelected(PhotoGridAdapter adapter) {
        return adapter.selectedCount++;
    }

    /**
     * Also postfix: it returns the count before decreasing it.
     */
    public static int decrementSelected(PhotoGridAdapter adapter) {
        return adapter.selectedCount--;
    }

    public static int getMaxSelect(PhotoGridAdapter adapter) {
        return adapter.maxSelect;
    }

    public static Context getContext(PhotoGridAdapter adapter) {
        return adapter.mContext;
    }

    public static PickerImageFragment.OnPhotoSelectClickListener getCallback(PhotoGridAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Converts adapter position i to a child index by subtracting the first visible position, so
     * first visible 8 and i 10 gives child 2. Position i must be on screen for getChildAt to
     * return its cell.
     */
    public void updateSelectIcon(int i) {
        int firstVisiblePosition = this.gridView.getFirstVisiblePosition();
        GridHolder holder = (GridHolder) gridView.getChildAt(i - firstVisiblePosition).getTag();
        if (list.get(i).isChoose()) {
            holder.selectIcon.setImageResource(R.mipmap.picker_image_selected);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.picker_image_normal);
        }
    }

    /**
     * Sets only the count; the PhotoInfo flags are not touched.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        GridHolder holder;
        if (view == null) {
            holder = new GridHolder();
            view = inflater.inflate(R.layout.layout_jchat_picker_photo_grid_item, null);
            holder.image = (ImageView) view.findViewById(R.id.picker_photo_grid_item_img);
            holder.selectIcon = (ImageView) view.findViewById(R.id.picker_photo_grid_item_select);
            holder.selectLayout = (RelativeLayout) view.findViewById(R.id.picker_photo_grid_item_select_hotpot);
            view.setTag(holder);
        } else {
            holder = (GridHolder) view.getTag();
        }
        // When selection is off, the whole select area is hidden, not just its icon.
        if (showSelect) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        // The select area is a square half the cell's width.
        ViewGroup.LayoutParams params = holder.selectLayout.getLayoutParams();
        params.width = width / 2;
        params.height = width / 2;
        holder.selectLayout.setLayoutParams(params);
        // A fresh listener on every bind keeps a recycled cell tied to its current position.
        holder.selectLayout.setOnClickListener(new SelectClickListener(this, position));

        // The icon is reset on every bind because a recycled cell may still show the previous
        // photo's state.
        if (list.get(position).isChoose()) {
            holder.selectIcon.setImageResource(R.mipmap.picker_image_selected);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.picker_image_normal);
        }
        // The image is forced to a width-by-width square.
        params = holder.image.getLayoutParams();
        params.width = width;
        params.height = width;
        holder.image.setLayoutParams(params);

        PhotoInfo photoInfo = list.get(position);
        if (photoInfo != null) {
            PickerImageLoader.display(ThumbnailHelper.getThumbnailUri(photoInfo.getImageId(), photoInfo.getFilePath()), new ImageTarget(holder.image, photoInfo.getAbsolutePath()),
                    R.mipmap.default_image);
        }

        return view;
    }

    /**
     * Caches a cell's image, select icon and select area for recycling.
     */
    public class GridHolder {
        public ImageView image;
        public ImageView selectIcon;
        public RelativeLayout selectLayout;
    }

}
