package com.pelnono.library.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter: each row view is put in a SwipeMenuLayout together with the menu the
 * list's SwipeMenuCreator makes for the row's view type. A menu button click goes to the list's
 * OnMenuItemClickListener; unless it returns true the row's menu closes.
 */
public class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

    public final SwipeMenuListView listView;
    public final Context mContext;
    public final ListAdapter mAdapter;

    public SwipeMenuAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
        this.listView = listView;
        this.mContext = context;
        this.mAdapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            layout.setPosition(position);
            mAdapter.getView(position, layout.getContentView(), parent);
        } else {
            View contentView = mAdapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(mContext);
            menu.setViewType(getItemViewType(position));
            createMenu(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(contentView, menuView, listView.getCloseInterpolator(), listView.getOpenInterpolator());
            layout.setPosition(position);
        }
        return layout;
    }

    public final void createMenu(SwipeMenu menu) {
        SwipeMenuCreator creator = SwipeMenuListView.getMenuCreator(listView);
        if (creator != null) {
            creator.create(menu);
        }
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        SwipeMenuListView.OnMenuItemClickListener listener = SwipeMenuListView.getMenuItemClickListener(listView);
        boolean keepOpen = listener != null && listener.onMenuItemClick(view.getPosition(), menu, index);
        SwipeMenuLayout touchView = SwipeMenuListView.getTouchView(listView);
        if (!keepOpen && touchView != null) {
            touchView.smoothCloseMenu();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }
}
