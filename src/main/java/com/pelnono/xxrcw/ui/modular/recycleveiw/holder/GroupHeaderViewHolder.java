/*
 * Binds a section header with a label and an optional "more" text and icon. bindHeader sets the
 * label from the group's name and shows the "more" pair only when the group's image URL field is
 * non-empty, writing that field's value as the "more" text. The context must be set before
 * binding, because the icon drawable is loaded from it.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.network.util.StringUtils;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.GroupListBean;

public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView label;
    public ImageView moreIcon;
    public TextView moreText;

    public Context context;

    public GroupHeaderViewHolder(View itemView) {
        super(itemView);

        label = itemView.findViewById(R.id.recycle_home_header_label);
        moreText = itemView.findViewById(R.id.recycle_home_header_more_tex);
        moreIcon = itemView.findViewById(R.id.recycle_home_header_more_iv);
    }

    public void bindHeader(GroupListBean.GroupInfo2 info) {
        label.setText(info.getName());
        moreIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_more));

        // Text and icon are shown or hidden together, so the header never shows one without the
        // other.
        if (!StringUtils.isEmpty(info.getImageUrl())) {
            moreText.setText(info.getImageUrl());
            moreText.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        }
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
