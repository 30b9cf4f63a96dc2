/*
 * Collapses the chat input bar when the user drags the message list. Only the touch-scroll state
 * calls reset on the bar; fling, idle and the per-frame scroll callback do nothing.
 */
package app.ui.listener;

import android.widget.AbsListView;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

/**
 * def [ 下拉发消息列表失去焦点 ]
 */
public class ChatScrollListener implements AbsListView.OnScrollListener{

    public final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        switch (state) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Runs whenever the list enters the touch-scroll state, so the bar closes before
                // any fling that follows.
                ChatActivity.getEkBar(activity).reset();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
