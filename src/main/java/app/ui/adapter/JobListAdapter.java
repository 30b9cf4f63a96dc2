/*
 * Drives a RecyclerView of job-related rows drawn from one list of ListGroupEntity.ItemBeanEntity.
 * Each row type comes from the item's datatype id, and once the list reaches AppConfig.pageSize
 * one trailing footer is added that shows a load-more or a load-completed layout. getItemViewType
 * turns the datatype id into a code, onCreateViewHolder turns that code into a holder and layout,
 * and onBindViewHolder calls the holder's bind and attaches the tap, long-press and action
 * listeners given through the setters. The list, the listeners and the completed flag are plain
 * fields read at bind time.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.constants.ServerUrls;
import app.image2.ImageOptions;

import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.ListGroupEntity;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setItems is called. Every holder's bind reads its row from here by adapter
     * position, and getItemCount counts null as empty.
     */
    private List<ListGroupEntity.ItemBeanEntity> mItems;
    /**
     * Read only in CollectionHolder.bind, for the cancel and apply controls, and only at the
     * moment a row is bound.
     */
    private OnItemActionListener mItemActionListener;
    /**
     * Row tap listener for interview, collection, looked-me and invitation rows; the footer never
     * gets one.
     */
    private OnItemClickListener mListener;
    /**
     * Long-press listener for interview, looked-me and invitation rows only; collection rows get
     * no long press.
     */
    private OnItemLongClickListener mLongClickListener;
    /**
     * Starts false, so a footer bound before any setLoadCompleted call shows the load-more layout.
     */
    private boolean loadCompleted = false;

    /**
     * Constructor
     */
    public JobListAdapter(Context context) {
        this.context = context;
        // getItemList returns mItems itself, which is still null at this point, so a new adapter
        // reports no rows until setItems supplies a list.
        mItems = getItemList();
    }

    public void setItems(List<ListGroupEntity.ItemBeanEntity> newData) {
        // Keeps the caller's list by reference, not a copy. No notify call is made here, so rows
        // redraw only when the RecyclerView rebinds them.
        mItems = newData;
    }

    /**
     * Footer holder
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        /**
         * Both layouts live in item_foot, and showCompleted keeps exactly one of them visible.
         */
        public RelativeLayout loadMoreLayout;
        public RelativeLayout loadCompletedLayout;

        public FooterHolder(View itemView) {
            super(itemView);
            loadMoreLayout = (RelativeLayout) itemView.findViewById(R.id.item_foot_loadmore_layout);
            loadCompletedLayout = (RelativeLayout) itemView.findViewById(R.id.item_foot_loadmore_completed);
        }

        /**
         * Shows the completed view when true, the load-more view otherwise
         * @param show
         */
        public void showCompleted(boolean show) {
            // Called on every footer bind with isLoadCompleted, so the footer follows the flag as
            // it stood at that bind.
            if (show) {
                this.loadMoreLayout.setVisibility(View.GONE);
                this.loadCompletedLayout.setVisibility(View.VISIBLE);
            } else {
                this.loadMoreLayout.setVisibility(View.VISIBLE);
                this.loadCompletedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 面试邀请列表视图
     */
    class InvitationHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public TextView companyNameView;
        public ImageView stateView;
        public TextView dateTimeView;
        public TextView jobNameView;
        public TextView salaryView;

        /**
         * Uses the same interview_item_* ids as InterviewHolder, and both are inflated from
         * item_job_invt. getItemViewType sends the presetValueF datatype here through code 5.
         */
        public InvitationHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.interview_item_logo);
            companyNameView = (TextView) itemView.findViewById(R.id.interview_item_comname);
            stateView = (ImageView) itemView.findViewById(R.id.interview_item_state);
            dateTimeView = (TextView) itemView.findViewById(R.id.interview_item_datetime);
            jobNameView = (TextView) itemView.findViewById(R.id.interview_item_jobname);
            salaryView = (TextView) itemView.findViewById(R.id.interview_item_salary);
        }

        public void bind(final int position) {
            // Only TaxonomicEntitiy items are drawn. Any other item leaves the views as inflated,
            // or as a previous bind left them.
            final ListGroupEntity.ItemBeanEntity item = mItems.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy _TaxItem = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                this.companyNameView.setText(_TaxItem.getItem_title());
                // The %s conversion prints a null datetime as the text null after the label.
                this.dateTimeView.setText(String.format("面试时间:%s", _TaxItem.getDatetime()));
                this.jobNameView.setText(_TaxItem.getJobname());
                this.salaryView.setText(_TaxItem.getSalary());
                String itemstate = _TaxItem.getView_state();
                // States are compared as strings with the literal first, so a null state takes the
                // final branch. For example, "2" shows icon_state_pass, "1" sets icon_state_todo
                // but hides the view, and anything else shows icon_state_noview.
                if ("3".equals(itemstate)) {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_invited));
                    stateView.setVisibility(View.VISIBLE);
                }else if ("2".equals(itemstate)) {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_pass));
                    stateView.setVisibility(View.VISIBLE);
                }else if ("1".equals(itemstate)) {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_todo));
                    stateView.setVisibility(View.GONE);
                }else {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_noview));
                    stateView.setVisibility(View.VISIBLE);
                }
                // Glide loads the item icon with the shared circle options from ImageOptions and
                // places the result in logoView once it is loaded.
                com.bumptech.glide.Glide.with(context).load(_TaxItem.getItem_icon()).apply(ImageOptions.getInstance().getCircleOptions()).into(logoView);
            }
        }
    }

    /**
     * 职位收藏列表视图
     */
    class CollectionHolder extends RecyclerView.ViewHolder {
        public TextView jobNameView;
        public TextView salaryView;
        public TextView dateTimeView;
        public TextView endDateView;
        public TextView companyNameView;
        public LinearLayout cancelLayout;
        public ImageView cancelIconView;
        public Button cancelButton;
        public LinearLayout applyLayout;
        public ImageView applyIconView;
        public Button applyButton;

        /**
         * The ids here come from item_job_save, which onCreateViewHolder inflates for code 2.
         */
        public CollectionHolder(View itemView) {
            super(itemView);
            jobNameView = (TextView) itemView.findViewById(R.id.collection_item_jobname);
            salaryView = (TextView) itemView.findViewById(R.id.collection_item_salary);
            dateTimeView = (TextView) itemView.findViewById(R.id.collection_item_datetime);
            endDateView = (TextView) itemView.findViewById(R.id.collection_item_edate);
            companyNameView = (TextView) itemView.findViewById(R.id.collection_item_comname);
            // 申请按钮
            applyLayout = (LinearLayout) itemView.findViewById(R.id.collection_jobitem_apply_layout);
            applyIconView = (ImageView) itemView.findViewById(R.id.collection_jobitem_apply_iv);
            applyButton = (Button) itemView.findViewById(R.id.collection_jobitem_apply_btn);
            // 删除按钮
            cancelLayout = (LinearLayout) itemView.findViewById(R.id.collection_jobitem_cancel_layout);
            cancelIconView = (ImageView) itemView.findViewById(R.id.collection_jobitem_cancel_iv);
            cancelButton = (Button) itemView.findViewById(R.id.collection_jobitem_cancel_btn);
        }

        public void bind(final int position) {
            // Uses the same type filter as the other holders: an item that is not a
            // TaxonomicEntitiy draws nothing and wires no controls.
            final ListGroupEntity.ItemBeanEntity item = mItems.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy _TaxItem = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                this.jobNameView.setText(_TaxItem.getJobname());
                this.salaryView.setText(_TaxItem.getSalary());
                this.dateTimeView.setText(_TaxItem.getDatetime());
                this.endDateView.setText(_TaxItem.getItem_edate());
                this.companyNameView.setText(_TaxItem.getItem_title());
                // Each control's layout, icon and button share one callback. A tap on any part of
                // the cancel or apply control reports once, with the position and item captured at
                // this bind. If no action listener was set beforehand, these views get no
                // listeners from here.
                if (mItemActionListener != null) {
                    this.cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemActionListener.onCancelClick(view,position,item);
                        }
                    });
                    this.cancelIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemActionListener.onCancelClick(view,position,item);
                        }
                    });
                    this.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemActionListener.onCancelClick(view,position,item);
                        }
                    });
                    this.applyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemActionListener.onApplyClick(view,position,item);
                        }
                    });
                    this.applyIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemActionListener.onApplyClick(view,position,item);
                        }
                    });
                    this.applyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemActionListener.onApplyClick(view,position,item);
                        }
                    });
                }
            }
        }
    }

    /**
     * 面试列表视图
     */
    class InterviewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public TextView companyNameView;
        public ImageView stateView;
        public TextView dateTimeView;
        public TextView jobNameView;
        public TextView salaryView;

        /**
         * Holder for viewType 1, built on item_job_invt.
         */
        public InterviewHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.interview_item_logo);
            companyNameView = (TextView) itemView.findViewById(R.id.interview_item_comname);
            stateView = (ImageView) itemView.findViewById(R.id.interview_item_state);
            dateTimeView = (TextView) itemView.findViewById(R.id.interview_item_datetime);
            jobNameView = (TextView) itemView.findViewById(R.id.interview_item_jobname);
            salaryView = (TextView) itemView.findViewById(R.id.interview_item_salary);
        }

        /**
         * Binds exactly as InvitationHolder.bind does, including the state icon rules and the
         * Glide logo load.
         */
        public void bind(final int position) {
            final ListGroupEntity.ItemBeanEntity item = mItems.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy _TaxItem = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                this.companyNameView.setText(_TaxItem.getItem_title());
                this.dateTimeView.setText(String.format("面试时间:%s", _TaxItem.getDatetime()));
                this.jobNameView.setText(_TaxItem.getJobname());
                this.salaryView.setText(_TaxItem.getSalary());
                String itemstate = _TaxItem.getView_state();
                if ("3".equals(itemstate)) {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_invited));
                    stateView.setVisibility(View.VISIBLE);
                }else if ("2".equals(itemstate)) {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_pass));
                    stateView.setVisibility(View.VISIBLE);
                }else if ("1".equals(itemstate)) {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_todo));
                    stateView.setVisibility(View.GONE);
                }else {
                    stateView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.icon_state_noview));
                    stateView.setVisibility(View.VISIBLE);
                }
                com.bumptech.glide.Glide.with(context).load(_TaxItem.getItem_icon()).apply(ImageOptions.getInstance().getCircleOptions()).into(logoView);
            }
        }
    }

    /**
     * 谁看过我列表
     */
    class LookedMeHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public TextView companyNameView;
        public TextView industryScaleView;
        public TextView dateTimeView;

        /**
         * The views come from item_looked_me_company, which onCreateViewHolder inflates for code
         * 3.
         */
        public LookedMeHolder(View itemView) {
            super(itemView);
            // 公司logo，名称，行业规模，浏览时间
            logoView = (CircleImageView) itemView.findViewById(R.id.lookedme_item_logo);
            companyNameView = itemView.findViewById(R.id.lookedme_item_comname);
            industryScaleView = itemView.findViewById(R.id.lookedme_item_hymun);
            dateTimeView = itemView.findViewById(R.id.lookedme_item_datatime);
        }

        public void bind(final int position) {
            final ListGroupEntity.ItemBeanEntity item = mItems.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy _TaxItem = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                this.companyNameView.setText(_TaxItem.getItem_title());
                // Joins industry and scale with a bar: for example, industry IT and scale 100-499
                // give "IT | 100-499".
                String industryText = String.format("%s | %s",_TaxItem.getIndustry(),_TaxItem.getScale());
                this.industryScaleView.setText(industryText);
                this.dateTimeView.setText(String.format("浏览时间:%s", _TaxItem.getDatetime()));
                com.bumptech.glide.Glide.with(context).load(_TaxItem.getItem_icon()).apply(ImageOptions.getInstance().getCircleOptions()).into(logoView);
            }
        }
    }

    /**
     * Adds one footer slot only once the list reaches AppConfig.pageSize. With a page size of 20,
     * 19 items give 19 rows and 20 items give 21, the last being the footer.
     */
    public int getItemCount() {
        if (null == mItems) {
            return 0;
        } else if (mItems.size() < AppConfig.pageSize) {
            return mItems.size();
        }
        return mItems.size() + 1;
    }

    /**
     * The last position is the footer only when the count was padded. Continuing the example, with
     * 20 items position 20 returns 4 and positions 0 to 19 read mItems. Code 4 never comes from an
     * item, and a datatype id matching none of the four constants yields 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemCount() >= AppConfig.pageSize) {
            if (position == getItemCount() - 1) {
                return 4; // 底部
            }
        }
        ListGroupEntity.ItemBeanEntity item = mItems.get(position);
        if (ServerUrls.presetValueE.equals(item.getDatatypeid())) {
            return 1; // 职位面试
        }else if (ServerUrls.presetValueA.equals(item.getDatatypeid())) { // 职位收藏
            return 2;
        }else if (ServerUrls.presetValueC.equals(item.getDatatypeid())){ // 谁看过我
            return 3;
        }else if (ServerUrls.presetValueF.equals(item.getDatatypeid())) {
            return 5;
        }
        return 0;
    }

    /**
     * Specify create view holder by viewType;
     * viewType==4 is FooterHolder;
     * any unknown viewType falls back to InterviewHolder;
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, which the RecyclerView does itself. Codes 1 and 5
        // inflate the same item_job_invt layout but get different holder classes.
        if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new FooterHolder(view);
        }else if (viewType == 1) { // 职位面试邀请消息
            View view = LayoutInflater.from(context).inflate(R.layout.item_job_invt, parent, false);
            return new InterviewHolder(view);
        }else if (viewType == 2){ // 职位收藏视图
            View view = LayoutInflater.from(context).inflate(R.layout.item_job_save,parent,false);
            return new CollectionHolder(view);
        }else if (viewType == 3) { // 谁看过我
            View view = LayoutInflater.from(context).inflate(R.layout.item_looked_me_company, parent, false);
            return new LookedMeHolder(view);
        }else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_job_invt, parent, false);
            return new InvitationHolder(view);
        }else {
            View dataView = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new InterviewHolder(dataView);
        }
    }

    public void setLoadCompleted(boolean loadCompleted) {
        // Only stores the flag; the footer shows the new state the next time it is bound.
        this.loadCompleted = loadCompleted;
    }

    private List<ListGroupEntity.ItemBeanEntity> getItemList() {
        // Returns the live field, not a copy; only the constructor uses it.
        return mItems;
    }

    private boolean isLoadCompleted() {
        // Read only when a footer is bound.
        return this.loadCompleted;
    }

    public void setClickListener(OnItemClickListener listener) {
        // Read during each bind, so rows bound before this call keep whatever listener they had.
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // bind, single and long clicks use the position argument of this bind.
        final int pos = position;
        // The holder classes are unrelated, so at most one of these instanceof blocks runs for a
        // given holder.
        if (holder instanceof InterviewHolder) {
            InterviewHolder viewHolder = (InterviewHolder) holder;
            viewHolder.bind(pos);
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(view -> mListener.onItemClick(pos));
            }
            if (mLongClickListener != null){
                viewHolder.itemView.setOnLongClickListener(view -> {
                    mLongClickListener.onLongClick(position, view);
                    // Returning false reports the long press to the view as not consumed.
                    return false;
                });
            }
        }

        // Collection rows get only the row tap here; their cancel and apply controls are wired
        // inside bind.
        if (holder instanceof  CollectionHolder) {
            CollectionHolder viewHolder = (CollectionHolder) holder;
            viewHolder.bind(pos);
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(view -> this.mListener.onItemClick(pos));
            }
        }

        if (holder instanceof  LookedMeHolder) {
            LookedMeHolder viewHolder = (LookedMeHolder) holder;
            viewHolder.bind(pos);
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(view -> mListener.onItemClick(pos));
            }
            if (mLongClickListener != null){
                viewHolder.itemView.setOnLongClickListener(view -> {
                    mLongClickListener.onLongClick(position, view);
                    return false;
                });
            }
        }

        if (holder instanceof InvitationHolder) {
            InvitationHolder viewHolder = (InvitationHolder) holder;
            viewHolder.bind(pos);
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(view -> mListener.onItemClick(pos));
            }
            if (mLongClickListener != null){
                viewHolder.itemView.setOnLongClickListener(view -> {
                    mLongClickListener.onLongClick(position, view);
                    return false;
                });
            }
        }

        // The footer has no item to bind and only reflects the completed flag.
        if (holder instanceof FooterHolder) {
            FooterHolder viewHolder = (FooterHolder) holder;
            viewHolder.showCompleted(isLoadCompleted());
        }
    }

    /**
     * 长按监听器
     */
    public interface OnItemLongClickListener {
        /**
         * i receives the position the row had when it was bound.
         */
        void onLongClick(int i, View view);
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    /**
     * 点击监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the row's adapter position at its last bind, which indexes the list set
         * through setItems.
         */
        void onItemClick(int position);
    }

    /**
     * 条目操作接口
     */
    public interface OnItemActionListener {
        /**
         * Fired by the cancel layout, icon or button of a collection row, with that row's position
         * and item.
         */
        void onCancelClick(View view, int position, ListGroupEntity.ItemBeanEntity item);
        /**
         * Fired the same way by the apply layout, icon or button.
         */
        void onApplyClick(View view, int position, ListGroupEntity.ItemBeanEntity item);
    }

    public void setActionListener(OnItemActionListener listener) {
        // Must be set before collection rows are bound, since bind checks it once and attaches
        // nothing when it is null.
        this.mItemActionListener = listener;
    }
}
