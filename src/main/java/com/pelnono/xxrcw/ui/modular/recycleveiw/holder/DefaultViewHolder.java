package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row for positions the adapter has no item type for, e.g. the "load more" row after a full page.
 */
public class DefaultViewHolder extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
