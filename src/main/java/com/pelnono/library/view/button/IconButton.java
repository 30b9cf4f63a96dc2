/*
 * Inflates an icon, a title and a red-dot badge into this FrameLayout, then fills them from XML
 * attributes. Every constructor ends in initViews, which looks up the child views that all the
 * setters use. Attribute values go through the same null- or sentinel-checking setters that
 * callers use later, so unset attributes keep the layout's defaults.
 */
package com.pelnono.library.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdIds;
import com.pelnono.xxrcw.R;

import com.pelnono.library.navigation.dot.DotView;

public class IconButton extends FrameLayout {
    public Context mContext;

    public View container;//主布局

    public String jumpUrl;//跳转路由

    public int divideLineStyle = 0;//分割线,0=没有分割线，1=分割线，2=分割区域

    public boolean selected = false;

    public TextView titleTv;

    public LinearLayout itemLayout;

    public ImageView iconImg;

    public DotView redHint;

    public IconButton(Context context) {
        // Passes null attributes, so the reads in initViews return null or their defaults and the
        // setters change nothing.
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void hideRedHint() {
        redHint.hideDot();
        redHint.setVisibility(View.GONE);
    }

    /**
     * Being final, it cannot be overridden, so the constructor never runs subclass code before
     * that subclass's fields are set.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so container is the button and
        // the lookups below search its newly inflated children.
        container = mInflater.inflate(R.layout.layout_button_icon_top, this, true);
        itemLayout = container.findViewById(IdIds.menu_item_layout);
        titleTv = container.findViewById(IdIds.menu_item_text);
        iconImg = container.findViewById(IdIds.menu_item_icon_img);
        redHint = container.findViewById(IdIds.menu_item_red_hint);

        // Reuses the horizontal menu item's attribute set; every read must come before recycle.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.MenuItemButton_Horizontal);

        setTitleText(array.getString(R.styleable.MenuItemButton_Horizontal_title_text));
        setIconImgId(array.getResourceId(R.styleable.MenuItemButton_Horizontal_icon_reference, 10000));
        setJumpUrl(array.getString(R.styleable.MenuItemButton_Horizontal_jump_url));
        array.recycle();

    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * 10000 is the default given to getResourceId in initViews, so an absent icon attribute leaves
     * the layout's image unchanged.
     */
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
        redHint.setBadgeNumber(-1);
        redHint.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitleText(String title) {
        if (title != null) {
            titleTv.setText(title);
        }
    }

    public View.OnClickListener clickListener;
    /**
     * clickListener is written only while it is null, so it keeps the first listener; each call
     * still puts the newest listener on itemLayout, and only clicks on that inner layout fire it.
     */
    public void setViewOnlickListener(OnClickListener listener) {
        if (clickListener == null) {
            this.clickListener = listener;
        }
        itemLayout.setOnClickListener(listener);
    }

    /*显示红点*/
    public void showRedHint(int num, boolean isBoold) {
        redHint.setNumber(num, isBoold);
        redHint.setVisibility(View.VISIBLE);
    }
}
