/*
 * Feeds a RecyclerView from one untyped list that mixes section titles (String),
 * PersonalResumeEntity rows and BeanOther rows, plus a footer that is not stored in the list.
 * getItemViewType picks the view type from each element's runtime class, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the element back according to the
 * holder's class. addRecycleItems and addOthers append to the list and refresh everything. When
 * the adapter is attached to a grid, it installs a span size lookup built from itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.ImageOptions;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.BeanOther;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.RecycleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any element that is not a PersonalResumeEntity or a BeanOther is typed as a header and cast
     * to String when bound.
     */
    public List<Object> items = new ArrayList<>();
    public Context context;

    public MixedListAdapter.OnItemClickListener itemClickListener;

    public MixedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after the current items. The footer's position is always computed as one past the
     * last item, so it stays at the bottom.
     */
    public void addOthers(List<BeanOther> others) {
        items.addAll(others);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MixedListAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // Header, resume and other positions index items directly, because the footer is the
            // only extra row and it comes last.
            HeaderViewHolder.getTextView(holder).setText(((String) items.get(position)));
        } else if (viewHolder instanceof ResumeViewHolder) {
            HomeItemEntity.PersonalResumeEntity entity = (HomeItemEntity.PersonalResumeEntity) items.get(position);
            ResumeViewHolder holder = (ResumeViewHolder) viewHolder;
            holder.nameView.setText(entity.getName());

            // The click listener is attached only if one was registered before this bind.
            // getLayoutPosition is read at tap time, so the reported position follows the row's
            // current place and not the position it was bound at.
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    int pos = viewHolder.getLayoutPosition();
                    itemClickListener.onItemClick(viewHolder.itemView, pos);
                });
            }

            // Glide loads the photo into the logo view with the circle options. The other-item
            // branch below uses the plain options instead.
            com.bumptech.glide.Glide.with(context).load(entity.getPhoto())
                    .apply(ImageOptions.getInstance().getCircleOptions()).into(holder.logoView);
        } else if (viewHolder instanceof OtherViewHolder) {
            BeanOther other = (BeanOther) items.get(position);
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    int pos = viewHolder.getLayoutPosition();
                    itemClickListener.onItemClick(viewHolder.itemView, pos);
                });
            }
            OtherViewHolder holder = ((OtherViewHolder) viewHolder);
            holder.nameView.setText(other.getName());
            com.bumptech.glide.Glide.with(context).load(other.getImage())
                    .apply(ImageOptions.getInstance().getPlainOptions()).into(holder.imageView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only for a GridLayoutManager. Any other layout manager keeps its
        // own span handling.
        if (layoutManager instanceof GridLayoutManager)
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new MixedListSpanSizeLookup(this));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // These type codes must match the values getItemViewType returns.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_group_header, viewGroup, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_home_resume_list, viewGroup, false);
            return new ResumeViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_other, viewGroup, false);
            return new OtherViewHolder(view);
        } else {
            // Type 3 and any unknown type both inflate the same footer layout. They use the
            // adapter's context rather than the parent's.
            View view;
            if (viewType == 3) {
                view = LayoutInflater.from(this.context).inflate(R.layout.item_foot, viewGroup, false);
                return new FooterViewHolder(view);
            }

            view = LayoutInflater.from(this.context).inflate(R.layout.item_foot, viewGroup, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still reports a count of 1.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, one past the last item. With no items, only the
        // footer is shown.
        if (position + 1 == getItemCount())
            return 3;
        // Resume entities are checked before BeanOther, and anything that matches neither is
        // treated as a header.
        if (items.get(position) instanceof HomeItemEntity.PersonalResumeEntity)
            return 1;
        if (items.get(position) instanceof BeanOther)
            return 2;
        return 0;
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it appear only after a
     * notify call.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * Each product contributes its title followed by its resumes, and then the whole other list is
     * added. For example, products A with two resumes and B with two resumes, plus three others,
     * give A, r1, r2, B, r3, r4, o1, o2, o3, for 10 rows including the footer. Repeated calls
     * append again rather than replace.
     */
    public void addRecycleItems(RecycleItemEntity entities) {
        for (int i = 0; i < entities.getProductList().size(); i++) {
            HomeItemEntity entity = entities.getProductList().get(i);
            items.add(entity.getTitle());
            items.addAll(entity.getResumelist());
        }
        items.addAll(entities.getOtherList());
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public class ResumeViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView, jobStateView, baseInfoView, dateTimeView;

        public ResumeViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.item_resume_img_logo);
            nameView = (TextView) itemView.findViewById(R.id.item_index_resume_nick_name);
            jobStateView = (TextView) itemView.findViewById(R.id.item_job_state);
            baseInfoView = (TextView) itemView.findViewById(R.id.item_base_info);
            dateTimeView = (TextView) itemView.findViewById(R.id.item_date_time);
        }
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_other);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
        }

        /**
         * Static accessor that returns the same view as holder.textView.
         */
        public static TextView getTextView(HeaderViewHolder holder) {
            return holder.textView;
        }
    }

    /**
     * Holds no views, and onBindViewHolder binds nothing for it, so the footer shows its layout
     * exactly as inflated.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
