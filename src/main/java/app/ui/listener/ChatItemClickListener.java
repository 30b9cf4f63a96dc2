/*
 * Pops up a context menu over a tapped chat message, choosing the actions by message kind and
 * direction. Text messages without a businessCard extra get copy, messages the user sent get
 * retract, and every message gets delete. Each branch passes the message to its own menu callback,
 * which acts on the activity's conversation and adapter.
 */
package app.ui.listener;

import android.view.View;

import app.ui.adapter.ChatItemViews;
import app.ui.widget.MessageMenu;
import app.ui.widget.MessageMenuItem;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatItemClickListener extends ChatItemViews.ClickListener {

    public final ChatActivity activity;

    public ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        // Taps in a chat room open no menu at all.
        if (ChatActivity.isChatRoom(activity)) {
            return;
        }
        Message msg = ChatActivity.getChatAdapter(activity).getMessage(position);
        // If getMessage returns null for the position, the tap is ignored.
        if (msg == null) {
            return;
        }
        // A text message carrying a businessCard extra falls through to the non-text branches, so
        // it gets no copy item.
        if (msg.getContentType() == ContentType.text && msg.getContent().getStringExtra("businessCard") == null) {
            if (msg.getDirect() == MessageDirect.receive) {
                // The menu is anchored at the horizontal centre and bottom edge of the tapped view
                // in screen coordinates; a view at (100, 400) that is 200 by 80 gives the point
                // (200, 480).
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                float y = loc[1];
                float x = loc[0];

                MessageMenu.Builder builder = new MessageMenu.Builder(activity, ChatActivity.getChatView(activity),
                        (int) x + v.getWidth() / 2, (int) y + v.getHeight());
                // Received text gets copy and delete, handled by MessageActionListener.
                builder.addItem(new MessageMenuItem("复制"));
                builder.addItem(new MessageMenuItem("删除"));
                builder.setOnItemClickListener(new MessageActionListener(this, msg));
                builder.create();
            } else {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                float y = loc[1];
                float x = loc[0];

                MessageMenu.Builder builder = new MessageMenu.Builder(activity, ChatActivity.getChatView(activity),
                        (int) x + v.getWidth() / 2, (int) y + v.getHeight());
                // Sent text adds retract between copy and delete; MessageMenuCallback branches on
                // the id in that same order.
                builder.addItem(new MessageMenuItem("复制"));
                builder.addItem(new MessageMenuItem("撤回"));
                builder.addItem(new MessageMenuItem("删除"));
                builder.setOnItemClickListener(new MessageMenuCallback(this, msg));
                builder.create();
            }
        } else if (msg.getDirect() == MessageDirect.receive) {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            float y = loc[1];
            float x = loc[0];

            MessageMenu.Builder builder = new MessageMenu.Builder(activity, ChatActivity.getChatView(activity),
                    (int) x + v.getWidth() / 2, (int) y + v.getHeight());
            // Received non-text messages get only a delete item, handled by
            // DeleteMessageMenuCallback.
            builder.addItem(new MessageMenuItem("删除"));
            builder.setOnItemClickListener(new DeleteMessageMenuCallback(this, msg));
            builder.create();
        } else {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            float y = loc[1];
            float x = loc[0];

            MessageMenu.Builder builder = new MessageMenu.Builder(activity, ChatActivity.getChatView(activity),
                    (int) x + v.getWidth() / 2, (int) y + v.getHeight());
            // Sent non-text messages get retract then delete, the id order RetractMenuCallback
            // expects.
            builder.addItem(new MessageMenuItem("撤回"));
            builder.addItem(new MessageMenuItem("删除"));
            builder.setOnItemClickListener(new RetractMenuCallback(this, msg));
            builder.create();
        }
    }
}
