/*
 * Builds a button with an icon, a title, a subtitle whose background and text color can be set,
 * and a red-dot badge, by inflating a layout into this FrameLayout. Every constructor ends in
 * initViews, which finds the children and then reads its own attribute set through the public
 * setters, so the views exist before any setter runs. Unset attributes come back as null, 0 or
 * 10000 and are skipped, leaving the layout's defaults. Badge methods hand a value to the DotView
 * and then set its visibility.
 */
package com.pelnono.library.view.button;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

public class SubButton extends FrameLayout {
    public Context mContext;

    public View container;//主布局

    public String jumpUrl;//跳转路由

    public int divideLineStyle = 0;//分割线,0=没有分割线，1=分割线，2=分割区域

    public boolean selected = false;

    public TextView titleTv, subTitleTv;

    public RelativeLayout itemLayout;

    public ImageView iconImg;

    public DotView redHint;

    public SubButton(Context context) {
        this(context, null);
    }

    public SubButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        container = mInflater.inflate(R.layout.layout_button_sub_title, this, true);
        itemLayout = container.findViewById(IdIds.menu_item_layout);
        titleTv = container.findViewById(IdIds.menu_item_text);
        subTitleTv = container.findViewById(IdIds.menu_item_text_hint);
        iconImg = container.findViewById(IdIds.menu_item_icon_img);
        redHint = container.findViewById(IdIds.menu_item_red_hint);

        // These indices belong to SubIconButton_Style, not the horizontal menu set the other
        // buttons read; every read must come before recycle.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.SubIconButton_Style);

        setTitle(ta.getString(R.styleable.SubIconButton_Style_title));
        setSubTitle(ta.getString(R.styleable.SubIconButton_Style_subtitle));
        setIconImgId(ta.getResourceId(R.styleable.SubIconButton_Style_icon_refernce, 10000));
        // 0 is both the default for an absent background and the id setSubBackground(int) ignores,
        // so the subtitle keeps its layout background.
        setSubBackground(ta.getResourceId(R.styleable.SubIconButton_Style_subtitle_background, 0));
        setSubTitleTextColor(ta.getColor(R.styleable.SubIconButton_Style_subtitle_textcolor, 0));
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

    /**
     * Shows the badge for every count, including 0, passing the count to DotView unchanged.
     */
    public void setShowRedHintMums(int nums) {
        redHint.setBadgeNumber(nums);
        redHint.setVisibility(VISIBLE);
    }

    public void setSubTitle(String subTitle) {
        if (subTitle != null) {
            subTitleTv.setText(subTitle);
        }
    }

    /**
     * Context.getDrawable needs API 21, hence the target annotation; a nonzero id that names no
     * drawable makes getDrawable throw.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setSubBackground(int id) {
        if (id != 0) {
            Drawable drawable = mContext.getDrawable(id);
            subTitleTv.setBackground(drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setSubBackground(Drawable drawable) {
        subTitleTv.setBackground(drawable);
    }

    public void setTitle(String title) {
        if (title != null) {
            titleTv.setText(title);

        }
    }

    public void setSubTitleTextColor(int color) {
        if (color != 0) {
            subTitleTv.setTextColor(color);
        }
    }

    public View.OnClickListener clickListener;
    /**
     * Each call sets the given listener on itemLayout, while clickListener is assigned only while
     * null and so keeps the first one.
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
