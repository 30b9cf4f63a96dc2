/*
 * Forwards a tap on an emoticon cell to the adapter's callback, passing the cell's
 * ChatMessageContent, whether it is the user's own, and EmojiKind.KIND_FIRST.
 */
package app.ui.adapter;

import android.view.View;

import app.emoji.model.EmojiKind;
import app.image2.emoticon.bean.ChatMessageContent;

public class EmoticonClickListener implements View.OnClickListener {
    /**
     * Captured at bind time, so a tap reports the item the cell showed at that bind.
     */
    private final ChatMessageContent item;
    private final boolean fromSelf;
    private final EmoticonAdapter adapter;

    public EmoticonClickListener(EmoticonAdapter adapter, ChatMessageContent item, boolean fromSelf) {
        this.adapter = adapter;
        this.item = item;
        this.fromSelf = fromSelf;
    }

    @Override
    public void onClick(View v) {
        // This check keeps the call below from running on a null callback.
        if (null != adapter.getDataSource()){
            adapter.getDataSource().onEmoticonClick(item, EmojiKind.KIND_FIRST, fromSelf);
        }
    }
}
