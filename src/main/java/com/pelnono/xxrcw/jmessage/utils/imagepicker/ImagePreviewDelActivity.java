/*
 * Previews already chosen images and lets the user delete them one at a time. onCreate copies
 * every item with a path from the Intent into images, so an empty trailing "add" entry is not
 * shown. The inner adapter decodes each page at screen size when the pager creates it. Delete
 * removes the page on screen and refreshes the adapter; back, or deleting the last image, returns
 * the remaining list with RESULT_CODE_BACK.
 */
package com.pelnono.xxrcw.jmessage.utils.imagepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.im.image2.BitmapUtils;
import app.im.widget.ZoomImageView;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的预览：左右翻看（可缩放），"删除"去掉当前一张。返回时以结果码 RESULT_CODE_BACK 带回剩下的图片（"extra_image_items"）
 */
public class ImagePreviewDelActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result code for the remaining list; it is set in onBackPressed, which both Back and deleting
     * the last image go through.
     */
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    /**
     * Pages, title and the result are all built from this list, so removing an item here is the
     * whole delete.
     */
    public final ArrayList<ImageItem> images = new ArrayList<>();
    public ViewPager viewPager;
    public TextView titleView;
    public ImagePageAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_del);
        Serializable list = getIntent().getSerializableExtra(EXTRA_IMAGE_ITEMS);
        if (list instanceof List) {
            for (ImageItem item : (List<ImageItem>) list) {
                // 列表末尾可能带着"添加"用的空项
                if (item != null && item.path != null) {
                    images.add(item);
                }
            }
        }
        viewPager = (ViewPager) findViewById(R.id.preview_del_pager);
        titleView = (TextView) findViewById(R.id.preview_del_title);
        findViewById(R.id.preview_del_back).setOnClickListener(this);
        findViewById(R.id.preview_del_delete).setOnClickListener(this);
        adapter = new ImagePageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        int position = getIntent().getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0);
        // Clamps the start page into range: 5 with 3 images opens page 2, and with no images min
        // gives -1 and max lifts it to 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        // Called here as well because the page change listener may not run for the first page set
        // without scrolling.
        updateTitle();
    }

    public final void updateTitle() {
        // One-based counter such as "2/3", and an empty title when no images remain.
        titleView.setText(images.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_del_back) {
            onBackPressed();
        } else if (id == R.id.preview_del_delete) {
            deleteCurrent();
        }
    }

    public final void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        // Removes by index, the page currently on screen.
        images.remove(viewPager.getCurrentItem());
        if (images.isEmpty()) {
            // Deleting the last image closes the screen at once, returning an empty list.
            onBackPressed();
            return;
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so pages after
        // the deleted one show the images that moved down.
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The list returned is the one after all deletions, sent even when nothing was deleted.
        intent.putExtra(EXTRA_IMAGE_ITEMS, images);
        setResult(RESULT_CODE_BACK, intent);
        finish();
    }

    public class ImagePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView view = new ZoomImageView(false, ImagePreviewDelActivity.this);
            // Lets the user zoom in up to four times.
            view.setMaxScale(4);
            // Decodes at the display's full size; each page is decoded again whenever the pager
            // re-creates it.
            Bitmap bitmap = BitmapUtils.decodeBitmap(images.get(position).path,
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            // A file that cannot be decoded leaves the page blank.
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page after
            // notifyDataSetChanged instead of keeping views by position.
            return POSITION_NONE;
        }
    }
}
