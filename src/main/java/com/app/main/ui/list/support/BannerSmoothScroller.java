/*
 * Makes the banner's smooth scrolls follow its layout manager's speed setting instead of
 * LinearSmoothScroller's default.
 */
package com.app.main.ui.list.support;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.pelnono.xxrcw.ui.modular.recycleveiw.BannerLayoutManager;

/**
 * Smooth scroll of the banner at its layout manager's speed (milliseconds per inch).
 */
public class BannerSmoothScroller extends LinearSmoothScroller {

    public final BannerLayoutManager manager;

    public BannerSmoothScroller(BannerLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per inch divided by dots per inch gives milliseconds per pixel: 480 at 160
        // dpi is 3 ms per pixel.
        return BannerLayoutManager.getScrollSpeedOf(manager) / displayMetrics.densityDpi;
    }
}
