/*
 * Watches the chat input and keeps the activity's @-mention bookkeeping in step with the text. Any
 * non-empty text clears the mention-pending flag. Members whose mention no longer appears are
 * moved from the at-members list into the at-member list.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class MentionTextWatcher implements TextWatcher {
    public final ChatActivity activity;
    /**
     * Holds the text from the latest onTextChanged and starts as empty, so afterTextChanged can
     * read its length before any edit.
     */
    public CharSequence lastText;

    public MentionTextWatcher(ChatActivity activity) {
        this.activity = activity;
        lastText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (lastText.length() > 0) {
            ChatActivity.setMentionPending(activity, false);
        }
        if (ChatActivity.getAtMembers(activity) != null && ChatActivity.getAtMembers(activity).size() > 0) {
            for (UserInfo userInfo : ChatActivity.getAtMembers(activity)) {
                String name = userInfo.getDisplayName();
                // collect members whose "@name " mention was removed from the text
                if (!s.toString().contains("@" + name + " ")) {

                    ChatActivity.getAtMemberList(activity).add(userInfo);
                }
            }
            // Removal happens after the loop, because removing from the list during its for-each
            // iteration would throw ConcurrentModificationException.
            ChatActivity.getAtMembers(activity).removeAll(ChatActivity.getAtMemberList(activity));
        }
    }
}
