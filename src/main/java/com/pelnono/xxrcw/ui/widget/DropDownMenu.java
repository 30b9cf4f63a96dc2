/*
 * Vertical layout of a tab row, a 1px underline and a frame stacking content, mask and popup
 * views. setDropDownMenu builds the tabs and frames once; switchMenu then opens or toggles a tab's
 * popup, and closeMenu hides it. In the tab row tabs and dividers alternate, so each tab is paired
 * with its popup by index arithmetic. current_tab_position records the open tab's child index.
 * closeMenu and switchMenu need setDropDownMenu to have run first, since it creates maskView and
 * popupMenuViews.
 */
package com.pelnono.xxrcw.ui.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.widgets.MenuClickListener;
import app.ui.widgets.TabClickListener;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，下面是页面内容。点一个标签，在内容上方展开它的筛选视图（背后半透明遮罩），
 * 再点该标签或点遮罩收起；setTabText改当前展开标签的文字
 */
public class DropDownMenu extends LinearLayout {

    public LinearLayout tabMenuView;
    public FrameLayout containerView;
    public FrameLayout popupMenuViews;
    public View maskView;
    /** 当前展开的标签在tabMenuView中的下标，-1为收起 */
    public int current_tab_position = -1;

    /**
     * underlineColor is read only in the constructor, dividerColor and maskColor only while the
     * menu is built, so changing them later leaves existing views alone; the text colours are
     * applied again on every switch or close.
     */
    public int dividerColor = 0xffcccccc;
    public int underlineColor = 0xffe5e5e5;
    public int textSelectedColor = 0xff00B4C9;
    public int textUnselectedColor = 0xff333333;
    public int maskColor = 0x88888888;
    public int menuTextSize = 14;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(0xffffffff);
        // The tab row is 44dp high; the underline below it is 1 pixel, not 1dp.
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置标签、各标签的筛选视图（个数相同）和页面内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Each tab is paired with the popup at the same list index, so the two lists must be the
        // same length.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // Indices 0, 1 and 2 fix the stacking: content at the bottom, mask over it, popup frame on
        // top, since later FrameLayout children draw over earlier ones.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new MenuClickListener(this));
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            // A popup with no layout params gets full width and wrapped height; all start hidden
            // so only the opened one shows.
            if (popupView.getLayoutParams() == null) {
                popupView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, i);
        }
    }

    public void setupMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        setDropDownMenu(tabTexts, popupViews, contentView);
    }

    public final void addTab(List<String> tabTexts, int i) {
        TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuTextSize);
        tab.setTextColor(textUnselectedColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(false), null);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setText(tabTexts.get(i));
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setOnClickListener(new TabClickListener(this, tab));
        // Zero width with weight 1 gives every tab an equal share of the row.
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        // Dividers go only between tabs: three tabs give the children tab, divider, tab, divider,
        // tab.
        if (i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = dp(10);
            params.bottomMargin = dp(10);
            divider.setBackgroundColor(dividerColor);
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * 改当前展开标签的文字
     */
    public void setTabText(String text) {
        // current_tab_position only ever holds a tab's child index, so the cast to TextView holds.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * 收起展开的筛选视图
     */
    public void closeMenu() {
        if (current_tab_position != -1) {
            TextView tab = (TextView) tabMenuView.getChildAt(current_tab_position);
            tab.setTextColor(textUnselectedColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(false), null);
            // Only the frame and mask are hidden; the tab's own popup child stays visible and is
            // hidden by the next switchMenu that opens another tab.
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    public static void switchMenu(DropDownMenu menu, View target) {
        menu.switchMenu(target);
    }

    /**
     * 点标签：展开它的筛选视图；已展开时收起
     */
    public void switchMenu(View target) {
        // Stepping by 2 visits tabs only; child i pairs with popup i/2, e.g. child 4 is popup 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            if (target == tab) {
                // Clicking the open tab closes it; clicking another opens it while the else branch
                // resets every other tab's colour and arrow and hides its popup.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    popupMenuViews.getChildAt(i / 2).setVisibility(VISIBLE);
                    current_tab_position = i;
                    tab.setTextColor(textSelectedColor);
                    tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(true), null);
                }
            } else {
                tab.setTextColor(textUnselectedColor);
                tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(false), null);
                popupMenuViews.getChildAt(i / 2).setVisibility(GONE);
            }
        }
    }

    /**
     * 标签右边的小三角：展开时朝上
     */
    public final Drawable arrow(boolean up) {
        // A triangle drawn in a 10 by 6 box, point up when open and point down when closed.
        Path path = new Path();
        if (up) {
            path.moveTo(0, 6);
            path.lineTo(10, 6);
            path.lineTo(5, 0);
        } else {
            path.moveTo(0, 0);
            path.lineTo(10, 0);
            path.lineTo(5, 6);
        }
        path.close();
        // PathShape scales the 10 by 6 path to the drawable's bounds, here 8dp by 5dp; the open
        // arrow uses the selected colour, the closed one grey.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 6));
        drawable.getPaint().setColor(up ? textSelectedColor : 0xff999999);
        drawable.setIntrinsicWidth(dp(8));
        drawable.setIntrinsicHeight(dp(5));
        return drawable;
    }

    private int dp(float value) {
        // The cast truncates: 44dp at density 2.75 is 121px, and 5dp at density 1.5 is 7.5, giving
        // 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
