/*
 * Backs a RecyclerView of company-side resume rows. Each entry's datatypeid picks a received,
 * collected, viewed-by or invitation layout, and a footer type shows load-more progress.
 * getItemViewType maps an entry to a view type, onCreateViewHolder inflates the matching layout
 * into one of the inner holders, and onBindViewHolder fills it and wires the click, long-click and
 * per-row action callbacks. The holders all read the shared items list through getItems and share
 * one ImageLoader2 for avatars. None of the setters for the list, listeners or load-completed flag
 * notifies the adapter, so rows already bound change only after the caller notifies it.
 */
package com.pelnono.xxrcw.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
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

import app.config.AppConfig;
import app.constants.ServerUrls;
import app.image2.ImageOptions;
import app.network.util.StringUtils;
import app.image.DiskCache;
import app.image.ImageLoader2;
import app.image.MemoryCache;

import com.bumptech.glide.Glide;
import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.ListGroupEntity;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * 公司中心 简历管理 适配器
 * 0 默认 1 收到的简历 2 收藏的简历 3 谁看过 我 4 底部脚布局 5谁还没有投给我（邀请面试）
 */

public class CompanyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * values follow the numbering in the class comment, with TYPE_FOOT at 4 and TYPE_INVITATION at
     * 5.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_RESUME = 1;
    public static final int TYPE_COLLECTION = 2;
    public static final int TYPE_LOOKED = 3;
    public static final int TYPE_INVITATION = 5;
    public static final int TYPE_FOOT = 4;

    /**
     * Read only when a footer row is bound, so a new value shows on screen only after that footer
     * is rebound.
     */
    public boolean loadCompleted = false;

    public Context context;
    public List<ListGroupEntity.ItemBeanEntity> items;
    /**
     * One loader is shared by every holder, so its memory and disk caches serve avatars across all
     * row types.
     */
    public ImageLoader2 imageLoader;
    // 点击事件回调
    public OnItemClickListener mListener;
    public OnItemLongClickListener longClickListener;
    /**
     * Receives the invite and cancel taps from collected-resume rows; it is assigned through
     * setActionListener, which keeps the first listener given.
     */
    public ResumeActionListener actionListener;


    /**
     * Stores the flag without notifying the adapter; notify the footer position afterwards to
     * redraw it.
     */
    public void setLoadCompleted(boolean loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    @Override
    public int getItemCount() {
        // With no list set the adapter reports zero rows, so nothing is bound before setItems
        // supplies one.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The presets are checked in the order B, A, C, D and the first match wins. An id matching
        // none falls through to TYPE_DEFAULT, which onCreateViewHolder inflates as a
        // received-resume row.
        ListGroupEntity.ItemBeanEntity itemBeanEntity = items.get(position);
        if (ServerUrls.presetValueB.equals(itemBeanEntity.getDatatypeid()))
            return TYPE_RESUME;

        if (ServerUrls.presetValueA.equals(itemBeanEntity.getDatatypeid()))
            return TYPE_COLLECTION;

        if (ServerUrls.presetValueC.equals(itemBeanEntity.getDatatypeid()))
            return TYPE_LOOKED;

        if (ServerUrls.presetValueD.equals(itemBeanEntity.getDatatypeid()))
            return TYPE_INVITATION;

        return TYPE_DEFAULT;
    }

    public CompanyRecycleAdapter(Context context) {
        this.context = context;
        // getItems returns the field itself, which is still null at this point, so the list only
        // arrives through setItems.
        this.items = getItems();
        // Avatars go through a memory cache backed by a disk cache rooted in external storage, in
        // a folder named by AppConfig.appCode, with AppConfig.imageCacheDir passed to it as well.
        this.imageLoader = new ImageLoader2(context, new MemoryCache(),
                new DiskCache(context, new File(Environment.getExternalStorageDirectory(),
                        AppConfig.appCode), AppConfig.imageCacheDir));
    }

    /**
     * Every holder reads entries through this accessor, so binding always sees the list last
     * passed to setItems.
     */
    private List<ListGroupEntity.ItemBeanEntity> getItems() {
        return items;
    }

    /**
     * Replaces the list reference without copying it or notifying; call notifyDataSetChanged or a
     * finer notify afterwards so the row count and view types are read again.
     */
    public void setItems(List<ListGroupEntity.ItemBeanEntity> items) {
        this.items = items;
    }

    /**
     * Dispatches on the holder's concrete class rather than on the view type, so each holder binds
     * with the setter for the layout it was inflated with. Listeners are attached only if
     * registered at bind time, so register them before the list is shown.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding uses the position argument rather than the holder's layout position. Every
        // listener below captures this value once, so a click reports the index the row had when
        // it was last bound.
        final int finalPosition = position;
        // 我的简历收到的简历
        if (holder instanceof ResumeViewHolder2) {
            ((ResumeViewHolder2) holder).setData3(finalPosition);
            if (mListener != null) {
                ((ResumeViewHolder2) holder).itemView.setOnClickListener(v -> mListener.onItemClick(finalPosition));
            }
            // Returning true from the long-click lambda marks the event consumed, so the ordinary
            // click listener does not also fire after a long press.
            if (longClickListener != null) {
                ((ResumeViewHolder2) holder).itemView.setOnLongClickListener(v -> {
                    longClickListener.onItemLongClick(v, finalPosition);
                    return true;
                });
            }
        }

        // 公司收藏简历
        if (holder instanceof CollectionViewHolder) {
            ((CollectionViewHolder) holder).setData2(finalPosition);
            // Collected rows get no long-click listener here; their invite and cancel taps go
            // through actionListener inside setData2.
            if (mListener != null) {
                ((CollectionViewHolder) holder).itemView.setOnClickListener(v -> mListener.onItemClick(finalPosition));
            }
        }

        // 公司谁看过我
        if (holder instanceof LookedViewHolder) {
            ((LookedViewHolder) holder).setData(finalPosition);
            if (mListener != null) {
                ((LookedViewHolder) holder).itemView.setOnClickListener(v -> mListener.onItemClick(finalPosition));
            }

            if (longClickListener != null) {
                ((LookedViewHolder) holder).itemView.setOnLongClickListener(v -> {
                    longClickListener.onItemLongClick(v, finalPosition);
                    return true;
                });
            }
        }

        // 公司邀请谁还没有投给我的简历
        if (holder instanceof InvitationViewHolder) {
            ((InvitationViewHolder) holder).setData(finalPosition);

            if (mListener != null) {
                ((InvitationViewHolder) holder).itemView.setOnClickListener(v -> mListener.onItemClick(finalPosition));
            }

            if (longClickListener != null) {
                ((InvitationViewHolder) holder).itemView.setOnLongClickListener(v -> {
                    longClickListener.onItemLongClick(v, finalPosition);
                    return true;
                });
            }

        }

        // The footer reads loadCompleted at bind time to choose which of its two layouts to show.
        if (holder instanceof FootViewHolder)
            ((FootViewHolder) holder).showLoadState(isLoadCompleted());

    }

    private boolean isLoadCompleted() {
        return loadCompleted;
    }

    /**
     * Each view type inflates its own layout with attachToRoot false, leaving RecyclerView to add
     * the view to parent itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 底部
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new FootViewHolder(view);
        }

        // 公司接收的简历
        if (viewType == TYPE_RESUME) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_resume_received_layout, parent, false);
            return new ResumeViewHolder2(view);
        }

        // 公司收藏简历
        if (viewType == TYPE_COLLECTION) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_resume_collection_layout, parent, false);
            return new CollectionViewHolder(view);
        }

        // 公司谁看过我
        if (viewType == TYPE_LOOKED) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_resume_looked_layout, parent, false);
            return new LookedViewHolder(view);
        }

        // 公司邀请谁还没有投给我的简历
        if (viewType == TYPE_INVITATION) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_invitation_view, parent, false);
            return new InvitationViewHolder(view);
        }

        // TYPE_DEFAULT and any other unmatched type land here, reusing the received-resume layout
        // and holder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_resume_received_layout, parent, false);
        return new ResumeViewHolder2(view);
    }

    /**
     * Only rows bound after this call get the new listener; rows already on screen keep their old
     * handler until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the first listener given. Later calls are ignored while one is set, so replacing it
     * means clearing the public field first.
     */
    public void setActionListener(ResumeActionListener listener) {
        if (this.actionListener == null)
            this.actionListener = listener;

    }

    /**
     * Like the click listener, it is replaced on every call and reaches only rows bound
     * afterwards.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * 底部
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Two mutually exclusive layouts: a load-more indicator and a completed notice.
         */
        public RelativeLayout item_foot_loadmore_layout, item_foot_loadmore_completed;


        public FootViewHolder(View itemView) {
            super(itemView);
            item_foot_loadmore_layout = (RelativeLayout) itemView.findViewById(R.id.item_foot_loadmore_layout);
            item_foot_loadmore_completed = (RelativeLayout) itemView.findViewById(R.id.item_foot_loadmore_completed);

        }

        /**
         * After each call exactly one of the two is visible: true shows the completed layout,
         * false shows the loading one.
         */
        private void showLoadState(boolean loadCompleted) {
            if (loadCompleted) {
                item_foot_loadmore_layout.setVisibility(View.GONE);
                item_foot_loadmore_completed.setVisibility(View.VISIBLE);

            } else {
                item_foot_loadmore_layout.setVisibility(View.VISIBLE);
                item_foot_loadmore_completed.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Holder for received-resume rows and for the TYPE_DEFAULT fallback, bound through setData3.
     */
    private class ResumeViewHolder2 extends RecyclerView.ViewHolder {
        public CircleImageView itemLogo;
        public ImageView itemLogoSex;
        public TextView item_resume_nickname, item_resume_datetime;
        public TextView item_resume_sex, item_resume_age, item_resume_edu, item_resume_exp;
        public ImageView item_resume_state;
        public TextView item_resume_jobname, item_resume_salary, item_resume_city;


        /**
         * Views are filled only for TaxonomicEntitiy entries; for any other entry the recycled
         * views keep what the previous row set.
         */
        private void setData3(int finalPosition) {
            Object obj = getItems().get(finalPosition);
            ListGroupEntity.ItemBeanEntity item = null;
            if (obj instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                item = (ListGroupEntity.ResultBean.TaxonomicEntitiy) obj;

                item_resume_nickname.setText(item.getItem_title());
                item_resume_datetime.setText(item.getDatetime());

                item_resume_sex.setText(item.getResume_sex());
                // The age gets the 岁 suffix, so an age of "25" shows as "25岁".
                item_resume_age.setText(String.format("%s岁", item.getResume_age()));
                item_resume_edu.setText(item.getResume_edu());
                item_resume_exp.setText(item.getResume_exp());

                item_resume_jobname.setText(item.getJobname());

                // view_state picks the status badge. "3" shows icon_state_invited and "2" shows
                // icon_state_pass. "1" loads icon_state_todo but hides the badge. Anything else,
                // null included, shows icon_state_noview.
                String state = item.getView_state();
                if ("3".equals(state)) {
                    item_resume_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_invited));
                    item_resume_state.setVisibility(View.VISIBLE);
                } else if ("2".equals(state)) {
                    item_resume_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_pass));
                    item_resume_state.setVisibility(View.VISIBLE);
                } else if ("1".equals(state)) {
                    item_resume_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_todo));
                    item_resume_state.setVisibility(View.GONE);
                } else {
                    item_resume_state.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_noview));
                    item_resume_state.setVisibility(View.VISIBLE);
                }

                // When displayImage returns a bitmap it is shown right away; otherwise a
                // placeholder chosen by the resume's sex is set.
                Bitmap bitmap = imageLoader.displayImage(itemLogo, item.getItem_icon());
                // "男" uses the r2n placeholder and the men badge, and "女" uses r5 and the women
                // badge. Any other value uses ic_image with the badge hidden.
                if ("男".equals(item.getResume_sex())) {
                    if (bitmap != null) {
                        itemLogo.setImageBitmap(bitmap);
                    } else {
                        itemLogo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    }
                    itemLogoSex.setVisibility(View.VISIBLE);
                    itemLogoSex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item.getResume_sex())) {
                    if (bitmap != null) {
                        itemLogo.setImageBitmap(bitmap);
                    } else {
                        itemLogo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    }
                    itemLogoSex.setVisibility(View.VISIBLE);
                    itemLogoSex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null) {
                        itemLogo.setImageBitmap(bitmap);
                    } else {
                        itemLogo.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.ic_image));
                    }
                    itemLogoSex.setVisibility(View.GONE);
                }

                // Glide then loads the same icon URL into itemLogo, and the image it delivers is
                // set over the bitmap or placeholder chosen above; requireNonNull throws if
                // context is null.
                Glide.with(Objects.requireNonNull(context)).load(item.getItem_icon())
                        .apply(ImageOptions.getInstance().getPlainOptions())
                        .into(itemLogo);
            }
        }

        /**
         * Looks up each child view once, so binding does no further findViewById calls.
         */
        public ResumeViewHolder2(View itemView) {
            super(itemView);
            itemLogo = (CircleImageView) itemView.findViewById(R.id.item_resume_logo);
            itemLogoSex = (ImageView) itemView.findViewById(R.id.item_resume_logo_sex);
            item_resume_nickname = (TextView) itemView.findViewById(R.id.item_resume_nickname);
            item_resume_datetime = (TextView) itemView.findViewById(R.id.item_resume_datetime);
            item_resume_sex = (TextView) itemView.findViewById(R.id.item_resume_sex);
            item_resume_age = (TextView) itemView.findViewById(R.id.item_resume_age);
            item_resume_edu = (TextView) itemView.findViewById(R.id.item_resume_edu);
            item_resume_exp = (TextView) itemView.findViewById(R.id.item_resume_exp);
            item_resume_state = (ImageView) itemView.findViewById(R.id.item_resume_state);
            item_resume_jobname = (TextView) itemView.findViewById(R.id.item_resume_jobname);
            item_resume_salary = (TextView) itemView.findViewById(R.id.item_resume_salary);
            item_resume_city = (TextView) itemView.findViewById(R.id.item_resume_city);
        }
    }

    // 公司收藏简历
    private class CollectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for collected-resume rows. The invite and cancel actions each have a layout, an
         * icon and a text view, and all three are routed to the same actionListener callback.
         */
        public CircleImageView item_collection_logo;
        public ImageView item_collection_logo_sex;
        public TextView item_collection_name, item_collection_info, item_collection_job, item_collection_salary,
                item_collection_datetime;
        public ImageView item_collection_invit_iv, item_collection_cancel_iv;
        public TextView item_collection_invit_btn, item_collection_cancel_btn;
        public LinearLayout item_collection_invit_layout, item_collection_cancel_layout;


        /**
         * Same TaxonomicEntitiy guard as setData3: other entries leave the views untouched.
         */
        private void setData2(int finalPosition) {
            ListGroupEntity.ItemBeanEntity item = getItems().get(finalPosition);

            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity item2 = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                // Four fields join into one line: sex "男", age "25", education "E" and experience
                // "X" give "男 | 25岁 | E | X".
                String info = String.format("%s | %s岁 | %s | %s", item2.getResume_sex(), item2.getResume_age(),
                        item2.getResume_edu(), item2.getResume_exp());

                item_collection_name.setText(item2.getItem_title());
                item_collection_info.setText(info);

                item_collection_job.setText(item2.getJobname());
                item_collection_salary.setText(item2.getSalary());

                item_collection_datetime.setText(item2.getDatetime());

                // The lambdas capture both the bind position and the entry object, so the callback
                // gets that entry even if the list is replaced later. If no actionListener is set
                // at bind time, this code gives these six views no click handlers.
                if (actionListener != null) {
                    item_collection_cancel_layout.setOnClickListener(v ->
                            actionListener.onCancel(v, finalPosition, item));

                    item_collection_invit_layout.setOnClickListener(v ->
                            actionListener.onInvite(v, finalPosition, item));

                    item_collection_cancel_iv.setOnClickListener(v ->
                            actionListener.onCancel(v, finalPosition, item));

                    item_collection_invit_iv.setOnClickListener(v ->
                            actionListener.onInvite(v, finalPosition, item));

                    item_collection_cancel_btn.setOnClickListener(v ->
                            actionListener.onCancel(v, finalPosition, item));

                    item_collection_invit_btn.setOnClickListener(v ->
                            actionListener.onInvite(v, finalPosition, item));
                }

                // Avatar and sex badge follow the same rules as setData3, but without the
                // follow-up Glide load.
                Bitmap bitmap = imageLoader.displayImage(item_collection_logo, item2.getItem_icon());
                if ("男".equals(item2.getResume_sex())) {
                    if (bitmap != null) {
                        item_collection_logo.setImageBitmap(bitmap);
                    } else {
                        item_collection_logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    }
                    item_collection_logo_sex.setVisibility(View.VISIBLE);
                    item_collection_logo_sex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item2.getResume_sex())) {
                    if (bitmap != null) {
                        item_collection_logo.setImageBitmap(bitmap);
                    } else {
                        item_collection_logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    }

                    item_collection_logo_sex.setVisibility(View.VISIBLE);
                    item_collection_logo_sex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null) {
                        item_collection_logo.setImageBitmap(bitmap);
                    } else {
                        item_collection_logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                    }
                    item_collection_logo_sex.setVisibility(View.GONE);
                }
            }
        }

        public CollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            item_collection_logo = (CircleImageView) itemView.findViewById(R.id.item_collection_logo);
            item_collection_logo_sex = (ImageView) itemView.findViewById(R.id.item_collection_logo_sex);
            item_collection_name = (TextView) itemView.findViewById(R.id.item_collection_name);
            item_collection_info = (TextView) itemView.findViewById(R.id.item_collection_info);
            item_collection_job = (TextView) itemView.findViewById(R.id.item_collection_job);
            item_collection_salary = (TextView) itemView.findViewById(R.id.item_collection_salary);
            item_collection_datetime = (TextView) itemView.findViewById(R.id.item_collection_datetime);
            item_collection_invit_layout = (LinearLayout) itemView.findViewById(R.id.item_collection_invit_layout);
            item_collection_invit_iv = (ImageView) itemView.findViewById(R.id.item_collection_invit_iv);
            item_collection_invit_btn = (TextView) itemView.findViewById(R.id.item_collection_invit_btn);
            item_collection_cancel_layout = (LinearLayout) itemView.findViewById(R.id.item_collection_cancel_layout);
            item_collection_cancel_iv = (ImageView) itemView.findViewById(R.id.item_collection_cancel_iv);
            item_collection_cancel_btn = (TextView) itemView.findViewById(R.id.item_collection_cancel_btn);
        }
    }

    private class LookedViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView item_looked_logo;
        public ImageView item_looked_logo_sex;
        public TextView item_looked_name, item_looked_info, item_looked_datetime;


        /**
         * Binds the name, the joined info line, the time and the avatar; viewed-by rows have no
         * status badge or actions.
         */
        private void setData(int finalPosition) {
            ListGroupEntity.ItemBeanEntity item = getItems().get(finalPosition);

            if (item instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity item2 = (ListGroupEntity.ResultBean.TaxonomicEntitiy) item;
                String info = String.format("%s | %s岁 | %s | %s", item2.getResume_sex(), item2.getResume_age(),
                        item2.getResume_edu(), item2.getResume_exp());

                item_looked_name.setText(item2.getItem_title());
                item_looked_info.setText(info);

                item_looked_datetime.setText(item2.getDatetime());

                // Same bitmap-or-placeholder choice by sex as the other holders.
                Bitmap bitmap = imageLoader.displayImage(item_looked_logo, item2.getItem_icon());
                if ("男".equals(item2.getResume_sex())) {
                    if (bitmap != null) {
                        item_looked_logo.setImageBitmap(bitmap);
                    } else {
                        item_looked_logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    }
                    item_looked_logo_sex.setVisibility(View.VISIBLE);
                    item_looked_logo_sex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item2.getResume_sex())) {
                    if (bitmap != null) {
                        item_looked_logo.setImageBitmap(bitmap);
                    } else {
                        item_looked_logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    }

                    item_looked_logo_sex.setVisibility(View.VISIBLE);
                    item_looked_logo_sex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null) {
                        item_looked_logo.setImageBitmap(bitmap);
                    } else {
                        item_looked_logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                    }
                    item_looked_logo_sex.setVisibility(View.GONE);
                }


            }
        }

        public LookedViewHolder(@NonNull View itemView) {
            super(itemView);
            item_looked_logo = (CircleImageView) itemView.findViewById(R.id.item_looked_logo);
            item_looked_logo_sex = (ImageView) itemView.findViewById(R.id.item_looked_logo_sex);
            item_looked_name = (TextView) itemView.findViewById(R.id.item_looked_name);
            item_looked_info = (TextView) itemView.findViewById(R.id.item_looked_info);
            item_looked_datetime = (TextView) itemView.findViewById(R.id.item_looked_datetime);
        }
    }

    /**
     * Holder for invitation rows, which add a status badge, an invitation count and a multi-line
     * timeline to the shared fields.
     */
    private class InvitationViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView item_invit_logo;
        public ImageView item_invit_logo_sex;
        public TextView item_invit_nickname, item_invit_other_info;
        public ImageView item_invit_state;
        public TextView item_invit_jobname, item_invit_count, item_invit_datetime;

        private void setData(int finalPosition) {
            Object obj = getItems().get(finalPosition);
            ListGroupEntity.ItemBeanEntity item = (ListGroupEntity.ItemBeanEntity) obj;
            // Only TaxonomicEntitiy entries are bound; others leave the recycled views unchanged.
            if (obj instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                item = (ListGroupEntity.ResultBean.TaxonomicEntitiy) obj;

                String other_info = String.format("%s | %s岁 | %s | %s", item.getResume_sex(), item.getResume_age(),
                        item.getResume_edu(), item.getResume_exp());

                item_invit_nickname.setText(item.getItem_title());
                item_invit_other_info.setText(other_info);
                item_invit_jobname.setText(item.getJobname());
                item_invit_datetime.setText(item.getDatetime());

                Bitmap bitmap = imageLoader.displayImage(item_invit_logo, item.getItem_icon());
                if ("男".equals(item.getResume_sex())) {
                    if (bitmap != null) {
                        item_invit_logo.setImageBitmap(bitmap);
                    } else {
                        item_invit_logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    }
                    item_invit_logo_sex.setVisibility(View.VISIBLE);
                    item_invit_logo_sex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item.getResume_sex())) {
                    if (bitmap != null) {
                        item_invit_logo.setImageBitmap(bitmap);
                    } else {
                        item_invit_logo.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    }

                    item_invit_logo_sex.setVisibility(View.VISIBLE);
                    item_invit_logo_sex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null) {
                        item_invit_logo.setImageBitmap(bitmap);
                    } else {
                        item_invit_logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                    }
                    item_invit_logo_sex.setVisibility(View.GONE);
                }

                // The view_state codes map to a different badge set here. "3" shows
                // icon_state_agree and "2" shows icon_state_declined. "1" loads icon_state_looked
                // but hides it, and anything else shows icon_state_noview. The same state also
                // labels the timeline below.
                String state = item.getView_state();
                if ("3".equals(state)) {
                    item_invit_state.setImageDrawable(ContextCompat.getDrawable(context,
                            R.mipmap.icon_state_agree));
                    item_invit_state.setVisibility(View.VISIBLE);
                } else if ("2".equals(state)) {
                    item_invit_state.setImageDrawable(ContextCompat.getDrawable(context,
                            R.mipmap.icon_state_declined));
                    item_invit_state.setVisibility(View.VISIBLE);
                } else if ("1".equals(state)) {
                    item_invit_state.setImageDrawable(ContextCompat.getDrawable(context,
                            R.mipmap.icon_state_looked));
                    item_invit_state.setVisibility(View.GONE);
                } else {
                    item_invit_state.setImageDrawable(ContextCompat.getDrawable(context,
                            R.mipmap.icon_state_noview));
                    item_invit_state.setVisibility(View.VISIBLE);
                }

                // A count of "4" reads "总要清次数：4次".
                item_invit_count.setText(String.format("总要清次数：%s次", item.getResume_invitation_count()));
                // The timeline always starts with the last invitation time, and the read time
                // follows when resume_rec_datetime2 is non-empty. With datetime "A", datetime2
                // "B", datetime3 "C" and state "3", the text is "A:最后一次邀请时间", "B:阅读时间" and
                // "C:同意时间" on three lines.
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("%s:最后一次邀请时间", item.getDatetime()));

                if (!StringUtils.isEmpty(item.getResume_rec_datetime2()))
                    sb.append(String.format("\n%s:阅读时间", item.getResume_rec_datetime2()));

                // resume_rec_datetime3 is added only for state "2" with the refusal label or "3"
                // with the agreement label; for any other state it is left out.
                if (!StringUtils.isEmpty(item.getResume_rec_datetime3())) {
                    if ("2".equals(state)) {
                        sb.append(String.format("\n%s:拒绝时间", item.getResume_rec_datetime3()));
                    } else if ("3".equals(state)) {
                        sb.append(String.format("\n%s:同意时间", item.getResume_rec_datetime3()));
                    }
                }

                item_invit_datetime.setText(sb.toString());
            }
        }

        public InvitationViewHolder(@NonNull View itemView) {
            super(itemView);

            item_invit_logo = (CircleImageView) itemView.findViewById(R.id.item_invit_logo);
            item_invit_logo_sex = (ImageView) itemView.findViewById(R.id.item_invit_logo_sex);
            item_invit_nickname = (TextView) itemView.findViewById(R.id.item_invit_nickname);
            item_invit_other_info = (TextView) itemView.findViewById(R.id.item_invit_other_info);
            item_invit_state = (ImageView) itemView.findViewById(R.id.item_invit_state);
            item_invit_jobname = (TextView) itemView.findViewById(R.id.item_invit_jobname);
            item_invit_count = (TextView) itemView.findViewById(R.id.item_invit_count);
            item_invit_datetime = (TextView) itemView.findViewById(R.id.item_invit_datetime);
        }
    }

    /**
     * The index is the adapter position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Receives the long-pressed row view and its bind-time position; the adapter always reports
     * the press as consumed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int index);
    }

    /**
     * Fired only from collected-resume rows, with the tapped child view, the bind-time position
     * and the entry captured at bind.
     */
    public interface ResumeActionListener {
        void onInvite(View view, int index, ListGroupEntity.ItemBeanEntity item);

        void onCancel(View view, int index, ListGroupEntity.ItemBeanEntity item);
    }
}
