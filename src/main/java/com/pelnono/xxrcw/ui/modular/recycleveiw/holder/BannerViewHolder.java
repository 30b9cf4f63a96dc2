/*
 * Fills a banner pager, its page indicator and a title line from a list of BannerBean items.
 * setData copies the incoming ArrayList into a new list, hands it to the BannerAdapter and sizes
 * the indicator from the adapter's item count. The first non-empty bind registers one page-change
 * listener, which moves the indicator and shows the current bean's title. That listener reads the
 * pageBeanList field, so later binds that replace the list are seen without registering again;
 * setContext must come before setData, since the adapter is built from mContext.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.util.StringUtils;
import base.modules.app.ui.adapter.banner.BannerAdapter;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.modular.recycleveiw.BannerIndicator;
import com.pelnono.xxrcw.ui.modular.recycleveiw.BannerLayoutManager;
import com.pelnono.xxrcw.ui.modular.recycleveiw.BannerPager;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public BannerPager bannerPager;
    public BannerIndicator bannerIndicator;
    public BannerAdapter adapter;
    public Context mContext;
    /**
     * Last non-empty list given to the adapter; the page listener indexes into it, and it is
     * replaced only when a bind brings at least one bean.
     */
    private List<BannerBean> pageBeanList = new ArrayList<BannerBean>();
    /**
     * Guards addOnPageChangeListener, so a recycled holder bound many times keeps the one listener
     * instead of adding one per bind.
     */
    private boolean pageListenerAdded;

    public BannerViewHolder(View itemView) {
        super(itemView);
        bannerPager = itemView.findViewById(R.id.banner_pager);
        bannerIndicator = itemView.findViewById(R.id.banner_indicator);
        titleView = itemView.findViewById(R.id.banner_title_tex);
        // Stays hidden until a page whose bean has a non-empty title is selected.
        titleView.setVisibility(View.GONE);

        bannerPager.setLayoutManager(new BannerLayoutManager(getContext()));
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(Object data) {
        // A new adapter is made only while the pager has none; after that the existing adapter
        // field is refilled on each bind.
        if (bannerPager.getBannerAdapter() == null) {
            adapter = new BannerAdapter(mContext);
        }

        List<BannerBean> beanList = new ArrayList<BannerBean>();
        if (data != null) {
            // Only an ArrayList is read, and its elements are taken as BannerBean unchecked; any
            // other type leaves beanList empty, which hides the indicator and changes nothing
            // else.
            if (data instanceof ArrayList) {
                List<BannerBean> tmpList = (List<BannerBean>) data;
                for (BannerBean bean : tmpList) {
                    beanList.add(bean);
                }
            }

            // One page needs no indicator: 1 bean hides it, 3 beans show it.
            if (beanList.size() > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }

            if (beanList.size() > 0) {
                adapter.setBannerList(beanList);
                bannerPager.setBannerAdapter(adapter);
                bannerIndicator.setIndicatorCount(adapter.getItemCount());
                pageBeanList = beanList;
                if (!pageListenerAdded) {
                    pageListenerAdded = true;
                    bannerPager.addOnPageChangeListener(position -> {
                        // Positions at or beyond the list size are ignored, so pageBeanList.get is never
                        // called out of range.
                        if (pageBeanList.size() > position) {
                            bannerIndicator.setCurrentIndicator(position);
                            BannerBean bannerBean = pageBeanList.get(position);
                            if (bannerBean != null) {
                                String title = bannerBean.getTitle();
                                if (!StringUtils.isEmpty(title)) {
                                    titleView.setText(title);
                                    titleView.setVisibility(View.VISIBLE);
                                } else {
                                    titleView.setVisibility(View.GONE);
                                }
                            } else {
                                titleView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
    }

}
