/*
 * Fills a RecyclerView from a list of ListGroupEntity.ItemBeanEntity records and picks a row
 * layout for each record. getItemViewType compares each record's datatypeid with four ServerUrls
 * preset values to choose a type constant. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder has that holder fill its views from the record at the bound
 * position and attaches the caller's click listeners. The item list, the context, the
 * loadCompleted flag and the three listener fields live on the adapter and are read by the inner
 * holders at bind time, so they must be set before rows are bound to take effect. The four data
 * holders fill their views only when the record is a ListGroupEntity.ResultBean.TaxonomicEntitiy.
 */
package com.pelnono.xxrcw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.constants.ServerUrls;
import app.modules.main.support.activity.ActivityChecker;
import app.image2.ImageOptions;

import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.ListGroupEntity;

import java.util.List;
import java.util.Objects;

public class PersonalCenterRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     * RecyclerView reuses a holder only for rows of the same type, so each constant must stay
     * distinct.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_SAVE = 2;     //收藏
    public static final int TYPE_LOOKED_ME = 3;       //谁看过我--公司
    public static final int TYPE_FOOT = 4;            //上拉加载更多

    public static final int TYPE_INVITE = 1;          //面试邀请

    public static final int TYPE_INTERVIEW = 5;

    /**
     * Used for inflation, drawable lookup and Glide loads. InviteViewHolder casts it to Activity,
     * so it must be an Activity whenever invite rows are bound.
     */
    public Context context;
    /**
     * Holds the caller's list by reference, because setItems assigns it without copying. Every
     * bind reads items.get(position) from it, so after the caller changes that list it must also
     * notify the adapter.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;

    public PersonalCenterRecycleAdapter.ItemClickListener mListener;

    /**
     * Read only when a FootViewHolder is bound. Changing it through setLoadCompleted does not
     * redraw the footer until that row is bound again.
     */
    public boolean loadCompleted = false;

    public PersonalCenterRecycleAdapter(Context context) {
        this.context = context;
        // getItems returns the field being assigned, so items is still null here and getItemCount
        // reports 0 until setItems supplies a list.
        this.items = getItems();
    }

    public void setLoadCompleted(boolean loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    private boolean isLoadCompleted() {
        return loadCompleted;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a view type or binding
        // before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so items is non-null here. For example, a
        // record whose datatypeid equals ServerUrls.presetValueA yields TYPE_SAVE (2), which
        // onCreateViewHolder turns into a CollectionViewHolder on the item_job_save layout. Any id
        // matching none of the four presets yields TYPE_DEFAULT.
        ListGroupEntity.ItemBeanEntity entity = items.get(position);
        if (ServerUrls.presetValueE.equals(entity.getDatatypeid())) {
            return TYPE_INVITE;
        } else if (ServerUrls.presetValueA.equals(entity.getDatatypeid())) {
            return TYPE_SAVE;
        } else if (ServerUrls.presetValueC.equals(entity.getDatatypeid())) {
            return TYPE_LOOKED_ME;
        } else if (ServerUrls.presetValueF.equals(entity.getDatatypeid())) {
            return TYPE_INTERVIEW;
        } else {
            return TYPE_DEFAULT;
        }
    }

    private List<ListGroupEntity.ItemBeanEntity> getItems() {
        return items;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must refresh the
     * RecyclerView for the new list to show.
     */
    public void setItems(List<ListGroupEntity.ItemBeanEntity> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bind position is read once per bind. The item lookup and every click lambda use
        // this value, so a click reports the position as of the last bind, not the current one.
        final int holderPosition = position;
        // The holder checks are separate ifs rather than else-ifs. Each holder class is distinct,
        // so only one branch runs for a given holder.
        if (holder instanceof InviteViewHolder) {
            InviteViewHolder inviteViewHolder = (InviteViewHolder) holder;
            inviteViewHolder.bindInvite(holderPosition);
            // A listener is attached only if it was registered before this bind. A listener
            // registered later reaches a row only when that row is bound again.
            if (mListener != null) {
                inviteViewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }

            // The long-click handler returns true, which consumes the long press so the row's
            // normal click does not also fire.
            if (longClickListener != null) {
                inviteViewHolder.itemView.setOnLongClickListener(v -> {
                    longClickListener.onItemLongClick(position, v);
                    return true;
                });
            }
        }

        // Collection rows get only the whole-row click here. Their apply and cancel areas are
        // wired inside bindCollection through jobItemClickListener, and no long click is attached
        // to them.
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
            collectionViewHolder.bindCollection(holderPosition);
            if (mListener != null) {
                collectionViewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }
        }

        if (holder instanceof LookedMeViewHolder) {
            LookedMeViewHolder lookedMeViewHolder = (LookedMeViewHolder) holder;
            lookedMeViewHolder.setData(holderPosition);
            if (mListener != null) {
                lookedMeViewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }

            if (longClickListener != null) {
                lookedMeViewHolder.itemView.setOnLongClickListener(v -> {
                    longClickListener.onItemLongClick(position, v);
                    return true;
                });
            }
        }

        if (holder instanceof InterviewViewHolder) {
            InterviewViewHolder interviewViewHolder = (InterviewViewHolder) holder;
            interviewViewHolder.setData(holderPosition);
            if (mListener != null) {
                interviewViewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }

            if (longClickListener != null) {
                interviewViewHolder.itemView.setOnLongClickListener(v -> {
                    longClickListener.onItemLongClick(position, v);
                    return true;
                });
            }
        }

        // The footer carries no record data. It only mirrors the adapter's loadCompleted flag at
        // bind time.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.setFootCompleted(isLoadCompleted());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // TYPE_INVITE and TYPE_INTERVIEW both inflate item_job_invt, so InviteViewHolder and
        // InterviewViewHolder look up the same view ids. Any type other than the listed five falls
        // through to the last branch.
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_INVITE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_job_invt, parent, false);
            holder = new InviteViewHolder(view);
        } else if (viewType == TYPE_SAVE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_job_save, parent, false);
            holder = new CollectionViewHolder(view);
        } else if (viewType == TYPE_LOOKED_ME) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_looked_me_company, parent, false);
            holder = new LookedMeViewHolder(view);
        } else if (viewType == TYPE_INTERVIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_job_invt, parent, false);
            holder = new InterviewViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new InviteViewHolder(view);
        }
        return holder;
    }

    /**
     * 底布局 上拉加载更多
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shown while more data may still load, and swapped with item_foot_loadmore_completed by
         * setFootCompleted.
         */
        public RelativeLayout item_foot_loadmore_layout;
        public RelativeLayout item_foot_loadmore_completed;

        public FootViewHolder(View itemView) {
            super(itemView);
            item_foot_loadmore_layout = itemView.findViewById(R.id.item_foot_loadmore_layout);
            item_foot_loadmore_completed = itemView.findViewById(R.id.item_foot_loadmore_completed);
        }

        /**
         * Exactly one of the two footer layouts is visible. true hides the load-more layout and
         * shows the completed one, and false does the reverse.
         */
        public void setFootCompleted(boolean isCompleted) {
            if (isCompleted) {
                item_foot_loadmore_layout.setVisibility(View.GONE);
                item_foot_loadmore_completed.setVisibility(View.VISIBLE);
            } else {
                item_foot_loadmore_layout.setVisibility(View.VISIBLE);
                item_foot_loadmore_completed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 收藏
     */
    class CollectionViewHolder extends RecyclerView.ViewHolder {

        public TextView collection_item_jobname;
        public TextView collection_item_salary;
        public TextView collection_item_datetime;
        public TextView collection_item_edate;
        public TextView collection_item_comname;
        public LinearLayout collection_jobitem_apply_layout;
        public ImageView collection_jobitem_apply_iv;
        public TextView collection_jobitem_apply_btn;
        public LinearLayout collection_jobitem_cancel_layout;
        public ImageView collection_jobitem_cancel_iv;
        public TextView collection_jobitem_cancel_btn;

        public CollectionViewHolder(@NonNull View holderView) {
            super(holderView);
            collection_item_jobname = holderView.findViewById(R.id.collection_item_jobname);
            collection_item_salary = holderView.findViewById(R.id.collection_item_salary);
            collection_item_datetime = holderView.findViewById(R.id.collection_item_datetime);
            collection_item_edate = holderView.findViewById(R.id.collection_item_edate);
            collection_item_comname = holderView.findViewById(R.id.collection_item_comname);
            collection_jobitem_apply_layout = holderView.findViewById(R.id.collection_jobitem_apply_layout);
            collection_jobitem_apply_iv = holderView.findViewById(R.id.collection_jobitem_apply_iv);
            collection_jobitem_apply_btn = holderView.findViewById(R.id.collection_jobitem_apply_btn);
            collection_jobitem_cancel_layout = holderView.findViewById(R.id.collection_jobitem_cancel_layout);
            collection_jobitem_cancel_iv = holderView.findViewById(R.id.collection_jobitem_cancel_iv);
            collection_jobitem_cancel_btn = holderView.findViewById(R.id.collection_jobitem_cancel_btn);
        }

        /**
         * Only TaxonomicEntitiy records fill the views. Both callbacks receive the bind position
         * and the record object itself, so the handler gets the record that was bound even if it
         * reads the list later.
         */
        public void bindCollection(int position) {
            ListGroupEntity.ItemBeanEntity item = items.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy entity = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                collection_item_jobname.setText(entity.getJobname());
                collection_item_salary.setText(entity.getSalary());
                collection_item_datetime.setText(entity.getDatetime());
                collection_item_edate.setText(entity.getItem_edate());
                collection_item_comname.setText(entity.getItem_title());
                // The apply and cancel listeners are set only when jobItemClickListener was
                // registered before this bind.
                if (jobItemClickListener != null) {
                    collection_jobitem_cancel_layout.setOnClickListener(v ->
                            jobItemClickListener.onCancelClick(v, position, item));
                    collection_jobitem_apply_layout.setOnClickListener(v ->
                            jobItemClickListener.onApplyClick(v, position, item));
                }
            }
        }
    }

    /**
     * 面试邀请
     */
    class InviteViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView interview_item_logo;
        public TextView interview_item_comname;
        public ImageView interview_item_state;
        public TextView interview_item_datetime;
        public TextView interview_item_jobname;
        public TextView interview_item_salary;

        public InviteViewHolder(View inviteView) {
            super(inviteView);
            interview_item_logo = inviteView.findViewById(R.id.interview_item_logo);
            interview_item_comname = inviteView.findViewById(R.id.interview_item_comname);
            interview_item_state = inviteView.findViewById(R.id.interview_item_state);
            interview_item_datetime = inviteView.findViewById(R.id.interview_item_datetime);
            interview_item_jobname = inviteView.findViewById(R.id.interview_item_jobname);
            interview_item_salary = inviteView.findViewById(R.id.interview_item_salary);
        }

        public void bindInvite(int position) {
            ListGroupEntity.ItemBeanEntity item = items.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy entity = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                interview_item_comname.setText(entity.getItem_title());
                // String.format with %s writes "null" when getDatetime returns null, so the label
                // text is still set.
                interview_item_datetime.setText(String.format("面试时间:%s", entity.getDatetime()));
                interview_item_jobname.setText(entity.getJobname());
                interview_item_salary.setText(entity.getSalary());

                // The state is matched against string literals with the literal as the receiver of
                // equals, so a null view_state does not throw and falls into the last branch with
                // icon_state_noview. For "1" the icon_state_todo drawable is set but the view is
                // hidden.
                String viewState = entity.getView_state();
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

                // context is cast to Activity here. The logo is loaded only when ActivityChecker
                // does not report that Activity as destroyed.
                if (!ActivityChecker.getInstance().isDestroyed((Activity) context)) {
                    Glide.with(context)
                            .load(entity.getItem_icon())
                            .apply(ImageOptions.getInstance().getPlainOptions())
                            .into(interview_item_logo);
                }
            }
        }
    }

    /**
     * 谁看过我【公司】
     */
    class LookedMeViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView lookedme_item_logo;
        public TextView lookedme_item_comname;
        public TextView lookedme_item_hymun;
        public TextView lookedme_item_datatime;

        public LookedMeViewHolder(@NonNull View holderView) {
            super(holderView);
            lookedme_item_logo = holderView.findViewById(R.id.lookedme_item_logo);
            lookedme_item_comname = holderView.findViewById(R.id.lookedme_item_comname);
            lookedme_item_hymun = holderView.findViewById(R.id.lookedme_item_hymun);
            lookedme_item_datatime = holderView.findViewById(R.id.lookedme_item_datatime);
        }

        public void setData(int position) {
            ListGroupEntity.ItemBeanEntity item = items.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy entity = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                lookedme_item_comname.setText(entity.getItem_title());
                // Joins industry and scale with " | ". For example, industry "IT" and scale
                // "100-499" give "IT | 100-499", and a null part prints as "null".
                String trade = String.format("%s | %s", entity.getIndustry(), entity.getScale());
                lookedme_item_hymun.setText(trade);
                lookedme_item_datatime.setText(String.format("浏览时间:%s", entity.getDatetime()));

                // Objects.requireNonNull throws NullPointerException if context is null. Unlike
                // the invite row, this load has no destroyed-Activity check.
                Glide.with(Objects.requireNonNull(context))
                        .load(entity.getItem_icon())
                        .apply(ImageOptions.getInstance().getPlainOptions())
                        .into(lookedme_item_logo);

            }
        }
    }

    /**
     * Binds TYPE_INTERVIEW rows from the same item_job_invt layout, with the same text mapping and
     * state icons as InviteViewHolder. It differs only in loading the logo through
     * Objects.requireNonNull(context) without the destroyed-Activity check.
     */
    class InterviewViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView interview_item_logo;
        public TextView interview_item_comname;
        public ImageView interview_item_state;
        public TextView interview_item_datetime;
        public TextView interview_item_jobname;
        public TextView interview_item_salary;

        public InterviewViewHolder(@NonNull View holderView) {
            super(holderView);
            interview_item_logo = holderView.findViewById(R.id.interview_item_logo);
            interview_item_comname = holderView.findViewById(R.id.interview_item_comname);
            interview_item_state = holderView.findViewById(R.id.interview_item_state);
            interview_item_datetime = holderView.findViewById(R.id.interview_item_datetime);
            interview_item_jobname = holderView.findViewById(R.id.interview_item_jobname);
            interview_item_salary = holderView.findViewById(R.id.interview_item_salary);
        }

        /**
         * Reads the record at the bind position and, like the other holders, leaves the views
         * untouched for records that are not TaxonomicEntitiy.
         */
        public void setData(int position) {
            ListGroupEntity.ItemBeanEntity item = items.get(position);
            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ResultBean.TaxonomicEntitiy entity = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                interview_item_comname.setText(entity.getItem_title());
                interview_item_datetime.setText(String.format("面试时间:%s", entity.getDatetime()));
                interview_item_jobname.setText(entity.getJobname());
                interview_item_salary.setText(entity.getSalary());
                // Same view_state mapping as the invite row: "3", "2" and "1" pick their own
                // drawables, and any other value, null included, picks icon_state_noview. The view
                // is hidden only for "1".
                String viewState = entity.getView_state();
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

                Glide.with(Objects.requireNonNull(context))
                        .load(entity.getItem_icon())
                        .apply(ImageOptions.getInstance().getPlainOptions())
                        .into(interview_item_logo);
            }
        }
    }

    /**
     * Read only by CollectionViewHolder.bindCollection, so it affects the apply and cancel areas
     * of collection rows and nothing else.
     */
    public JobItemClickListener jobItemClickListener;

    public JobItemClickListener getJobItemClickListener() {
        return jobItemClickListener;
    }

    public void setJobItemClickListener(JobItemClickListener jobItemClickListener) {
        this.jobItemClickListener = jobItemClickListener;
    }

    /**
     * 内部点击事件监听器
     */
    public interface JobItemClickListener {
        /**
         * Called with the clicked view, the bind position and the bound record when the apply area
         * of a collection row is tapped.
         */
        void onApplyClick(View view, int position, ListGroupEntity.ItemBeanEntity temp);

        /**
         * Called with the same arguments when the cancel area of a collection row is tapped.
         */
        void onCancelClick(View view, int position, ListGroupEntity.ItemBeanEntity temp);
    }

    /**
     * 外部点击事件监听器
     */
    public interface ItemClickListener {
        /**
         * Receives the position captured at the last bind of the clicked row.
         */
        void onItemClick(int position);
    }

    /**
     * Must be set before rows are bound. onBindViewHolder attaches the whole-row click only when
     * this field is non-null.
     */
    public void setItemClickListener(PersonalCenterRecycleAdapter.ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Attached to invite, looked-me and interview rows, but not to collection rows or the footer.
     * It receives the bind position and the long-pressed row view.
     */
    public ItemLongClickListener longClickListener;

    public interface ItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    public ItemLongClickListener getOnItemLongClickListener() {
        return longClickListener;
    }

    /**
     * Like the other listener setters, this takes effect only for rows bound after the call.
     */
    public void setItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

}
