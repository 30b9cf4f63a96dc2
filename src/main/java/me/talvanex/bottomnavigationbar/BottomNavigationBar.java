/*
 * A horizontal bar of navigation items whose colors, animation flag, scale ratio and item layout
 * id are read from XML attributes when it is constructed. setEntities replaces the entity list and
 * rebuilds one item view per entity, tagging each view with its index. A tap is routed through
 * onClick: tapping the selected item fires the double-click listener, while tapping another item
 * calls setCurrentPosition. setCurrentPosition moves the selected state between child views,
 * stores the index in mCurrentPosition and notifies the select listener.
 */
package me.talvanex.bottomnavigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bottomnav.widget.item.BottomNavigationItemView;
import bottomnav.widget.item.NavigationItemEntity;
import com.pelnono.xxrcw.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {

    public String TAG = "BottomNavigationBar";
    public static final String DEFAULT_SELECTED_COLOR = "#000000";
    public static final String DEFAULT_UNSELECTED_COLOR = "#999999";
    public static final String DEFAULT_DOT_COLOR = "#ff0000";

    public int dotColor;
    public int selectedColor;
    public int unSelectedColor;
    public int selectedIconColor;
    public int unSelectedIconColor;

    // Is animator?
    public boolean anim;
    // How much does the icon expand/zoom out
    public float scaleRatio;
    // itemLayout's id
    public int layoutId;

    //entities
    public List<NavigationItemEntity> entities = new ArrayList<>();

    //Item select listener
    public OnItemSelectListener selectListener;
    //Item double click listener
    public OnItemDoubleClickListener doubleClickListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Any attribute missing from XML falls back to the default given beside it: black
        // selected, grey unselected, red dot, no animation, a 1.1 scale and a layout id of -1. The
        // TypedArray is recycled once all reads are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar);
        selectedColor = ta.getColor(R.styleable.BottomNavigationBar_bnb_selectedColor,
                Color.parseColor(DEFAULT_SELECTED_COLOR));
        unSelectedColor = ta.getColor(R.styleable.BottomNavigationBar_bnb_unSelectedColor,
                Color.parseColor(DEFAULT_UNSELECTED_COLOR));
        dotColor = ta.getColor(R.styleable.BottomNavigationBar_bnb_dotColor,
                Color.parseColor(DEFAULT_DOT_COLOR));

        anim = ta.getBoolean(R.styleable.BottomNavigationBar_bnb_anim, false);
        scaleRatio = ta.getFloat(R.styleable.BottomNavigationBar_bnb_scale_ratio, 1.1f);
        layoutId = ta.getResourceId(R.styleable.BottomNavigationBar_bnb_layoutId, -1);

        ta.recycle();
    }

    /**
     * Add itemView to container
     */
    private void addItemViews() {

        if (entities.isEmpty()) return;

        // Zero width with weight 1 splits the bar equally, so with four entities each item gets a
        // quarter of the width. This one params object is shared by every child.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (int i = 0; i < entities.size(); i++) {
            NavigationItemEntity entity = entities.get(i);
            BottomNavigationItemView view = new BottomNavigationItemView(getContext());
            view.setLayoutId(layoutId);
            view.setAnim(anim);
            view.setScaleRatio(scaleRatio);
            view.setEntity(entity);
            view.setSelectedColor(selectedColor);
            view.setUnSelectedColor(unSelectedColor);
            // The tag is the item's index, which onClick casts back to an int. It matches the
            // child position because setEntities removes all old views before rebuilding.
            view.setTag(i);
            addView(view, params);
            view.setOnClickListener(this);
            // initView runs last, after every setter above has passed in its value.
            view.initView();
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        Log.e(TAG, "onClick: position=" + position);
        // A second tap on the already selected item counts as a double click. For example, with
        // item 2 selected, tapping item 2 calls onItemDoubleClick(2) and leaves the selection
        // unchanged.
        if (position == mCurrentPosition) {
            if (doubleClickListener != null) {
                doubleClickListener.onItemDoubleClick(position);
            }
        } else {
            if (position != mCurrentPosition) {
                setCurrentPosition(position);
            }
        }
    }

    /**
     * The index of the currently selected item
     */
    public int mCurrentPosition = -1;

    /**
     * 刷新
     *
     * @param position index of the item to refresh
     */
    public void refreshItem(int position) {
        // Out-of-range positions are ignored without error. The cast assumes every child is an
        // item view, as addItemViews creates them.
        if (position < 0) return;
        if (position >= getChildCount()) return;
        BottomNavigationItemView itemView = (BottomNavigationItemView) getChildAt(position);
        itemView.refresh();
    }

    /**
     * Listener of double click on item
     */
    public void setBnbItemDoubleClickListener(OnItemDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    public interface OnItemDoubleClickListener {
        /**
         * @param position Double click on item position
         */
        void onItemDoubleClick(int position);
    }

    /**
     * Add OnItemSelectListener
     */
    public void setBnbItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnItemSelectListener {
        /**
         * Listener of OnItemSelectListener
         *
         * @param position Selected item position
         */
        void onItemSelected(int position);
    }

    /**
     * Set the position of the selected item
     */
    public void setCurrentPosition(int position) {
        int itemCount = getChildCount();
        // With no item views, selection is skipped entirely.
        if (itemCount == 0 || position > itemCount) return;

        // Reselecting the current index changes nothing and does not call the select listener.
        if (position == mCurrentPosition) return;

        // While nothing is selected, mCurrentPosition is -1 and getChildAt returns null, so only
        // the new item gets its selected state set.
        final BottomNavigationItemView oldItem = (BottomNavigationItemView) getChildAt(mCurrentPosition);
        final BottomNavigationItemView newItem = (BottomNavigationItemView) getChildAt(position);

        if (oldItem != null) oldItem.setSelected(false);
        if (newItem != null) newItem.setSelected(true);

        // The index is stored before the listener runs, so the listener sees the updated
        // selection.
        mCurrentPosition = position;
        if (selectListener != null) selectListener.onItemSelected(mCurrentPosition);
    }

    /**
     * Add List<NavigationItemEntity>
     */
    public void setEntities(List<NavigationItemEntity> sources) {
        entities.clear();
        // The old item views go, and no item is selected until setCurrentPosition.
        removeAllViews();
        mCurrentPosition = -1;
        // Only the element references are copied into this bar's own list, so later changes to the
        // sources list itself do not alter the items.
        entities.addAll(sources);
        addItemViews();
    }
}
