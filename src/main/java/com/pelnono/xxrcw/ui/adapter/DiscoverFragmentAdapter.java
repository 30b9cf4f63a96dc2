/*
 * Shows one mixed RecyclerView list built from a single List<Object>: String entries render as
 * group titles, PersonalResumeEntity entries as resume rows with a round photo, BeanOther entries
 * as image tiles, and one extra footer row always follows the data. getItemViewType picks the type
 * from each element's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the element back to fill it. addRecycleItems and addOtherList append to the shared data
 * list and refresh the whole list. When attached to a GridLayoutManager, span sizes let BeanOther
 * tiles share a row while the other types fill one.
 */
package com.pelnono.xxrcw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image2.ImageOptions;
import com.bumptech.glide.Glide;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.BeanOther;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.RecycleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现列表适配器：分组标题、简历、其他项和底部项混合展示
 */
public class DiscoverFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; getItemViewType, onCreateViewHolder and the span lookup all switch on them,
     * so each must stay distinct.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_FOOT = 3;
    /**
     * Positions 0 to size-1 map one-to-one onto this list; anything that is neither a
     * PersonalResumeEntity nor a BeanOther is treated as a header and bound with a String cast, so
     * such entries must be Strings.
     */
    public List<Object> data = new ArrayList<>();
    public Context context;
    /**
     * A listener reaches a row only if it is set before that row is bound, because
     * onBindViewHolder installs click handlers only when this is non-null.
     */
    public OnItemClickListener itemClickListener;

    public DiscoverFragmentAdapter(Context context) {
        this.context = context;
    }

    public List<Object> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // One more than data for the footer, so an empty list still shows a single footer row and
        // the count is 1.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra last position always renders as the footer, after every element of data.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        }
        // Class checks run in this order; e.g. data ["A", resume, other] gives HEAD, PRODUCT,
        // OTHER, then FOOT at position 3.
        if (data.get(position) instanceof HomeItemEntity.PersonalResumeEntity) {
            return TYPE_PRODUCT;
        } else if (data.get(position) instanceof BeanOther) {
            return TYPE_OTHER;
        } else {
            return TYPE_HEAD;
        }
    }

    public void setData(List<Object> data) {
        // Keeps the caller's list itself without copying or notifying, so later appends go into
        // that list and the caller must refresh the view.
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; other layout managers ignore spans.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 0;
                    switch (getItemViewType(position)) {
                        case TYPE_HEAD:
                            spanSize = 4;
                            break;
                        case TYPE_FOOT:
                            spanSize = 4;
                            break;
                        case TYPE_PRODUCT:
                            spanSize = 4;
                            break;
                        case TYPE_OTHER:
                            // BeanOther tiles take 2 spans and every other type 4; in a 4-span
                            // grid two tiles share a row while titles, resumes and the footer each
                            // fill one.
                            spanSize = 2;
                            break;
                        default:
                            spanSize = 4;
                            break;
                    }
                    return spanSize;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holder matches no branch and binds nothing.
        if (viewHolder instanceof ProductHeadViewHolder) {
            ((ProductHeadViewHolder) viewHolder).titleView.setText((String) data.get(position));
        } else if (viewHolder instanceof ProductViewHolder) {
            HomeItemEntity.PersonalResumeEntity bean = (HomeItemEntity.PersonalResumeEntity) data.get(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
            productViewHolder.nameText.setText(bean.getName());
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than captured at bind, so the
                    // reported index matches the row's current layout position, which also indexes
                    // data.
                    int pos = viewHolder.getLayoutPosition();
                    itemClickListener.onItemClick(viewHolder.itemView, pos);
                });
            }
            Glide.with(context).load(bean.getPhoto()).apply(ImageOptions.getInstance().getCircleOptions()).into(productViewHolder.photoView);
        } else if (viewHolder instanceof OtherViewHolder) {
            BeanOther bean = (BeanOther) data.get(position);
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    int pos = viewHolder.getLayoutPosition();
                    itemClickListener.onItemClick(viewHolder.itemView, pos);
                });
            }
            OtherViewHolder otherViewHolder = (OtherViewHolder) viewHolder;
            otherViewHolder.tv_name.setText(bean.getName());
            Glide.with(context).load(bean.getImage()).apply(ImageOptions.getInstance().getPlainOptions()).into(otherViewHolder.image_other);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new ProductHeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_header_suspension, viewGroup, false));
        } else if (viewType == TYPE_PRODUCT) {
            return new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_resume_list, viewGroup, false));
        } else if (viewType == TYPE_OTHER) {
            return new OtherViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_other, viewGroup, false));
        } else if (viewType == TYPE_FOOT) {
            // The footer inflates with the adapter's context instead of the parent's; the else
            // branch gives any unknown view type the footer layout too.
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, viewGroup, false);
            return new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, viewGroup, false);
            return new FootViewHolder(view);
        }
    }

    public void addOtherList(List<BeanOther> otherList) {
        // Appends after the current last element; the footer stays after the new elements.
        data.addAll(otherList);
        // Rebinds every row, including the footer, whose position moves by the number of items
        // added.
        notifyDataSetChanged();
    }

    public class ProductHeadViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ProductHeadViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView nameText;
        public TextView subtitleText;

        public TextView item_job_state;
        public TextView item_base_info;
        public TextView item_date_time;


        public ProductViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.item_resume_img_logo);
            nameText = view.findViewById(R.id.item_index_resume_nick_name);

            item_job_state = view.findViewById(R.id.item_job_state);
            item_base_info = view.findViewById(R.id.item_base_info);
            item_date_time = view.findViewById(R.id.item_date_time);
        }
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_other;
        public TextView tv_name;

        public OtherViewHolder(View view) {
            super(view);
            image_other = view.findViewById(R.id.image_other);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the clicked row's view and its layout position, an index into getData() for resume
     * and other rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 依次添加每组的标题和简历列表，最后添加其他项
     */
    public void addRecycleItems(RecycleItemEntity entity) {
        // Each group's title string goes in before its resumes; e.g. group A with 3 resumes and B
        // with 1, plus 2 other items, yields [A, r, r, r, B, r, o, o] with the footer at position
        // 8.
        for (int i = 0; i < entity.getProductList().size(); i++) {
            HomeItemEntity item = entity.getProductList().get(i);
            data.add(item.getTitle());
            data.addAll(item.getResumelist());
        }
        //添加其他项的数据
        data.addAll(entity.getOtherList());
        // Other items follow all groups; the footer comes after them.
        notifyDataSetChanged();
    }
}
