/*
 * Builds cells for an emoticon grid. On first use, getView inflates item_emoticon_big into a new
 * view holder; afterwards it reuses the holder through the view's tag. It then binds the cell
 * through bindItem, which subclasses override. Finally, adjustSize sizes the cell from the grid
 * parent's height and the page's line count.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image2.emoticon.adapter.EmoticonBaseAdapter;
import app.image2.emoticon.bean.ChatMessageContent;

import com.pelnono.xxrcw.R;

/**
 * 表情列表adapter
 */
public class EmoticonAdapter2 extends EmoticonBaseAdapter<ChatMessageContent> {

    public static class EmoticonViewHolder {
        public LinearLayout rootLayout;
        public ImageView emoticonImage;
        public View rootView;
        public TextView contentText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmoticonViewHolder holder;
        if (null == convertView) {
            holder = new EmoticonViewHolder();
            convertView = inflater.inflate(R.layout.item_emoticon_big, null);
            holder.rootView = convertView;
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ly_root);
            holder.emoticonImage = (ImageView) convertView.findViewById(R.id.iv_emoticon);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (EmoticonViewHolder) convertView.getTag();
        }

        bindItem(position, holder);
        adjustSize(holder, parent);

        return convertView;
    }

    public void bindItem(int position, EmoticonViewHolder holder) {
        // Throwing null raises a NullPointerException, so every subclass used with getView has to
        // override this.
        throw null;
    }

    public void adjustSize(EmoticonViewHolder holder, ViewGroup parent) {
        // The image gets an explicit height only when itemHeight differs from the default.
        if(defaultItemHeight != itemHeight) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
            holder.emoticonImage.setLayoutParams(layoutParams);
        }

        // Zero means a bound is unset; both bounds are then filled lazily from itemHeight.
        if(itemHeightMax == 0) {
            itemHeightMax = (int) (itemHeight * itemHeightMaxRatio);
        }

        if(itemHeightMin == 0) {
            itemHeightMin = itemHeight;
        }

        // The row height is the grandparent's measured height divided by the line count, clamped
        // to the bounds. For example, 300 over 2 lines gives 150, which becomes 120 with a max of
        // 120.
        int desiredHeight = Math.max(Math.min(((View)parent.getParent()).getMeasuredHeight()/pageEntity.getLine(),itemHeightMax),itemHeightMin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,desiredHeight);
        holder.rootLayout.setLayoutParams(layoutParams);
    }
}
