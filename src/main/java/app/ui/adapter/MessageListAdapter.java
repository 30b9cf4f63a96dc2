/*
 * Shows message rows with icon, title, content and date, giving pinned messages a darker
 * background and their own view type. The list sits in messages, which is null after construction
 * until setMessages supplies one. The count, item and id methods treat null as empty. getView
 * inflates or recycles a row, caches its views in a MessageViewHolder kept as the view tag, then
 * fills them from the message at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.network.util.DateUtils;
import app.network.util.StringUtils;
import app.image2.ImageOptions;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.SwipeMenuListModel;

import java.util.List;

public class MessageListAdapter extends BaseAdapter
{
	
    public MessageListAdapter(Context pContext)
    {
        mContext = pContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.
            LAYOUT_INFLATER_SERVICE);
        // getMessages reads the field before anything assigns it, so messages starts out null.
        messages = getMessages();
    }
    
    public final List<SwipeMenuListModel> getMessages()
    {
        return messages; 
    }
    
    /**
     * @param pMessages
     */
    public void setMessages(List<SwipeMenuListModel> pMessages)
    {
        // The list view redraws with the new list only after notifyDataSetChanged.
        messages = pMessages;
    }

	@Override
    public int getCount()
    {
        // A null list reads as zero rows, so nothing is drawn before setMessages.
        if (messages == null)
        {
            return 0;
        }
        return messages.size();
    }

	@Override
    public Object getItem(int position)
    {
        if (messages == null)
        {
            return null;
        }
        return messages.get(position);
    }

	@Override
    public long getItemId(int position)
    {
        if (messages == null)
        {
            return 0;
        }
        return position;
    }
	
	/** Pinned items use their own view type. */
	@Override
	public int getItemViewType(int position)
	{
	    // Returns 1 when getInTop is 1 and 0 for any other value; every result must stay below
	    // getViewTypeCount.
	    if(messages.get(position).getInTop() == 1)
	    {
	        return 1;
	    }
        return 0;
	}
	
	@Override
	public int getViewTypeCount()
	{
	    // Two types, 0 and 1, so the list view hands pinned rows only to pinned positions and
	    // plain rows only to plain ones.
	    return 2;
	}
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View item = null;
        
        MessageViewHolder holder;
        if (convertView == null)
        {
            holder = new MessageViewHolder();
            // Inflating against parent without attaching keeps the row layout's own layout params.
            item = mInflater.inflate(R.layout.layout_item_main_message, parent, false);
            holder.setLayout((RelativeLayout)item.findViewById(R.id.main_fragment_item_layout));
            holder.setIcon((ImageView)item.findViewById(R.id.message_item_icon));
            holder.setTitle((TextView)item.findViewById(R.id.message_item_title));
            holder.setContent((TextView)item.findViewById(R.id.message_item_content));
            holder.setDate((TextView)item.findViewById(R.id.message_item_date));
            item.setTag(holder);
        }
        else
        {
            item = convertView;
            holder = (MessageViewHolder)item.getTag();
        }
        SwipeMenuListModel message = messages.get(position);
        // Both branches set a color because a recycled row keeps the background of the message it
        // showed before.
        if(message.getInTop() == 1)
        {
            holder.getLayout().setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
        else
        {
            holder.getLayout().setBackgroundColor(Color.parseColor("#fefefe"));
        }
        // When the icon string is empty, the icon view is GONE and no Glide load starts.
        if(!StringUtils.isEmpty(message.getIcon()))
        {
            holder.getIcon().setVisibility(View.VISIBLE);
            Glide.with(mContext).load(message.getIcon()).apply(ImageOptions.getInstance().getPlainOptions()).into(holder.getIcon());
        }
        else
        {
            holder.getIcon().setVisibility(View.GONE);
        }
        holder.getTitle().setText(message.getTitle());
        holder.getContent().setText(message.getContent());
        holder.getDate().setText(DateUtils.formatTimestamp(message.getDatetime(), "yyyy-MM-dd"));
        return item;
    }
    
    
    /**
     * One instance is created per inflated row and reused whenever that row is recycled.
     */
    private class MessageViewHolder
    {
        /** 图标 */
        public ImageView icon;
        
        /** 标题 */
        public TextView title;
        
        /** 内容 */
        public TextView content;
        
        /** 日期 */
        public TextView date;
        
        public RelativeLayout layout;
        
        public ImageView getIcon()
        {
            return icon;
        }

        public void setIcon(ImageView icon)
        {
            this.icon = icon;
        }

        public TextView getTitle()
        {
            return title;
        }

        public void setTitle(TextView title)
        {
            this.title = title;
        }

        public TextView getContent()
        {
            return content;
        }

        public void setContent(TextView content)
        {
            this.content = content;
        }

        public TextView getDate()
        {
            return date;
        }

        public void setDate(TextView date)
        {
            this.date = date;
        }

        public RelativeLayout getLayout()
        {
            return layout;
        }

        public void setLayout(RelativeLayout layout)
        {
            this.layout = layout;
        }
        
        
    }

    /** 当前上下文对象 */
    public Context mContext;

    public LayoutInflater mInflater;

    /** 消息列表 */
    public List<SwipeMenuListModel> messages;
}
