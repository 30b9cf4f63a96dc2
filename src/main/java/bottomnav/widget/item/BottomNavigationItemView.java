/*
 * Draws one bottom navigation entry: a tinted title under an icon that switches between two
 * resources with the selected state, plus a red unread badge. The setters only store values.
 * initView then builds the views, from the given layout or a built-in column, adds the badge on
 * top and calls refresh. From then on refresh, which setSelected also calls, reads the entity to
 * update the icon, title and badge. With anim on, the icon scales up while selected.
 */
package bottomnav.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of BottomNavigationBar: icon above title, the selected icon and colour while selected,
 * and a red dot with the unread count on the icon. With a layout id the item inflates that layout
 * and uses its first ImageView and TextView.
 */
public class BottomNavigationItemView extends FrameLayout {

    /**
     * -1 means no layout was given, so the built-in icon-over-title column is used.
     */
    public int layoutId = -1;
    public boolean anim;
    public float scaleRatio = 1.1f;
    public NavigationItemEntity entity;
    /**
     * Both title colours stay 0, which is fully transparent, if they are never set.
     */
    public int selectedColor;
    public int unSelectedColor;
    /**
     * Read only while initView builds the badge.
     */
    public int dotColor = Color.RED;

    public ImageView iconView;
    public TextView titleView;
    public TextView dotView;

    public BottomNavigationItemView(Context context) {
        super(context);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public void setEntity(NavigationItemEntity entity) {
        this.entity = entity;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnSelectedColor(int unSelectedColor) {
        this.unSelectedColor = unSelectedColor;
    }

    /**
     * Builds the item's views; call after the setters.
     */
    public void initView() {
        // Clears earlier views so initView can run again without stacking a second set.
        removeAllViews();
        if (layoutId != -1) {
            View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(content);
            // In an inflated layout, the views are whichever ones findFirst meets first; if no
            // ImageView is found, refresh returns early and updates nothing.
            iconView = findFirst(content, ImageView.class);
            titleView = findFirst(content, TextView.class);
        } else {
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            iconView = new ImageView(getContext());
            content.addView(iconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setGravity(Gravity.CENTER);
            content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dotView = new TextView(getContext());
        dotView.setTextColor(Color.WHITE);
        dotView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        dotView.setGravity(Gravity.CENTER);
        dotView.setMinWidth(dp(16));
        dotView.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(dotColor);
        dot.setCornerRadius(dp(8));
        dotView.setBackground(dot);
        // The badge sits at top centre, shifted 20dp right, over the upper right of a 24dp icon.
        // At 16dp high with 8dp corners, it is round for one digit and widens for more.
        LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = dp(20);
        dotParams.topMargin = dp(2);
        addView(dotView, dotParams);
        refresh();
    }

    /**
     * Shows the entity's current state: icon, title colour and unread dot.
     */
    public void refresh() {
        if (entity == null || iconView == null) {
            return;
        }
        // setSelected calls super.setSelected before refresh, so this already reflects the new
        // state.
        boolean selected = isSelected();
        int icon = selected ? entity.getSelectedIcon() : entity.getUnSelectedIcon();
        // An icon id of 0 leaves the current image in place.
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        if (titleView != null) {
            titleView.setText(entity.getText());
            titleView.setTextColor(selected ? selectedColor : unSelectedColor);
        }
        if (entity.getUnreadCount() > 0) {
            // Counts over 99 are capped: 150 shows "99+".
            dotView.setText(entity.getUnreadCount() > 99 ? "99+" : String.valueOf(entity.getUnreadCount()));
            dotView.setVisibility(VISIBLE);
        } else {
            dotView.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
        if (anim && iconView != null) {
            float scale = selected ? scaleRatio : 1f;
            iconView.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        }
    }

    /**
     * Searches depth first, parent before children, with the view itself included, and returns
     * null when nothing matches. Any TextView subclass, such as a Button, counts as a TextView.
     */
    private <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int dp(float value) {
        // The float result is truncated: 3dp at density 1.5 is 4.5, giving 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
