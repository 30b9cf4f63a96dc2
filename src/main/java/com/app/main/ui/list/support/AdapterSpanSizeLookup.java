package com.app.main.ui.list.support;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelnono.xxrcw.ui.modular.recycleveiw.RecycleViewAdapter;

/**
 * Spans of the home list on its 8-column grid: shortcut functions and grid-style companies take a
 * quarter of a row, every other row the whole width.
 */
public class AdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public static final int FULL_SPAN = 8;
    public static final int QUARTER_SPAN = 2;

    public final RecycleViewAdapter adapter;

    public AdapterSpanSizeLookup(RecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        if (type == RecycleViewAdapter.TYPE_FUNCTIONS) {
            return QUARTER_SPAN;
        }
        if (type == RecycleViewAdapter.TYPE_COMPANY && RecycleViewAdapter.getCompanyStyleOf(adapter) == 0) {
            return QUARTER_SPAN;
        }
        return FULL_SPAN;
    }
}
