/*
 * Shows picked images in a RecyclerView plus an optional trailing add button, capped at maxCount
 * entries. setData copies the images and appends an empty ImageItem as the add slot only when
 * fewer than maxCount images are given; showAddButton records this so bind and getDisplayData can
 * tell the slot apart. Each holder stores the position it was bound to, -1 for the add slot, and
 * its click and delete handlers report that stored value to the listeners.
 */
package com.pelnono.xxrcw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image2.ImageOptions;
import app.modules.base.util.picker.file.ImageFileUtils;
import app.modules.base.util.picker.file.ImagePathUtils;
import app.modules.base.util.picker.file.ImageUriUtils;
import app.modules.main.support.activity.ActivityChecker;
import com.bumptech.glide.Glide;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    /**
     * Equals the position a holder reports when the add slot is clicked.
     */
    public static final int ADD_BUTTON_POSITION = -1;
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Images followed, when showAddButton is true, by one empty placeholder item at the end;
     * assigned by setData.
     */
    public List<ImageItem> mData;
    public int maxCount;
    public boolean showAddButton;
    /**
     * When true, non-GIF images load through the uri string from ImageUriUtils instead of the raw
     * path.
     */
    public boolean thumbnailEnabled = ImagePathUtils.useUriPath();
    public OnPicClickListener listener;
    public OnPicDeleteListener deleteListener;

    @Override
    public int getItemCount() {
        // Includes the add slot when it is present.
        return mData.size();
    }

    public ImagePickerAdapter(Context context, int maxCount) {
        mContext = context;
        this.maxCount = maxCount;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The data argument is copied through setData.
     */
    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxCount) {
        mContext = context;
        this.maxCount = maxCount;
        mInflater = LayoutInflater.from(context);
        if (data != null) {
            setData(data);
        }
    }

    public List<ImageItem> getDisplayData() {
        if (showAddButton) {
            // Copies the list without the trailing placeholder, e.g. 3 images plus the slot give a
            // 3-item list; without the slot the live list itself is returned.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    public void setData(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // Checked right after copying, so it compares the image count alone: with maxCount 9, 3
        // images get a slot (4 rows, slot at position 3) while 9 images get none.
        if (getItemCount() < maxCount) {
            mData.add(new ImageItem());
            showAddButton = true;
        } else {
            showAddButton = false;
        }
        notifyDataSetChanged();
    }

    public OnPicDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setOnItemClickListener(OnPicClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_img;
        public ImageView iv_del;
        /**
         * Rewritten on every bind and read by the click lambdas at click time, so a recycled
         * holder reports its newest position.
         */
        public int position;

        public SelectedPicViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            iv_del = view.findViewById(R.id.iv_del);
        }

        public void bind(int position) {
            ImageItem itemData = mData.get(position);
            // The placeholder's empty ImageItem is never loaded; the slot shows the add drawable
            // with delete hidden.
            if (showAddButton && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                iv_del.setVisibility(View.GONE);
                this.position = -1;
            } else {
                // GIFs take the raw-path branch even when thumbnailEnabled is set.
                boolean isGif = ImageFileUtils.isGif(mContext, itemData.path);
                if (thumbnailEnabled && !isGif) {
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // context; loading is skipped while ActivityChecker reports that activity
                    // destroyed.
                    if (!ActivityChecker.getInstance().isDestroyed((Activity) mContext)) {
                        String uriString = ImageUriUtils.getUriString(mContext, itemData.path);
                        Glide.with(mContext)
                                .load(uriString)
                                .apply(ImageOptions.getInstance().getPlainOptions())
                                .into(iv_img);
                    }
                } else {
                    if (!ActivityChecker.getInstance().isDestroyed((Activity) mContext)) {
                        Glide.with(mContext).load(itemData.path).apply(ImageOptions.getInstance().getPlainOptions()).into(iv_img);
                    }
                }
                iv_del.setVisibility(View.VISIBLE);
                this.position = position;
            }
            // 点击时传入的是当前记录的位置，添加按钮为 -1
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPicClick(v, this.position);
                }
            });
            // Delete reports the same stored position; its button is hidden on the add slot, so
            // only image positions arrive here.
            iv_del.setOnClickListener(v -> {
                if (getDeleteListener() != null) {
                    deleteListener.onPicDelete(v, this.position);
                }
            });
        }
    }

    public void setOnDeleteListener(OnPicDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnPicClickListener {
        void onPicClick(View view, int position);
    }

    public interface OnPicDeleteListener {
        void onPicDelete(View view, int position);
    }
}
