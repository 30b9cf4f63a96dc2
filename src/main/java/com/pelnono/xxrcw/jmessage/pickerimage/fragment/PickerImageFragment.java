/*
 * Shows one album's photos as a four-column grid backed by a PhotoGridAdapter. setPhotos can be
 * called before or after the view exists: it stores the data and rebuilds the adapter only once
 * onCreateView has created the grid, and onCreateView binds whatever was stored. A tap on a cell
 * is passed to the host activity, which is cast to OnPhotoSelectClickListener, together with the
 * whole photo list and the cell position. updateSelected passes a selection count changed
 * elsewhere to the current adapter without rebuilding it.
 */
package com.pelnono.xxrcw.jmessage.pickerimage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.picker.adapter.PhotoGridAdapter;

import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册的图片格子：每行4张，可多选时每格右上角有选择框。宿主页面须实现 OnPhotoSelectClickListener
 */
public class PickerImageFragment extends Fragment {

    public interface OnPhotoSelectClickListener {
        /**
         * 选择框被点（图片的选中状态已改变）
         */
        void onPhotoSelectClick(PhotoInfo photo);

        /**
         * 图片被点
         */
        void onPhotoSingleClick(List<PhotoInfo> photos, int position);
    }

    public List<PhotoInfo> photos = new ArrayList<>();
    public boolean showSelect;
    /**
     * The number already selected, handed to the adapter with maxSelect.
     */
    public int selectedCount;
    public int maxSelect;
    public GridView gridView;
    public PhotoGridAdapter adapter;

    public void setPhotos(List<PhotoInfo> photos, boolean showSelect, int selectedCount, int maxSelect) {
        this.photos = photos;
        this.showSelect = showSelect;
        this.selectedCount = selectedCount;
        this.maxSelect = maxSelect;
        if (gridView != null) {
            bind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(getActivity());
        gridView.setNumColumns(4);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The host activity is looked up on each click, so a recreated host receives later clicks.
        gridView.setOnItemClickListener((parent, view, position, id) ->
                ((OnPhotoSelectClickListener) getActivity()).onPhotoSingleClick(photos, position));
        bind();
        return gridView;
    }

    public final void bind() {
        // A new adapter is made on every bind, so any state held by the previous adapter is
        // dropped.
        adapter = new PhotoGridAdapter(getActivity(), photos, gridView, showSelect, selectedCount, maxSelect);
        gridView.setAdapter(adapter);
    }

    /**
     * 选中状态在别处（预览页）改变后刷新
     */
    public void updateSelected(int selectedCount) {
        this.selectedCount = selectedCount;
        // Before the view exists only the field changes, and the next bind passes the new count to
        // the new adapter.
        if (adapter != null) {
            adapter.setSelectedCount(selectedCount);
            adapter.notifyDataSetChanged();
        }
    }
}
