/*
 * Shows browse-history entries in a RecyclerView, with one extra footer row after the last entry.
 * getItemViewType maps each entry's datatype id to one of three row kinds. onCreateViewHolder
 * inflates a holder for that kind, and onBindViewHolder fills the row and attaches the click and
 * long-click listeners held by the adapter. The inner holder classes read the adapter's shared
 * items list and context directly. The footer shows either a loading or a completed layout,
 * depending on the loadCompleted flag.
 */
package com.pelnono.xxrcw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.modules.main.support.activity.ActivityChecker;
import app.image2.ImageOptions;

import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.ListGroupEntity;

import java.util.List;
import java.util.Objects;

/**
 * @Description: 浏览记录列表适配器
 */
public class BrowseRecordsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by the adapter and every inner holder. A null list yields zero rows, so not even the
     * footer is drawn.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;
    /**
     * Any datatype id that matches neither record constant falls back to TYPE_INTERVIEW.
     * TYPE_FOOT's value of 4 is kept distinct from the three entry kinds.
     */
    public static final int TYPE_INTERVIEW = 0;
    public static final int TYPE_POSITION_RECORD = 1;
    public static final int TYPE_RECORD = 2;
    public static final int TYPE_FOOT = 4;
    
    /**
     * Read only when the footer row is bound, so changing it has no visible effect until that row
     * is rebound.
     */
    public boolean loadCompleted = false;
    public BrowseRecordsListAdapter.OnItemLongClickListener onItemLongClickListener;
    public BrowseRecordsListAdapter.OnItemClickListener mListener;
    
    public Context context;
    
    /**
     * getItems returns the field's current value, so the list stays null, and the adapter empty,
     * until setItems is called.
     */
    public BrowseRecordsListAdapter(Context context) {
        this.context = context;
        items = getItems();
    }
    
    private List<ListGroupEntity.ItemBeanEntity> getItems() {
        return items;
    }
    
    private boolean isLoadCompleted() {
        return loadCompleted;
    }
    
    public void setLoadCompleted(boolean status) {
        this.loadCompleted = status;
    }
    
    @Override
    public int getItemCount() {
        // The extra slot is the footer. For example, 5 entries give 6 rows, with index 5 as the
        // footer, while a null list gives 0 rows.
        return items == null ? 0 : items.size() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, because items.get(items.size()) would throw
        // IndexOutOfBoundsException.
        if (position == items.size()) {
            return TYPE_FOOT;
        }
        ListGroupEntity.ItemBeanEntity entity = items.get(position);
        
        // Calling equals on the constant means a null datatype id does not throw and the entry
        // becomes TYPE_INTERVIEW.
        if (AppConstants.positionRecordDatatype.equals(entity.getDatatypeid())) {
            return TYPE_POSITION_RECORD;
        } else if (AppConstants.companyRecordDatatype.equals(entity.getDatatypeid())) {
            return TYPE_RECORD;
        }
        
        return TYPE_INTERVIEW;
    }
    
    public BrowseRecordsListAdapter.OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }
    
    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must trigger
     * the refresh.
     */
    public void setItems(List<ListGroupEntity.ItemBeanEntity> items) {
        this.items = items;
        
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The click handler captures the position of this bind, so rows must be
        // rebound after items shift for the reported index to stay current.
        final int pos = position;
        // Each holder class matches only one of these independent instanceof checks, so exactly
        // one branch runs per row.
        if (holder instanceof PositionRecordViewHolder) {
            PositionRecordViewHolder viewHolder = (PositionRecordViewHolder) holder;
            viewHolder.setData(pos);
            // The listener fields are read at bind time. A listener set later reaches only rows
            // bound after it was set, and rows bound while it was null keep no handler until they
            // are rebound.
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(pos));
            }
            if (onItemLongClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(v -> {
                    onItemLongClickListener.onItemLongClick(position, v);
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                });
            }
        }
        
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            viewHolder.setData(pos);
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(pos));
            }
            if (onItemLongClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(v -> {
                    onItemLongClickListener.onItemLongClick(position, v);
                    return true;
                });
            }
        }
        
        if (holder instanceof InterviewViewHolder) {
            ((InterviewViewHolder) holder).bindData(pos);
        }
        
        // The footer is refreshed on every bind of its position, which is how a change to
        // loadCompleted becomes visible.
        if (holder instanceof BrowseRecordsListAdapter.FootViewHolder) {
            BrowseRecordsListAdapter.FootViewHolder viewHolder = (BrowseRecordsListAdapter.FootViewHolder) holder;
            viewHolder.showLoadState(isLoadCompleted());
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The two record kinds share one layout and differ only in the holder class that binds it.
        if (viewType == TYPE_FOOT) {
            return new BrowseRecordsListAdapter.FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false));
        }

        if (viewType == TYPE_POSITION_RECORD) {
            return new PositionRecordViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_position_browse_record, parent, false));
        }
        if (viewType == TYPE_RECORD) {
            return new RecordViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_position_browse_record, parent, false));
        }
        
        // Reached for TYPE_INTERVIEW and for any viewType not handled above.
        return new InterviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false));
        
    }
    
    public void setOnItemClickListener(BrowseRecordsListAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
    
    public void setOnItemLongClickListener(BrowseRecordsListAdapter.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }
    
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    
    public interface OnItemLongClickListener {
        /**
         * 长按事件
         */
        void onItemLongClick(int position, View v);
    }
    
    /**
     * Switches between two sibling layouts that sit inside the footer row.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item_foot_loadmore_layout;
        public RelativeLayout item_foot_loadmore_completed;
        
        public FootViewHolder(View itemView) {
            super(itemView);
            item_foot_loadmore_layout = itemView.findViewById(R.id.item_foot_loadmore_layout);
            item_foot_loadmore_completed = itemView.findViewById(R.id.item_foot_loadmore_completed);
        }
        
        public void showLoadState(boolean isComplete) {
            // Exactly one of the two layouts is visible at any time: completed when true, loading
            // when false.
            if (isComplete) {
                item_foot_loadmore_layout.setVisibility(View.GONE);
                item_foot_loadmore_completed.setVisibility(View.VISIBLE);
            } else {
                item_foot_loadmore_layout.setVisibility(View.VISIBLE);
                item_foot_loadmore_completed.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 面试
     */
    class InterviewViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView interview_item_logo;
        public TextView interview_item_comname;
        public ImageView interview_item_state;
        public TextView interview_item_datetime;
        public TextView interview_item_jobname;
        public TextView interview_item_salary;
        
        /**
         * The views are looked up once here and reused each time a recycled holder is rebound.
         */
        public InterviewViewHolder(View itemView) {
            super(itemView);
            interview_item_logo = itemView.findViewById(R.id.interview_item_logo);
            interview_item_comname = itemView.findViewById(R.id.interview_item_comname);
            interview_item_state = itemView.findViewById(R.id.interview_item_state);
            interview_item_datetime = itemView.findViewById(R.id.interview_item_datetime);
            interview_item_jobname = itemView.findViewById(R.id.interview_item_jobname);
            interview_item_salary = itemView.findViewById(R.id.interview_item_salary);
        }
        
        /**
         * Fills the views only when the entry's runtime type is TaxonomicEntitiy. For any other
         * entry the recycled views keep whatever an earlier bind left in them.
         */
        public void bindData(int position) {
            ListGroupEntity.ItemBeanEntity entity = (ListGroupEntity.ItemBeanEntity) items.get(position);
            if (entity instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity itemEntity = (ListGroupEntity.ResultBean.TaxonomicEntitiy) entity;
                interview_item_comname.setText(itemEntity.getItem_title());
                interview_item_datetime.setText(String.format("面试时间:%s", itemEntity.getDatetime()));
                interview_item_jobname.setText(itemEntity.getJobname());
                interview_item_salary.setText(itemEntity.getSalary());
                String viewState = itemEntity.getView_state();
                // The state string selects the icon. "1" sets an icon but hides it, and any other
                // value, including null, shows the noview icon.
                if ("3".equals(viewState)) {
                    interview_item_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_invited));
                    interview_item_state.setVisibility(View.VISIBLE);
                } else if ("2".equals(viewState)) {
                    interview_item_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_pass));
                    interview_item_state.setVisibility(View.VISIBLE);
                } else if ("1".equals(viewState)) {
                    interview_item_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_todo));
                    interview_item_state.setVisibility(View.GONE);
                } else {
                    interview_item_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_noview));
                    interview_item_state.setVisibility(View.VISIBLE);
                }
                
                // Skips the image load if the activity is already destroyed. The cast requires the
                // adapter's context to be an Activity, otherwise it throws ClassCastException.
                if (ActivityChecker.getInstance().isDestroyed((Activity) context))
                    return;
                
                // Loads the logo asynchronously into the circular view using the shared plain
                // image options.
                com.bumptech.glide.Glide.with(context)
                        .load(itemEntity.getItem_icon())
                        .apply(ImageOptions.getInstance().getPlainOptions())
                        .into(interview_item_logo);
            }
        }
    }
    
    /**
     * 浏览记录
     */
    class PositionRecordViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView record_item_logo;
        public TextView comName;
        public TextView positionName;
        public TextView record_item_datatime;
        
        /**
         * Binds the same view ids as RecordViewHolder, because both are created from
         * item_position_browse_record.
         */
        public PositionRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            record_item_logo = itemView.findViewById(R.id.record_item_logo);
            comName = itemView.findViewById(R.id.record_item_comname);
            positionName = itemView.findViewById(R.id.record_item_position);
            record_item_datatime = itemView.findViewById(R.id.record_item_datatime);
        }
        
        /**
         * Fills the row from the entry at the given adapter index. Entries that are not
         * TaxonomicEntitiy leave the row untouched.
         */
        public void setData(int position) {
            ListGroupEntity.ItemBeanEntity entity = (ListGroupEntity.ItemBeanEntity) items.get(position);
            if (entity instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity itemEntity = (ListGroupEntity.ResultBean.TaxonomicEntitiy) entity;
                comName.setText(itemEntity.getItem_title());
                positionName.setText(itemEntity.getSubTitle());
                record_item_datatime.setText(String.format("浏览时间:%s", itemEntity.getDatetime()));
                // Fails with NullPointerException here if the context is null, before Glide
                // receives it. Unlike the interview row, there is no destroyed-activity check
                // before loading.
                com.bumptech.glide.Glide.with(Objects.requireNonNull(context))
                        .load(itemEntity.getItem_icon())
                        .apply(ImageOptions.getInstance().getPlainOptions())
                        .into(record_item_logo);
            }
        }
    }
    
    /**
     * Binds company-record rows. Its layout and binding match PositionRecordViewHolder, so a
     * change to one usually needs the same change in the other.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView record_item_logo;
        public TextView record_item_comname;
        public TextView record_item_position;
        public TextView record_item_datatime;
        
        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            record_item_logo = itemView.findViewById(R.id.record_item_logo);
            record_item_comname = itemView.findViewById(R.id.record_item_comname);
            record_item_position = itemView.findViewById(R.id.record_item_position);
            record_item_datatime = itemView.findViewById(R.id.record_item_datatime);
        }
        
        /**
         * Same contract as PositionRecordViewHolder.setData: the position indexes items directly,
         * and only TaxonomicEntitiy entries are drawn.
         */
        public void setData(int position) {
            ListGroupEntity.ItemBeanEntity entity = (ListGroupEntity.ItemBeanEntity) items.get(position);
            if (entity instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity itemEntity = (ListGroupEntity.ResultBean.TaxonomicEntitiy) entity;
                record_item_comname.setText(itemEntity.getItem_title());
                record_item_position.setText(itemEntity.getSubTitle());
                record_item_datatime.setText(String.format("浏览时间:%s", itemEntity.getDatetime()));
                com.bumptech.glide.Glide.with(Objects.requireNonNull(context))
                        .load(itemEntity.getItem_icon())
                        .apply(ImageOptions.getInstance().getPlainOptions())
                        .into(record_item_logo);
            }
        }
    }
}
