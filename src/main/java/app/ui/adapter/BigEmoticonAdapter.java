/*
 * Binds cells of the big-emoticon grid. The delete slot shows the delete icon and hides its text.
 * Other slots load the item's icon URI through AppImageLoader and show its content text. Every
 * cell's root gets a BigEmoticonClickListener, which forwards the item and the delete flag to the
 * adapter's click callback.
 */
package app.ui.adapter;

import android.view.View;

import app.image2.emoticon.utils.imageloader.AppImageLoader;
import app.image2.emoticon.bean.ChatMessageContent;
import app.image2.emoticon.listener.ChatInputCallback;

import com.pelnono.xxrcw.R;

import java.io.IOException;

/**
 * 大表情二级菜单adapter
 */

public class BigEmoticonAdapter extends EmoticonAdapter2 {

    /**
     * Static accessor that BigEmoticonClickListener uses to reach the adapter's callback.
     */
    public static ChatInputCallback getClickCallback(BigEmoticonAdapter bigEmoticonAdapter) {
        return bigEmoticonAdapter.emoticonClickCallback;
    }

    @Override
    public void bindItem(int position, EmoticonAdapter2.EmoticonViewHolder holder) {
        boolean isDelete = isDeleteButton(position);
        // The item is fetched even for the delete slot and may be null. The listener receives it
        // either way.
        ChatMessageContent item = mData.get(position);

        if (isDelete) {
            holder.emoticonImage.setImageResource(R.mipmap.icon_del);
            holder.contentText.setVisibility(View.GONE);
            holder.emoticonImage.setBackgroundResource(R.drawable.jchat_bg_emoticon);
        } else if(null != item){
            try {
                AppImageLoader.getInstance(holder.emoticonImage.getContext()).displayImage(item.getIconUri(),holder.emoticonImage);

                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(item.getContent());
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            // The background is set after the try block, so it still applies when loading the icon
            // throws an IOException.
            holder.emoticonImage.setBackgroundResource(R.drawable.jchat_bg_emoticon);
        }
        holder.rootView.setOnClickListener(new BigEmoticonClickListener(this, item, isDelete));
    }

}
