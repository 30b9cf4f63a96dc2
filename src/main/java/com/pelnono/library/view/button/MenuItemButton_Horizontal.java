/*
 * Builds a horizontal menu row by inflating an icon, a title, a subtitle hint, a red-dot badge and
 * two separator views into this FrameLayout. Every constructor ends in initViews, which finds the
 * child views and then applies the XML attributes through the public setters, so the views exist
 * before any setter runs. Unset attributes come back as null, 0 or 10000, which the setters skip,
 * leaving the layout's own values. Clicks go to the inner item layout, and the jump route is only
 * stored for callers to read back.
 */
package com.pelnono.library.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.IdIds;
import com.pelnono.xxrcw.R;

import com.pelnono.library.navigation.dot.DotView;

public class MenuItemButton_Horizontal extends FrameLayout {
    public Context mContext;

    public View container;//主布局

    public String jumpUrl;//跳转路由

    public int divideLineStyle = 0;//分割线,0=没有分割线，1=分割线，2=分割区域

    public boolean selected = false;

    public TextView titleTv, subTitleTv;

    public RelativeLayout itemLayout;

    public ImageView iconImg;

    public DotView redHint;

    public MenuItemButton_Horizontal(Context context) {
        this(context, null);
    }

    public MenuItemButton_Horizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemButton_Horizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void hideRedHint() {
        redHint.hideDot();
        redHint.setVisibility(View.GONE);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this view the parent, so the ids below resolve
        // among its new children.
        container = mInflater.inflate(R.layout.layout_menu_item_horizontal, this, true);
        itemLayout = container.findViewById(IdIds.menu_item_layout);
        titleTv = container.findViewById(IdIds.menu_item_text);
        subTitleTv = container.findViewById(IdIds.menu_item_text_hint);
        iconImg = container.findViewById(IdIds.menu_item_icon_img);
        redHint = container.findViewById(IdIds.menu_item_red_hint);

        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.MenuItemButton_Horizontal);

        setTitleText(ta.getString(R.styleable.MenuItemButton_Horizontal_title_text));
        // An unset color reads as 0, which setTitleTextColor skips; the same check means a fully
        // transparent color value of 0 cannot be applied through it.
        setTitleTextColor(ta.getColor(R.styleable.MenuItemButton_Horizontal_title_text_color, 0));
        setSubTitle(ta.getString(R.styleable.MenuItemButton_Horizontal_subtitle_text));
        setIconImgId(ta.getResourceId(R.styleable.MenuItemButton_Horizontal_icon_reference, 10000));
        setJumpUrl(ta.getString(R.styleable.MenuItemButton_Horizontal_jump_url));
        // Kept in the field as well as applied, so callers can read back the style chosen in XML.
        divideLineStyle = ta.getInt(R.styleable.MenuItemButton_Horizontal_divide_line_style, 0);
        setDivideLine(divideLineStyle);
        ta.recycle();

    }

    public TextView getHintTv() {
        return subTitleTv;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public TextView getTitleTv() {
        return this.titleTv;
    }

    /**
     * 设置分割线
     */
    public void setDivideLine(int styleId) {
        // Both views are hidden first so a repeated call switches cleanly: styleId 2 hides the
        // line and shows only the area view, and any value other than 1 or 2 leaves both hidden.
        View topView = findViewById(IdIds.divide_line_view);
        View bottom = findViewById(IdIds.divide_area_view);

        topView.setVisibility(GONE);
        bottom.setVisibility(GONE);

        if (styleId == 1) {
            topView.setVisibility(View.VISIBLE);
        } else if (styleId == 2) {
            bottom.setVisibility(VISIBLE);
        }
    }

    public void setIconImgId(int refenceId) {
        if (refenceId != 10000) {
            iconImg.setImageResource(refenceId);
        }
    }

    public void setJumpUrl(String jumpUrl) {
        if (jumpUrl != null) {
            this.jumpUrl = jumpUrl;
        }
    }

    public void setShowRedHintImg(boolean isShow) {
        // Passes the fixed badge value -1 before toggling visibility, whereas setShowRedHintMums
        // passes the caller's count and always shows the badge.
        redHint.setBadgeNumber(-1);
        redHint.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowRedHintMums(int nums) {
        redHint.setBadgeNumber(nums);
        redHint.setVisibility(VISIBLE);
    }

    public void setSubTitle(String subTitle) {
        if (subTitle != null) {
            subTitleTv.setText(subTitle);
        }
    }

    public void setTitleText(String title) {
        if (title != null) {
            titleTv.setText(title);

        }
    }

    public void setTitleTextColor(int color) {
        if (color != 0) {
            titleTv.setTextColor(color);
        }
    }

    public View.OnClickListener clickListener;
    /**
     * itemLayout always receives the latest listener, but clickListener is written only while
     * null, so it keeps the first one given.
     */
    public void setViewOnlickListener(OnClickListener listener) {
        if (clickListener == null) {
            this.clickListener = listener;
        }
        itemLayout.setOnClickListener(listener);
    }
}
