/*
 * Keeps items in mData and builds list rows by layout type. getView either inflates the layout
 * from getLayoutId(type) into a new row, or reuses the ViewHolder tagged on a recycled row. It
 * then passes the type, position, item, holder and reuse flag to the subclass's bindView.
 * ViewHolder caches child lookups by id, so each child is searched at most once per row view.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 通用adapter， 兼容多条目
 */

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    public LayoutInflater inflater;
    public Context mContext;
    /**
     * This is the backing list for getCount and getItem, and positions index straight into it.
     */
    public List<T> mData = new LinkedList<T>();

    public ViewHolderAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends data, first clearing the list when isClearData is true. A null list appends nothing,
     * and the adapter is refreshed in every case.
     */
    public final void setData(final List<T> data, boolean isClearData) {
        if (isClearData) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return mData.size();
    }

    @Override
    public final T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        T o = getItem(position);
        boolean isReuseView = false;
        ViewHolder holder;
        // A recycled convertView is expected to carry the ViewHolder tag set by an earlier call
        // here. isReuseView tells bindView which of the two cases happened.
        if (convertView == null) {
            isReuseView = false;
            int layoutId = getLayoutId(type);
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            isReuseView = true;
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(type, position, o, holder, isReuseView);
        return convertView;
    }

    /**
     * get layout id
     *
     * @param type type
     */
    public abstract int getLayoutId(int type);

    /**
     * 绑定数据
     *
     * @param type              type
     * @param position          position
     * @param o                 o
     * @param viewHolder        viewHolder
     */
    public abstract void bindView(int type, int position, T o, ViewHolder viewHolder, boolean isReuseView);

    @Override
    public final long getItemId(int position) {
        // Item ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    public static class ViewHolder {
        public View itemView;
        public SparseArray<View> viewCache = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int viewId, Class<T> viewType) {
            // A null lookup is cached too, but get still yields null afterwards, so a missing id
            // is searched again on each call.
            View findView = viewCache.get(viewId);
            if (findView == null) {
                findView = itemView.findViewById(viewId);
                viewCache.put(viewId, findView);
            }
            // The cast is unchecked and viewType is never consulted, so a wrong class fails where
            // the result is first used.
            return (T) findView;
        }
    }
}
