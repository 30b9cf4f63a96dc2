package com.pelnono.library.swipemenu;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of buttons of one SwipeMenu, laid out side by side behind a list row.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    public SwipeMenu mMenu;
    public int position;
    public OnSwipeItemClickListener onItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final void addItem(SwipeMenuItem item, int index) {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(index);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(VERTICAL);
        parent.setBackground(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));

        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            parent.addView(icon);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            parent.addView(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, mMenu, v.getId());
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }
}
