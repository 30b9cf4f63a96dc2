/*
 * Subclasses ViewPager without adding behaviour: both constructors pass their arguments straight
 * through, so all paging works as in ViewPager itself.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 多级菜单对话框里横向排列各级列表的ViewPager（各页宽度由适配器的getPageWidth决定）
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
