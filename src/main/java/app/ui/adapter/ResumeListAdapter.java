/*
 * Shows a list of resume entries in a RecyclerView using four row layouts, plus a footer row. The
 * layout for each entry is chosen by comparing its datatype id with four preset values.
 * getItemCount and getItemViewType decide which rows exist, onCreateViewHolder inflates the layout
 * for each view type, and onBindViewHolder fills the matching holder and attaches the adapter's
 * click listeners. The inner holders are non-static and read the adapter's items, context,
 * imageLoader and childClickListener directly, so all rows share that state. The footer appears
 * only once the list holds at least AppConfig.pageSize entries, and it shows one of two layouts
 * according to the loadingMore flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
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
import app.image.DiskCache;
import app.image.ImageLoader2;
import app.image.MemoryCache;
import app.image2.DisplayUtils;
import app.image2.ImageOptions;

import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.ListGroupEntity;

import java.io.File;
import java.util.List;

public class ResumeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by every holder to inflate its layout and to look up drawables, so it must stay valid
     * while rows are bound.
     */
    public Context context;
    /**
     * Shared list read by getItemCount, getItemViewType and each holder's bindData; while it is
     * null the adapter reports zero rows.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;//数据集
    /**
     * Built once per adapter with a memory cache and a disk cache; every holder uses it for
     * avatars.
     */
    public ImageLoader2 imageLoader;
    /**
     * Read only when the footer is bound; false, the default, keeps the load-more layout visible.
     */
    public boolean loadingMore = false;
    /**
     * Used only by collection rows, for their cancel and invite views.
     */
    public OnItemChildClickListener childClickListener;
    public OnItemLongClickListener itemLongClickListener;

    /**
     * No initializer sets the items field, so getItems() returns null here and the list has no
     * rows until setItems is called.
     */
    public ResumeListAdapter(Context context) {
        this.context = context;
        items = getItems();
        // The disk cache lives in the AppConfig.imageCacheDir folder under an AppConfig.appCode
        // directory on external storage.
        imageLoader = new ImageLoader2(context,new MemoryCache(), new DiskCache(context,
                new File(android.os.Environment.getExternalStorageDirectory(), AppConfig.appCode),
                AppConfig.imageCacheDir));
    }

    /**
     * Only swaps the list reference; nothing here tells the RecyclerView that the data changed.
     */
    public void setItems(List<ListGroupEntity.ItemBeanEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are never reached
        // with a missing list.
        if (items == null)
            return 0;
        // One extra row is added for the footer once a full page is present; for example, with a
        // page size of 10, nine entries give 9 rows and ten entries give 11.
        if (items.size() < AppConfig.pageSize)
            return items.size();
        else
            return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test matches getItemCount: with a page size of 10 and ten entries the count
        // is 11, so position 10 gets type 0x04, while nine entries give count 9, which is below
        // the page size, so no footer row is reported.
        if (getItemCount() >= AppConfig.pageSize && position == getItemCount() - 1) {//最后一项为脚布局
            return 0x04;
        } else {
            // Every position that is not the footer is below items.size(), so this get stays in
            // range; an id that matches none of the four presets yields 0x00.
            ListGroupEntity.ItemBeanEntity entity = items.get(position);
            if (ServerUrls.presetValueB.equals(entity.getDatatypeid())) {//收到的简历
                return 0x01;
            } else if (ServerUrls.presetValueA.equals(entity.getDatatypeid())) {//收藏的简历
                return 0x02;
            } else if (ServerUrls.presetValueC.equals(entity.getDatatypeid())) {//中介点击的简历
                return 0x03;
            } else if (ServerUrls.presetValueD.equals(entity.getDatatypeid())) {//中介邀约
                return 0x05;
            } else
                return 0x00;
        }
    }

    /**
     * Only stores the flag; the footer shows the new state the next time it is bound.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public final List<ListGroupEntity.ItemBeanEntity> getItems() {
        return items;
    }

    public final boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Receives the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Attached to received, collection, looked and invitation rows whenever it is non-null at bind
     * time.
     */
    public OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The index is the position argument passed to this bind. Every listener
        // below captures this value at bind time, so it is the index reported on click.
        final int holderPosition = position;
        // The holder classes are unrelated types, so at most one of these instanceof branches runs
        // for a given holder.
        if (holder instanceof ResumeViewHolder) {
            ResumeViewHolder.bind((ResumeViewHolder) holder, holderPosition);
            // The listener is attached only if it exists when the row is bound; a listener set
            // later reaches rows only as they are rebound.
            if (mListener != null) {
                ((ResumeViewHolder) holder).itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }
            // Returning true consumes the long press, so a normal click does not also fire.
            if (itemLongClickListener != null) {
                ((ResumeViewHolder) holder).itemView.setOnLongClickListener(v -> {
                    itemLongClickListener.onItemLongClick(v, holderPosition);
                    return true;
                });
            }
        }

        // Collection rows get a click listener but no long-click listener; their cancel and invite
        // actions are wired inside bindData.
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder.bind((CollectionViewHolder) holder, holderPosition);
            if (mListener != null) {
                ((CollectionViewHolder) holder).itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }
        }

        if (holder instanceof LookedViewHolder) {
            LookedViewHolder.bind((LookedViewHolder) holder, holderPosition);
            if (mListener != null) {
                ((LookedViewHolder) holder).itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }
            if (itemLongClickListener != null) {
                ((LookedViewHolder) holder).itemView.setOnLongClickListener(v -> {
                    itemLongClickListener.onItemLongClick(v, holderPosition);
                    return true;
                });
            }
        }

        if (holder instanceof InvitationViewHolder) {
            InvitationViewHolder.bind((InvitationViewHolder) holder, holderPosition);
            if (mListener != null) {
                ((InvitationViewHolder) holder).itemView.setOnClickListener(v -> mListener.onItemClick(holderPosition));
            }
            if (itemLongClickListener != null) {
                ((InvitationViewHolder) holder).itemView.setOnLongClickListener(v -> {
                    itemLongClickListener.onItemLongClick(v, holderPosition);
                    return true;
                });
            }
        }

        // The footer takes no position; it only mirrors the current loadingMore flag.
        if (holder instanceof FootViewHolder) {
            FootViewHolder.bind((FootViewHolder) holder, isLoadingMore());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch matches a value from getItemViewType: 0x04 footer, 0x01 received, 0x02
        // collection, 0x03 looked, 0x05 invitation; 0x00 and any other value fall through to the
        // received layout at the end.
        if (viewType == 0x04)
            return new FootViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_foot, parent, false), null);
        if (viewType == 0x01)
            return new ResumeViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_resume_received_layout, parent, false), null);
        if (viewType == 0x02)
            return new CollectionViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_resume_collection_layout, parent, false), null);
        if (viewType == 0x03)
            return new LookedViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_resume_looked_layout, parent, false), null);
        if (viewType == 0x05)
            return new InvitationViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_company_invitation_view, parent, false), null);
        return new ResumeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_resume_received_layout, parent, false), null);
    }

    /**
     * Receives the pressed row view and the position captured at bind time.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Both callbacks get the tapped view, the bound position and the entry object itself, so the
     * handler need not look the entry up again.
     */
    public interface OnItemChildClickListener {
        void onCancelClick(View v, int position, ListGroupEntity.ItemBeanEntity item);

        void onInviteClick(View view, int position, ListGroupEntity.ItemBeanEntity item);
    }

    /**
     * Stores the argument only while the field is null; once a listener is held, later calls,
     * including calls passing null, leave it in place.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener childClickListener) {
        if (this.childClickListener == null)
            this.childClickListener = childClickListener;
    }

    /**
     * Row for one type of entry. Besides avatar and text, it has invite and cancel areas, each
     * made of a layout, an icon and a button.
     */
    private class CollectionViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public ImageView sexIcon;
        public TextView nameView;
        public TextView infoView;
        public TextView jobView;
        public TextView salaryView;
        public TextView datetimeView;

        public LinearLayout inviteLayout;
        public ImageView inviteIcon;
        public Button inviteButton;
        public LinearLayout cancelLayout;
        public ImageView cancelIcon;
        public Button cancelButton;

        /**
         * The EmptyPlaceholder argument is ignored; onCreateViewHolder always passes null.
         */
        public CollectionViewHolder(View itemView, EmptyPlaceholder x) {
            this(itemView);
        }

        /**
         * Looks up every child view once, so each bind only sets values and never searches the
         * view tree again.
         */
        public CollectionViewHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.item_collection_logo);
            sexIcon = (ImageView) itemView.findViewById(R.id.item_collection_logo_sex);
            nameView = (TextView) itemView.findViewById(R.id.item_collection_name);
            infoView = (TextView) itemView.findViewById(R.id.item_collection_info);
            jobView = (TextView) itemView.findViewById(R.id.item_collection_job);
            salaryView = (TextView) itemView.findViewById(R.id.item_collection_salary);
            datetimeView = (TextView) itemView.findViewById(R.id.item_collection_datetime);

            inviteLayout = (LinearLayout) itemView.findViewById(R.id.item_collection_invit_layout);
            inviteIcon = (ImageView) itemView.findViewById(R.id.item_collection_invit_iv);
            inviteButton = (Button) itemView.findViewById(R.id.item_collection_invit_btn);
            cancelLayout = (LinearLayout) itemView.findViewById(R.id.item_collection_cancel_layout);
            cancelIcon = (ImageView) itemView.findViewById(R.id.item_collection_cancel_iv);
            cancelButton = (Button) itemView.findViewById(R.id.item_collection_cancel_btn);
        }


        /**
         * Static entry used by onBindViewHolder; it only delegates to the instance bindData.
         */
        public static void bind(CollectionViewHolder holder, int position) {
            holder.bindData(position);
        }

        public final void bindData(int position) {
            // The position must be below items.size(); the footer position never reaches this
            // method because it gets a FootViewHolder.
            ListGroupEntity.ItemBeanEntity entity = items.get(position);
            // Only TaxonomicEntitiy instances are drawn; for any other entry the recycled views
            // keep what an earlier bind left in them.
            if (entity instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity item = entity;
                // Joins four fields with " | " and appends 岁 to the age, so sex 男 and age 25
                // produce text starting "男 | 25岁 | " followed by education and experience.
                String resume_info = String.format("%s | %s岁 | %s | %s",
                        item.getResume_sex(), item.getResume_age(), item.getResume_edu(), item.getResume_exp());
                nameView.setText(item.getItem_title());
                infoView.setText(resume_info);
                jobView.setText(item.getJobname());
                salaryView.setText(item.getSalary());
                datetimeView.setText(item.getDatetime());

                // Each pair of lambdas captures this bind's position and entity, and the layout,
                // icon and button of one action share the same listener, so a tap on any of the
                // three reports the same callback.
                if (childClickListener != null) {
                    View.OnClickListener click_cancel = v -> childClickListener.onCancelClick(v, position, entity);
                    View.OnClickListener click_invite = v -> childClickListener.onInviteClick(v, position, entity);
                    cancelLayout.setOnClickListener(click_cancel);
                    inviteLayout.setOnClickListener(click_invite);
                    cancelIcon.setOnClickListener(click_cancel);
                    inviteIcon.setOnClickListener(click_invite);
                    cancelButton.setOnClickListener(click_cancel);
                    inviteButton.setOnClickListener(click_invite);
                }

                // 设置头像
                Bitmap bitmap = imageLoader.displayImage(logoView, item.getItem_icon());
                // 设置性别图标
                if ("男".equals(item.getResume_sex())) {
                    // displayImage returns a bitmap when one is available at once; when it returns
                    // null, the avatar falls back to a placeholder chosen by sex: r2n for 男, r5
                    // for 女 and ic_image for anything else.
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    // The sex badge is shown only for the two recognised values; any other value,
                    // including null, hides it in the last branch.
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item.getResume_sex())) {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                    sexIcon.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Last row of a full page, holding two layouts that are swapped by the load state.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout loadMoreLayout;
        public RelativeLayout loadCompletedLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            loadMoreLayout = (RelativeLayout) itemView.findViewById(R.id.item_foot_loadmore_layout);
            loadCompletedLayout = (RelativeLayout) itemView.findViewById(R.id.item_foot_loadmore_completed);
        }

        public FootViewHolder(View itemView, EmptyPlaceholder x) {
            this(itemView);
        }

        public static void bind(FootViewHolder holder, boolean loadingMore) {
            holder.setLoadMoreState(loadingMore);
        }

        /**
         * Exactly one of the two layouts is visible afterwards: true shows the completed layout
         * and hides the load-more one, and false does the reverse.
         */
        public final void setLoadMoreState(boolean loadingMore) {
            if (loadingMore) {
                loadMoreLayout.setVisibility(View.GONE);
                loadCompletedLayout.setVisibility(View.VISIBLE);
            } else {
                loadMoreLayout.setVisibility(View.VISIBLE);
                loadCompletedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row with avatar, resume summary, job name, a state badge, an invitation count and a
     * multi-line time summary.
     */
    private class InvitationViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public ImageView sexIcon;
        public TextView nameView;
        public TextView infoView;
        public ImageView stateIcon;
        public TextView jobView;
        public TextView countView;
        public TextView datetimeView;

        public InvitationViewHolder(View itemView, EmptyPlaceholder x) {
            this(itemView);
        }

        public InvitationViewHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.item_invit_logo);
            sexIcon = (ImageView) itemView.findViewById(R.id.item_invit_logo_sex);
            nameView = (TextView) itemView.findViewById(R.id.item_invit_nickname);
            infoView = (TextView) itemView.findViewById(R.id.item_invit_other_info);
            stateIcon = (ImageView) itemView.findViewById(R.id.item_invit_state);
            jobView = (TextView) itemView.findViewById(R.id.item_invit_jobname);
            countView = (TextView) itemView.findViewById(R.id.item_invit_count);
            datetimeView = (TextView) itemView.findViewById(R.id.item_invit_datetime);
        }

        public static void bind(InvitationViewHolder holder, int position) {
            holder.bindData(position);
        }

        /**
         * Follows the same pattern as the other rows: only TaxonomicEntitiy entries are filled,
         * and the avatar uses imageLoader with a placeholder chosen by sex.
         */
        public final void bindData(int position) {
            ListGroupEntity.ItemBeanEntity entity = items.get(position);
            if (entity instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity item = entity;
                String resume_info = String.format("%s | %s岁 | %s | %s",
                        item.getResume_sex(), item.getResume_age(), item.getResume_edu(), item.getResume_exp());
                nameView.setText(item.getItem_title());
                infoView.setText(resume_info);
                jobView.setText(item.getJobname());
                datetimeView.setText(item.getDatetime());
                // 设置头像
                Bitmap bitmap = imageLoader.displayImage(logoView, item.getItem_icon());
                // 设置性别图标
                if ("男".equals(item.getResume_sex())) {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item.getResume_sex())) {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                    sexIcon.setVisibility(View.GONE);
                }
                // The state string picks the badge: 3 uses the agree icon, 2 the declined icon, 1
                // sets the looked icon but hides the badge, and any other value, including null,
                // shows the no-view icon.
                String state = item.getView_state();
                if ("3".equals(state)) {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_agree));
                    stateIcon.setVisibility(View.VISIBLE);
                } else if ("2".equals(state)) {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_declined));
                    stateIcon.setVisibility(View.VISIBLE);
                } else if ("1".equals(state)) {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_looked));
                    stateIcon.setVisibility(View.GONE);
                } else {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_noview));
                    stateIcon.setVisibility(View.VISIBLE);
                }

                // The count is put into the text exactly as the entry returns it, followed by 次.
                countView.setText(String.format("总要清次数：%s次", item.getResume_invitation_count()));
                // Builds up to three lines; for example, with datetime T1, read time T2, state 2
                // and third time T3, the text becomes "T1:最后一次邀请时间", then "T2:阅读时间", then
                // "T3:拒绝时间".
                StringBuilder time_info = new StringBuilder();
                time_info.append(String.format("%s:最后一次邀请时间", item.getDatetime()));
                // The read-time line is added only when DisplayUtils.isEmpty reports the value as
                // non-empty.
                if (!DisplayUtils.isEmpty(item.getResume_rec_datetime2())) {
                    time_info.append(String.format("\n%s:阅读时间", item.getResume_rec_datetime2()));
                }
                // The third time is shown only for state 2 (declined) or 3 (agreed); for other
                // states it is left out even when present.
                if (!DisplayUtils.isEmpty(item.getResume_rec_datetime3())) {
                    if ("2".equals(state))//拒绝时间
                        time_info.append(String.format("\n%s:拒绝时间", item.getResume_rec_datetime3()));
                    else if ("3".equals(state))//同意时间
                        time_info.append(String.format("\n%s:同意时间", item.getResume_rec_datetime3()));
                }
                // This replaces the plain datetime set earlier in this method, so the view ends up
                // with the multi-line summary.
                datetimeView.setText(time_info.toString());

            }
        }
    }

    /**
     * Simplest row: avatar, sex badge, name, the summary line and a datetime; it has no state
     * badge or child actions.
     */
    private class LookedViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public ImageView sexIcon;
        public TextView nameView;
        public TextView infoView;
        public TextView datetimeView;

        public LookedViewHolder(View itemView, EmptyPlaceholder x) {
            this(itemView);
        }

        public LookedViewHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.item_looked_logo);
            sexIcon = (ImageView) itemView.findViewById(R.id.item_looked_logo_sex);
            nameView = (TextView) itemView.findViewById(R.id.item_looked_name);
            infoView = (TextView) itemView.findViewById(R.id.item_looked_info);
            datetimeView = (TextView) itemView.findViewById(R.id.item_looked_datetime);
        }

        public static void bind(LookedViewHolder holder, int position) {
            holder.bindData(position);
        }

        /**
         * Uses the same summary format and avatar fallback as the collection row, without job,
         * salary or action views.
         */
        public final void bindData(int position) {
            ListGroupEntity.ItemBeanEntity entity = items.get(position);
            if (entity instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity item = entity;
                String resume_info = String.format("%s | %s岁 | %s | %s",
                        item.getResume_sex(), item.getResume_age(), item.getResume_edu(), item.getResume_exp());
                nameView.setText(item.getItem_title());
                infoView.setText(resume_info);
                datetimeView.setText(item.getDatetime());
                // 设置头像
                Bitmap bitmap = imageLoader.displayImage(logoView, item.getItem_icon());
                // 设置性别图标
                if ("男".equals(item.getResume_sex())) {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item.getResume_sex())) {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                    sexIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Row used for view type 0x01 and for any unmatched type. It shows sex, age, education and
     * experience in separate views, unlike the other rows, which join them into one line.
     */
    private class ResumeViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public ImageView sexIcon;

        public TextView nameView;
        public TextView datetimeView;
        public TextView sexView;
        public TextView ageView;
        public TextView eduView;
        public TextView expView;
        public ImageView stateIcon;
        public TextView jobView;
        public TextView salaryView;
        public TextView cityView;

        public ResumeViewHolder(View itemView, EmptyPlaceholder x) {
            this(itemView);
        }

        /**
         * Salary and city views are looked up here, but bindData below never sets them, so they
         * keep their layout defaults or recycled values.
         */
        public ResumeViewHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.item_resume_logo);
            sexIcon = (ImageView) itemView.findViewById(R.id.item_resume_logo_sex);
            nameView = (TextView) itemView.findViewById(R.id.item_resume_nickname);
            datetimeView = (TextView) itemView.findViewById(R.id.item_resume_datetime);
            sexView = (TextView) itemView.findViewById(R.id.item_resume_sex);
            ageView = (TextView) itemView.findViewById(R.id.item_resume_age);
            eduView = (TextView) itemView.findViewById(R.id.item_resume_edu);
            expView = (TextView) itemView.findViewById(R.id.item_resume_exp);
            stateIcon = (ImageView) itemView.findViewById(R.id.item_resume_state);
            jobView = (TextView) itemView.findViewById(R.id.item_resume_jobname);
            salaryView = (TextView) itemView.findViewById(R.id.item_resume_salary);
            cityView = (TextView) itemView.findViewById(R.id.item_resume_city);
        }

        public static void bind(ResumeViewHolder holder, int position) {
            holder.bindData(position);
        }

        /**
         * Besides the shared imageLoader placeholder logic, this row ends with a Glide request for
         * the same icon URL with the circle options, so this is the last request made for this
         * row's avatar.
         */
        public final void bindData(int position) {
            ListGroupEntity.ItemBeanEntity entity = items.get(position);
            if (entity instanceof ListGroupEntity.ResultBean.TaxonomicEntitiy) {
                ListGroupEntity.ItemBeanEntity item = entity;
                nameView.setText(item.getItem_title());
                datetimeView.setText(item.getDatetime());
                sexView.setText(item.getResume_sex());
                // Only the age gets a suffix; for example, 25 is shown as 25岁, while sex,
                // education and experience are shown unchanged.
                ageView.setText(String.format("%s岁", item.getResume_age()));
                eduView.setText(item.getResume_edu());
                expView.setText(item.getResume_exp());
                jobView.setText(item.getJobname());
                String state = item.getView_state();
                if ("3".equals(state)) {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_invited));
                    stateIcon.setVisibility(View.VISIBLE);
                } else if ("2".equals(state)) {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_pass));
                    stateIcon.setVisibility(View.VISIBLE);
                } else if ("1".equals(state)) {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_todo));
                    stateIcon.setVisibility(View.GONE);
                } else {
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_state_noview));
                    stateIcon.setVisibility(View.VISIBLE);
                }
                // 设置头像
                Bitmap bitmap = imageLoader.displayImage(logoView, item.getItem_icon());
                // 设置性别图标
                if ("男".equals(item.getResume_sex())) {
                    // The returned bitmap, or a placeholder when it is null, is set on logoView
                    // before the Glide request issued at the end of this method.
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r2n));
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                } else if ("女".equals(item.getResume_sex())) {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.r5));
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                } else {
                    if (bitmap != null)
                        logoView.setImageBitmap(bitmap);
                    else
                        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image));
                    // With an unrecognised sex value, only the avatar fallback changes and the
                    // badge is hidden.
                    sexIcon.setVisibility(View.GONE);
                }
                //使用另一个框架加载图片
                com.bumptech.glide.Glide.with(context)
                        .load(item.getItem_icon())
                        .apply(ImageOptions.getInstance().getCircleOptions())
                        .into(logoView);
            }
        }
    }
}
