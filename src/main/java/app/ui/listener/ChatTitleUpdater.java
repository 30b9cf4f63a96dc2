/*
 * Runnable that sets the chat screen's title from a JSON string. It reads content.message and
 * shows it, and falls back to the conversation's own title when that text is empty.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTitleUpdater implements Runnable {

    public final String msg;
    public final ChatActivity activity;

    public ChatTitleUpdater(ChatActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        try {
            // A malformed string, or a missing "content" object or "message" key, throws
            // JSONException; it is caught and printed, and the title stays as it was.
            JSONObject object = new JSONObject(msg);
            JSONObject  content = object.getJSONObject("content");
            String title = content.getString("message");
            if (TextUtils.isEmpty(title))
                ChatActivity.getChatView(activity).setTitle(ChatActivity.getConversation(activity).getTitle());
            else
                ChatActivity.getChatView(activity).setTitle(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
