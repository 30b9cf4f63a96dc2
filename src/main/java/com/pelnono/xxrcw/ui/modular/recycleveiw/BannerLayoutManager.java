/*
 * Lays banner pages out in a single row or column, with each page filling the whole list by
 * default, turns item prefetch off in every constructor, and hands each smooth scroll to a
 * BannerSmoothScroller built from this manager and the list's context. The scrollSpeed field
 * starts at MILLISECONDS_PER_INCH (75) and can be read through getScrollSpeedOf.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.ui.list.support.BannerSmoothScroller;

public class BannerLayoutManager extends LinearLayoutManager {

    public static final float MILLISECONDS_PER_INCH = 75f;
    public float scrollSpeed = MILLISECONDS_PER_INCH;
    public BannerLayoutManager(Context context) {
        // Defaults to a horizontal, non-reversed layout that keeps the default speed.
        this(context, RecyclerView.HORIZONTAL, false);
        setItemPrefetchEnabled(false);
    }

    public BannerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setItemPrefetchEnabled(false);
    }

    public BannerLayoutManager(Context context, int orientation, float scrollSpeed) {
        this(context, orientation, false, scrollSpeed);
        setItemPrefetchEnabled(false);
    }

    public BannerLayoutManager(Context context, int orientation, boolean reverseLayout, float scrollSpeed) {
        super(context, orientation, reverseLayout);
        // Speeds of 10 or less are ignored: passing 5 keeps 75, while passing 40 stores 40.
        if (scrollSpeed > 10) {
            this.scrollSpeed = scrollSpeed;
        }
        setItemPrefetchEnabled(false);
    }

    public static float getScrollSpeedOf(BannerLayoutManager manager) {
        return manager.scrollSpeed;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        BannerSmoothScroller scroller = new BannerSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
