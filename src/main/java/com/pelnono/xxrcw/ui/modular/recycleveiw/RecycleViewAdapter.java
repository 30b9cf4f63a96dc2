/*
 * Feeds a mixed list of banners, notices, group headers, functions, positions, resumes and
 * companies from one flat items list. Each add method appends beans and refreshes the whole list.
 * getItemViewType picks a type code from each item's class: position 0 is forced to the banner
 * once banners were added, and a trailing extra row appears when hasMore is set.
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder casts the item back
 * by holder class and binds it. Grid layout managers get span sizes from an AdapterSpanSizeLookup
 * built on this adapter.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.util.StringUtils;
import app.config.AppConfig;
import com.app.main.ui.list.support.AdapterSpanSizeLookup;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.Company;
import com.pelnono.xxrcw.entity.ResumeBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.BannerBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.FunctionBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.GroupListBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.NoticeBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.PositionBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.BannerViewHolder;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.CompanyViewHolder;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.DefaultViewHolder;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.FunctionViewHolder;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.GroupHeaderViewHolder;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.NoticeViewHolder;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.PositionViewHolder;
import com.pelnono.xxrcw.ui.modular.recycleveiw.holder.ResumeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: RecycleViewAdapter
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; 0 is left for the extra trailing row and for any unrecognized item, and
     * both get the default holder.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_FUNCTIONS = 2;
    public static final int TYPE_GROUP_HEADER = 3;
    public static final int TYPE_NOTICE = 4;
    public static final int TYPE_POSITION = 5;
    public static final int TYPE_COMPANY = 6;
    public static final int TYPE_RESUME = 7;
    public Context mContext;
    /**
     * Mixed content: a banner list is stored as one element, a group adds its header followed by
     * its children, and other beans take one row each.
     */
    public List<Object> items;
    public OnItemClickListener itemClickListener;
    /**
     * Passed to every inflate call; false leaves attaching the row to RecyclerView.
     */
    public boolean attachToRoot = false;
    /**
     * Set by addBanners and cleared only by clearItems; while it is set, position 0 is always
     * treated as the banner, so banners must be the first thing added.
     */
    public boolean hasBanner = false;
    public boolean headerEnabled = false;
    /**
     * Allows one extra row after the items, shown only once at least AppConfig.pageSize items are
     * present.
     */
    public boolean hasMore = false;
    /**
     * Any value above 0 selects the alternate company row layout.
     */
    public int companyStyle = 0;
    /**
     * Handed to the position, resume and company holders when they are bound.
     */
    public String keyword = "";

    public RecycleViewAdapter(Context context) {
        this.items = new ArrayList<>();
        this.mContext = context;
    }

    private boolean isHeaderEnabled() {
        return headerEnabled;
    }

    private int getCompanyStyle() {
        return companyStyle;
    }

    private boolean hasBannerItem() {
        return hasBanner;
    }

    private boolean hasMoreItem() {
        return hasMore;
    }

    private void markHasBanner() {
        hasBanner = true;
    }

    public static int getCompanyStyleOf(RecycleViewAdapter adapter) {
        return adapter.getCompanyStyle();
    }

    private String getKeyword() {
        return keyword;
    }


    /**
     * 设置分组项头
     *
     * @param headerEnabled 是否激活
     **/
    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /**
     * 设置是否有查看更多按钮
     **/
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setCompanyStyle(int companyStyle) {
        this.companyStyle = companyStyle;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * 添加轮播图
     */
    public void addBanners(List<BannerBean> beans) {
        if (!StringUtils.isEmpty(beans)) {
            markHasBanner();
            // The whole list becomes a single item, giving one banner row however many banners it
            // holds.
            items.add(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加广播
     **/
    public void addNotice(NoticeBean bean) {
        if (!StringUtils.isEmpty(bean)) {
            items.add(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加分组
     **/
    public void addGroup(GroupListBean groupBean) {
        if (!StringUtils.isEmpty(groupBean)) {
            // The header row goes first; children follow only when their list is non-null and
            // non-empty, but the refresh happens either way.
            items.add(groupBean.getGroup());
            if (groupBean.getChildBeans() != null && groupBean.getChildBeans().size() > 0) {
                items.addAll(groupBean.getChildBeans());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 添加分组item
     */
    public void addGroupChildren(GroupListBean groupBean) {
        // Same as addGroup without the header row; the list is refreshed even when there are no
        // children.
        if (!StringUtils.isEmpty(groupBean)) {
            if (groupBean.getChildBeans() != null && groupBean.getChildBeans().size() > 0) {
                items.addAll(groupBean.getChildBeans());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 添加功能
     **/
    public void addFunctions(List<FunctionBean> list) {
        if (!StringUtils.isEmpty(list)) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加职位
     */
    public void addPositions(List<PositionBean> list) {
        if (!StringUtils.isEmpty(list)) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加简历
     */
    public void addResumes(List<ResumeBean> list) {
        if (!StringUtils.isEmpty(list)) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加公司企业
     */
    public void addCompanies(List<Company> list) {
        if (list != null && list.size() > 0) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 清除所有
     **/
    public void clearItems() {
        // Only the item list and hasBanner are reset; hasMore, headerEnabled, keyword,
        // companyStyle and the click listener keep their values.
        items.clear();
        hasBanner = false;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setKeyword(String s) {
        keyword = s;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // Counts one extra row only when hasMore is set and items.size() has reached
        // AppConfig.pageSize; with n items at or above that size the count is n + 1, otherwise it
        // is n.
        if (items == null) {
            return 0;
        } else if (hasMoreItem() && items.size() >= AppConfig.pageSize) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The banner check runs first, so while hasBanner is set, position 0 never reaches the
        // class checks.
        if (hasBannerItem() && position == 0) {
            return TYPE_BANNER;
        } else if (position >= items.size()) {
            // 末尾多出的一项使用默认布局
            return 0;
        } else if (items.get(position) instanceof FunctionBean) {
            return TYPE_FUNCTIONS;
        } else if (items.get(position) instanceof NoticeBean) {
            return TYPE_NOTICE;
        } else if (items.get(position) instanceof PositionBean) {
            return TYPE_POSITION;
        } else if (items.get(position) instanceof ResumeBean) {
            return TYPE_RESUME;
        } else if (items.get(position) instanceof Company) {
            return TYPE_COMPANY;
        } else if (items.get(position) instanceof GroupListBean.GroupInfo2) {
            return TYPE_GROUP_HEADER;
        } else if (items.get(position) instanceof GroupListBean.ChildBean) {
            // Group children share the function layout and holder with FunctionBean.
            return TYPE_FUNCTIONS;
        } else {
            // Group objects not matched above, banner lists at any position other than 0, and any
            // other class fall to the default holder.
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only when a GridLayoutManager is already set on the list at the
        // time this adapter is attached; other managers are left untouched.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
        }
    }

    /**
     * Built when the adapter is constructed, so it is ready before onAttachedToRecyclerView runs.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new AdapterSpanSizeLookup(this);

    @Override
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // The holder checks are separate ifs, and each cast relies on the item at i having the
        // class that led getItemViewType to create that holder. Click lambdas capture i, so a
        // click reports the position from the last bind; every add and clear here triggers a full
        // rebind.
        if (holder instanceof GroupHeaderViewHolder) {
            GroupListBean.GroupInfo2 group = (GroupListBean.GroupInfo2) items.get(i);
            ((GroupHeaderViewHolder) holder).setContext(mContext);
            ((GroupHeaderViewHolder) holder).bindHeader(group);
            // On a header, only the more text and the more icon are clickable, not the whole row.
            if (itemClickListener != null) {
                ((GroupHeaderViewHolder) holder).moreText.setOnClickListener(view -> itemClickListener.onItemClick(view, i));
                ((GroupHeaderViewHolder) holder).moreIcon.setOnClickListener(view -> itemClickListener.onItemClick(view, i));
            }
        }
        if (holder instanceof BannerViewHolder) {
            // For the banner row this is the List<BannerBean> added by addBanners, passed on
            // untyped.
            Object o = items.get(i);
            ((BannerViewHolder) holder).setContext(mContext);
            ((BannerViewHolder) holder).setData(o);
        }
        if (holder instanceof NoticeViewHolder) {
            NoticeBean notice = (NoticeBean) items.get(i);
            ((NoticeViewHolder) holder).setContext(mContext);
            ((NoticeViewHolder) holder).setFlipperMode(false);
            ((NoticeViewHolder) holder).bindNotice(notice);
        }
        if (holder instanceof PositionViewHolder) {
            PositionBean saveModel = (PositionBean) items.get(i);
            ((PositionViewHolder) holder).setContext(mContext);
            ((PositionViewHolder) holder).setKeyword(getKeyword());
            ((PositionViewHolder) holder).bindPosition(saveModel);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, i));
            }
        }
        if (holder instanceof ResumeViewHolder) {
            ResumeBean saveModel = (ResumeBean) items.get(i);
            ((ResumeViewHolder) holder).setContext(mContext);
            ((ResumeViewHolder) holder).setKeyword(getKeyword());
            ((ResumeViewHolder) holder).bindData(saveModel);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, i));
            }
        }
        if (holder instanceof CompanyViewHolder) {
            Company company = (Company) items.get(i);
            ((CompanyViewHolder) holder).setContext(mContext);
            ((CompanyViewHolder) holder).setKeyword(getKeyword());
            ((CompanyViewHolder) holder).bindCompany(company);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, i));
            }
        }
        if (holder instanceof FunctionViewHolder) {
            Object o = items.get(i);
            // Both group children and function beans reach this holder, so each class is bound by
            // its own method, and the click listener is set for either one.
            if (o instanceof GroupListBean.ChildBean) {
                GroupListBean.ChildBean child = (GroupListBean.ChildBean) items.get(i);
                ((FunctionViewHolder) holder).setContext(mContext);
                ((FunctionViewHolder) holder).bindChild(child);
            }
            if (o instanceof FunctionBean) {
                FunctionBean function = (FunctionBean) items.get(i);
                ((FunctionViewHolder) holder).setContext(mContext);
                ((FunctionViewHolder) holder).bindFunction(function);
            }
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, i));
            }
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (i == TYPE_BANNER) {
            View view = inflater.inflate(R.layout.item_banner_ad_pager, viewGroup, attachToRoot);
            return new BannerViewHolder(view);
        } else if (i == TYPE_GROUP_HEADER) {
            View view = inflater.inflate(R.layout.item_group_header, viewGroup, attachToRoot);
            return new GroupHeaderViewHolder(view);
        } else if (i == TYPE_FUNCTIONS) {
            View view = inflater.inflate(R.layout.item_home_functions, viewGroup, attachToRoot);
            return new FunctionViewHolder(view);
        } else if (i == TYPE_NOTICE) {
            View view = inflater.inflate(R.layout.item_recycleview_notification, viewGroup, attachToRoot);
            return new NoticeViewHolder(view);
        } else if (i == TYPE_POSITION) {
            View workList = inflater.inflate(R.layout.item_home_work_list, viewGroup, attachToRoot);
            return new PositionViewHolder(workList);
        } else if (i == TYPE_RESUME) {
            View resumeList = inflater.inflate(R.layout.item_home_resume_list, viewGroup, attachToRoot);
            return new ResumeViewHolder(resumeList);
        } else if (i == TYPE_COMPANY) {
            // companyStyle is read when a row is created, so holders that already exist keep their
            // layout after it changes.
            if (getCompanyStyle() > 0){
                View resumeList = inflater.inflate(R.layout.item_home_company_list_2, viewGroup, attachToRoot);
                return new CompanyViewHolder(resumeList);
            }
            View resumeList = inflater.inflate(R.layout.item_home_company_list, viewGroup, attachToRoot);
            return new CompanyViewHolder(resumeList);
        }
        // Type 0 and any unknown code, including the extra hasMore row, get the default layout,
        // which onBindViewHolder leaves unbound.
        View defaultView = inflater.inflate(R.layout.item_viewholder_default, viewGroup, attachToRoot);
        return new DefaultViewHolder(defaultView);
    }

}
