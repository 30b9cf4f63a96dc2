package common.base.app.ui.view;

import android.widget.ListView;

import com.pelnono.xxrcw.ui.view.ChatView;

/**
 * Posted after the chat list lost focus: shows the newest message, the last row of the list.
 */
public class ListPostRunnable implements Runnable {

    public final ChatView chatView;

    public ListPostRunnable(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        ListView listView = chatView.getListView();
        listView.setSelection(listView.getCount() - 1);
    }
}
