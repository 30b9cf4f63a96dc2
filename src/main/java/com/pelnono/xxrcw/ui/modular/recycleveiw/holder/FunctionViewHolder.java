/*
 * Binds an entry made of an icon and a title, either from a FunctionBean or from a group's child
 * bean. Both binds set the title and start a Glide load when a remote icon is given; bindFunction
 * can instead show a bundled drawable. The context must be set first, because Glide and the
 * drawable lookup use it.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.image2.ImageOptions;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.FunctionBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.GroupListBean;

public class FunctionViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;
    public Context context;

    public FunctionViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_resume_img_logo);
        title = itemView.findViewById(R.id.item_index_resume_nick_name);
    }

    public void bindFunction(FunctionBean function){
        title.setText(function.getTitle());
        if (!TextUtils.isEmpty(function.getIcon())){
            Glide.with(getContext()).load(function.getIcon())
                    .apply(ImageOptions.getInstance().getPlainOptions())
                    .into(icon);
        }

        // a local drawable resource overrides the loaded icon
        if (function.getIconId() > 0){
            // Clearing cancels any Glide load started above for this view, so a late remote image
            // cannot replace the local drawable.
            Glide.with(getContext()).clear(icon);
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(),function.getIconId()));
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * With an empty icon no load is started, so the view keeps whatever image it already holds.
     */
    public void bindChild(GroupListBean.ChildBean function) {
        title.setText(function.getTitle());
        if (!TextUtils.isEmpty(function.getIcon())){
            Glide.with(getContext()).load(function.getIcon())
                    .apply(ImageOptions.getInstance().getPlainOptions())
                    .into(icon);
        }
    }
}
