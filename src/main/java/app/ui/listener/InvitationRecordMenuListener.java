/*
 * Handles swipe-menu actions on the invitation record list. The tapped row's model is fetched from
 * the adapter by position, and the menu item's action string then decides the effect: pin, unpin,
 * delete, or a toast for collection. Pin and unpin change the model and refresh the activity.
 * Delete removes the stored record and the list entry.
 */
package app.ui.listener;

import android.widget.Toast;

import com.pelnono.library.swipemenu.SwipeMenu;
import com.pelnono.library.swipemenu.SwipeMenuItem;
import app.network.util.DebugLog;

import com.pelnono.library.swipemenu.SwipeMenuListView;
import com.pelnono.xxrcw.entity.SwipeMenuListModel;
import com.pelnono.xxrcw.ui.activity.InvitationRecordActivity;

public class InvitationRecordMenuListener implements SwipeMenuListView.OnMenuItemClickListener {

    public final InvitationRecordActivity activity;

    public InvitationRecordMenuListener(InvitationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        SwipeMenuListModel item = (SwipeMenuListModel) InvitationRecordActivity.getAdapter(activity).getItem(position);
        SwipeMenuItem menuItem = menu.getMenuItem(index);
        if ("istop".equals(menuItem.getAction())) {
            Toast.makeText(InvitationRecordActivity.getContext(activity), "置顶成功", Toast.LENGTH_SHORT).show();
            item.setInTop(1);
            // Pinning also stamps the current time in milliseconds. Unpinning below clears only
            // the flag and keeps the old time.
            item.setInTopTime(System.currentTimeMillis());
            InvitationRecordActivity.refresh(activity);
        } else if ("canceltop".equals(menuItem.getAction())) {
            Toast.makeText(InvitationRecordActivity.getContext(activity), "已取消置顶", Toast.LENGTH_SHORT).show();
            item.setInTop(0);
            InvitationRecordActivity.refresh(activity);
        } else if ("delete".equals(menuItem.getAction())) {
            DebugLog.logError("", menuItem.getId() + "");
            // The record is deleted by its group id string before the list entry goes. The item
            // was read at the top, so it is still available here.
            InvitationRecordActivity.deleteRecord(activity, item.getGroupidstr());
            // The entry is removed from the activity's record list at the same position, and the
            // adapter is then told to redraw.
            InvitationRecordActivity.getRecordList(activity).remove(position);
            InvitationRecordActivity.getAdapter(activity).notifyDataSetChanged();
        } else if ("collection".equals(menuItem.getAction())) {
            Toast.makeText(InvitationRecordActivity.getContext(activity), "收藏" + item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // Every branch, and an unknown action, ends with false.
        return false;
    }
}
