/*
 * Forwards a tap on a big-emoticon cell to the adapter's ChatInputCallback. The tap is tagged
 * EmojiKind.KIND_SECOND and carries the item and delete flag captured at bind time. When no
 * callback is set, the tap is ignored.
 */
package app.ui.adapter;

import android.view.View;

import app.emoji.model.EmojiKind;
import app.image2.emoticon.bean.ChatMessageContent;

public class BigEmoticonClickListener implements View.OnClickListener {
    public final boolean isDelete;
    public final ChatMessageContent item;
    public final BigEmoticonAdapter adapter;

    public BigEmoticonClickListener(BigEmoticonAdapter adapter, ChatMessageContent item, boolean isDelete) {
        this.adapter = adapter;
        this.item = item;
        this.isDelete = isDelete;

    }

    @Override
    public void onClick(View v) {
        if (BigEmoticonAdapter.getClickCallback(adapter) != null) {
            BigEmoticonAdapter.getClickCallback(adapter).onEmoticonClick(item, EmojiKind.KIND_SECOND, isDelete);
        }
    }
}
