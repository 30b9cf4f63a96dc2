/*
 * Builds the swipe menu for each MessageFragment row from its view type. Type 0 gets a pin item
 * and a delete item, type 1 gets an unpin item and a delete item, and any other type gets no
 * items. Each item carries an action string that MessageSwipeItemClickListener matches to choose
 * what to do. Widths are given in dp and converted to pixels with the fragment's display metrics.
 */
package app.home.callback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.pelnono.library.swipemenu.SwipeMenu;
import com.pelnono.library.swipemenu.SwipeMenuCreator;
import com.pelnono.library.swipemenu.SwipeMenuItem;

import com.pelnono.xxrcw.ui.activity.fragment.MessageFragment;

public class MessageSwipeMenuCreator implements SwipeMenuCreator {
    public final MessageFragment fragment;
    
    public MessageSwipeMenuCreator(MessageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void create(SwipeMenu swipeMenu) {
        // A view type other than 0 or 1 matches no case and leaves the menu empty.
        switch (swipeMenu.getViewType()) {
            case 0:
                addNormalMenuItems(swipeMenu);
                break;
                
            case 1:
                addTopMenuItems(swipeMenu);
                break;
        }
    }
    
    /**
     * 添加置顶消息的菜单项
     */
    public final void addTopMenuItems(SwipeMenu menu) {
        // 取消置顶
        SwipeMenuItem cancelTopItem = new SwipeMenuItem(fragment.getActivity());
        cancelTopItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
        // The unpin item is 100 dp wide; every other item built here is 90 dp.
        cancelTopItem.setWidth(dpToPx(100));
        cancelTopItem.setTitle("取消置顶");
        cancelTopItem.setTitleSize(18);
        // Action strings must equal the ones MessageSwipeItemClickListener compares ("istop",
        // "canceltop", "delete"), or a tap on the item does nothing.
        cancelTopItem.setAction("canceltop");
        cancelTopItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(cancelTopItem);
        
        // 删除
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(dpToPx(90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setAction("delete");
        menu.addMenuItem(deleteItem);
    }
    
    /**
     * 添加普通消息的菜单项
     */
    public final void addNormalMenuItems(SwipeMenu menu) {
        // 置顶
        SwipeMenuItem topItem = new SwipeMenuItem(fragment.getActivity());
        topItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
        topItem.setWidth(dpToPx(90));
        topItem.setTitle("置顶");
        // Tapping this item makes the click listener pin the row and re-sort the list.
        topItem.setAction("istop");
        topItem.setTitleSize(18);
        topItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(topItem);
        
        // 删除
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(dpToPx(90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setAction("delete");
        menu.addMenuItem(deleteItem);
    }
    
    /**
     * dp转px
     */
    public final int dpToPx(int dp) {
        // applyDimension multiplies by the display density and the cast truncates. At density 1.5,
        // 90 dp gives 135 px and 100 dp gives 150 px; at 2.75, 90 dp gives 247.5, cut to 247.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                fragment.getResources().getDisplayMetrics()
        );
    }
}
