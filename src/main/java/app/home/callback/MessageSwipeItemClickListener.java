/*
 * Acts on a swipe-menu tap in MessageFragment's list, according to the tapped item's action
 * string. "istop" pins the row with the current time and "canceltop" unpins it; both ask the
 * fragment to re-sort. "delete" removes the row from the message list and refreshes the adapter.
 * "collection" only shows a toast.
 */
package app.home.callback;

import android.widget.Toast;

import com.pelnono.library.swipemenu.SwipeMenu;
import com.pelnono.library.swipemenu.SwipeMenuItem;

import com.pelnono.library.swipemenu.SwipeMenuListView;
import com.pelnono.xxrcw.entity.SwipeMenuListModel;
import com.pelnono.xxrcw.ui.activity.fragment.MessageFragment;

public class MessageSwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    public final MessageFragment fragment;
    
    public MessageSwipeItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The row is read from the adapter by position before any action runs, so the toasts and
        // pin changes act on that entry.
        SwipeMenuListModel listModel = (SwipeMenuListModel) fragment.messageAdapter.getItem(position);
        SwipeMenuItem menuItem = menu.getMenuItem(index);
        
        if ("istop".equals(menuItem.getAction())) {
            Toast.makeText(fragment.getActivity(), "置顶成功", Toast.LENGTH_SHORT).show();
            listModel.setInTop(1);
            // The pin time is set only when pinning; unpinning leaves the old time on the row.
            listModel.setInTopTime(System.currentTimeMillis());
            MessageFragment.triggerSort(fragment);
        } else if ("canceltop".equals(menuItem.getAction())) {
            Toast.makeText(fragment.getActivity(), "已取消置顶", Toast.LENGTH_SHORT).show();
            listModel.setInTop(0);
            MessageFragment.triggerSort(fragment);
        } else if ("delete".equals(menuItem.getAction())) {
            // Unlike pin changes, deletion shows no toast and triggers no re-sort; the entry at
            // this position is removed from the fragment's list.
            MessageFragment.getMessageList(fragment).remove(position);
            fragment.messageAdapter.notifyDataSetChanged();
        } else if ("collection".equals(menuItem.getAction())) {
            Toast.makeText(fragment.getActivity(), "收藏" + listModel.getTitle(), Toast.LENGTH_SHORT).show();
        }
        
        // Returns false for every action, and an unknown action changes nothing.
        return false;
    }
}
