/*
 * Renders ChatMessageContent entries from the inherited mData as emoticon text cells, reusing
 * recycled views through a ViewHolder kept in the view tag. getView chooses the cell look from the
 * inherited isFromSelf check and attaches an EmoticonClickListener that reports taps through the
 * inherited callback. layoutItem then sizes the cell by dividing the height of the parent's own
 * parent by the line count from lineCounter.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image2.emoticon.adapter.EmoticonBaseAdapter;
import app.image2.emoticon.bean.ChatMessageContent;
import app.image2.emoticon.listener.ChatInputCallback;

import com.pelnono.xxrcw.R;

public class EmoticonAdapter extends EmoticonBaseAdapter<ChatMessageContent> {

    static class ViewHolder {
        View rootView;
        TextView contentText;
        LinearLayout contentLayout;
    }

    /**
     * Exposes the inherited callback so EmoticonClickListener can check and call it when a tap
     * happens.
     */
    public ChatInputCallback getDataSource() {
        return mCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_emoticon_text, null);
            holder.rootView = convertView;
            holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.ly_root);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        boolean isFromSelf = isFromSelf(position);
        final ChatMessageContent item = mData.get(position);
        // Own items get only the background here; the text and its visibility are set only for
        // other items.
        if (isFromSelf) {
            holder.contentLayout.setBackgroundResource(R.drawable.jchat_bg_emoticon);
        }else {
            holder.contentText.setVisibility(View.VISIBLE);
            if (null != item){
                holder.contentText.setText(item.getContent());
                holder.contentLayout.setBackgroundResource(R.drawable.jchat_bg_emoticon);
            }
        }
        holder.rootView.setOnClickListener(new EmoticonClickListener(this, item, isFromSelf));
        layoutItem(holder, parent);
        return convertView;
    }

    public void layoutItem(ViewHolder holder, ViewGroup parent) {
        if(textHeight != itemHeight){
            holder.contentText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // A zero maxHeight is derived once from itemHeight times maxHeightRatio and written back,
        // and a zero minHeight likewise becomes itemHeight. Later calls reuse the stored values.
        int _maxHeight = maxHeight == 0 ? (int)(itemHeight * maxHeightRatio) : maxHeight;
        maxHeight = _maxHeight;
        int _minHeight = minHeight == 0 ? itemHeight : minHeight;
        minHeight = _minHeight;
        // 行高限制在 minHeight 与 maxHeight 之间
        int _height = Math.max(Math.min(((View) parent.getParent()).getMeasuredHeight() / lineCounter.getLine(), maxHeight), minHeight);
        // For example, itemHeight 100 and ratio 2 give a range of 100 to 200. A 900 px grandparent
        // with 3 lines gives 300, cut to 200; 8 lines give 112; 12 lines give 75, raised to 100.
        holder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,_height));
    }
}
