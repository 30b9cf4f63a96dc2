/*
 * Builds and at once shows a single-row popup of text entries, centred under a point given in
 * screen coordinates. The Builder gathers the entries and a listener, and create() hands them to
 * the constructor, which adds one TextView per entry, opens the PopupWindow and wires the
 * callbacks. A tap closes the popup and then reports the entry. Any close, whether by a tap or an
 * outside touch, reaches the listener's dismiss().
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息长按菜单：一排文字项，显示在气泡下方（x 为气泡中点，y 为气泡底边，屏幕坐标）。
 * 点击一项时按项的序号（从0起）回调 MessageMenuListener.onActionSelected，然后关闭菜单。
 */
public class MessageMenu {

    public interface MessageMenuListener {
        void onActionSelected(String title, int index);

        void dismiss();
    }

    public final PopupWindow popupWindow;
    public final List<MessageMenuItem> items;
    public final MessageMenuListener listener;

    /**
     * The menu is on screen as soon as this returns; x is where its horizontal centre goes and y
     * is its top edge.
     */
    public MessageMenu(Context context, View anchor, int x, int y, List<MessageMenuItem> items, MessageMenuListener listener) {
        this.items = items;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.parseColor("#E6333333"));
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final MessageMenuItem item = items.get(i);
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            int padding = (int) (12 * density);
            text.setPadding(padding, (int) (8 * density), padding, (int) (8 * density));
            text.setOnClickListener(v -> {
                // popupWindow is assigned only after this loop, but the lambda reads it at click
                // time, after the constructor has finished.
                MessageMenu.this.popupWindow.dismiss();
                if (listener != null) {
                    listener.onActionSelected(item.getTitle(), index);
                }
            });
            root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The popup is focusable, and with outside touches enabled and a background set, a touch
        // outside it closes the popup.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The row is shifted left by half its measured width to centre it on x, clamped at 0: x
        // 100 with a 300px row gives -50, so it is placed at 0.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x - root.getMeasuredWidth() / 2), y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        public final Context context;
        public final View anchor;
        public final int x;
        public final int y;
        public final List<MessageMenuItem> items = new ArrayList<>();
        public MessageMenuListener listener;

        public Builder(Context context, View anchor, int x, int y) {
            this.context = context;
            this.anchor = anchor;
            this.x = x;
            this.y = y;
        }

        /**
         * Entries show left to right in the order they are added, and that order is the index
         * reported on click.
         */
        public Builder addItem(MessageMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(MessageMenuListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 建好菜单并显示
         */
        public MessageMenu create() {
            return new MessageMenu(context, anchor, x, y, items, listener);
        }
    }
}
