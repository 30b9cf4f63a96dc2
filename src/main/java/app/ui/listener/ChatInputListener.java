/*
 * Routes input events from the chat input bar into the chat screen. A keyboard command only hides
 * the soft keyboard. An event of kind KIND_SECOND carrying a ChatMessageContent is sent as an
 * image from its icon URI. Any other event supplies text from an EmojiItem or a
 * ChatMessageContent, and that text is inserted into the chat edit box at the cursor.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;

import app.emoji.model.EmojiKind;
import app.image2.KeyboardUtils;
import app.image2.emoticon.bean.ChatMessageContent;
import app.image2.emoticon.listener.ChatInputCallback;
import app.emoji.model.EmojiItem;

import com.pelnono.xxrcw.ui.activity.ChatActivity;

/**
 * def [chat] Interface definition for a callback to be invoked when user input event.
 */
public class ChatInputListener implements ChatInputCallback {

    public final ChatActivity activity;

    public ChatInputListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputEvent(Object content, int type, boolean isKeyboardCmd) {
        if (isKeyboardCmd) {
            KeyboardUtils.hideKeyboard(ChatActivity.getEkBar(activity).getEtChat());
            return;
        }

        if (content == null) {
            return;
        }

        // A KIND_SECOND event always returns here, so content of another class under this kind is
        // dropped rather than treated as text.
        if (type == EmojiKind.KIND_SECOND) {
            if (content instanceof ChatMessageContent)
                ChatActivity.sendImageFromPath(activity,((ChatMessageContent) content).getIconUri());
            return;
        }

        String txt = null;
        if (content instanceof EmojiItem) {
            txt = ((EmojiItem) content).text;
        } else if (content instanceof ChatMessageContent) {
            txt = ((ChatMessageContent) content).getContent();
        }
        // Null or empty text leaves the edit box unchanged, and so does content of any other
        // class, because txt stays null.
        if (TextUtils.isEmpty(txt)) {
            return;
        }

        // Inserting at the selection start keeps the existing text on both sides of the cursor in
        // place.
        int start = ChatActivity.getEkBar(activity).getEtChat().getSelectionStart();
        Editable editable = ChatActivity.getEkBar(activity).getEtChat().getText();
        editable.insert(start, txt);
    }
}
