/*
 * Backs a single-column list of filter strings. The row at selectedIndex is drawn with the
 * selected text colour on the check background, and every other row gets the unselected colour on
 * white. getView reuses rows through a holder kept in the view tag and leaves all content and
 * styling to bindItem. setSelectedIndex moves the highlight and asks the list to redraw. There is
 * no click handling here, so the caller reports selection back through setSelectedIndex.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnono.xxrcw.R;

import java.util.List;

public class ListFilterAdapter extends BaseAdapter {
    public Context context;
    public List<String> list;
    /**
     * Starts at 0, so the first row is highlighted first. With -1 no colour or background is set,
     * so recycled rows keep their previous look.
     */
    public int selectedIndex = 0;

    public ListFilterAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder listViewHolder = null;
        if (convertView != null) {
            listViewHolder = (ListViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_filter_list_item, null);
            listViewHolder = new ListViewHolder(convertView);
            convertView.setTag(listViewHolder);
        }
        // Binding runs for new and recycled rows alike, so every visible row is restyled whenever
        // notifyDataSetChanged fires.
        bindItem(position, listViewHolder);
        return convertView;
    }

    public final void bindItem(final int position, ListViewHolder holder) {
        holder.textView.setText(list.get(position));
        // Both branches reset the colour and the background, so a recycled row that was once
        // selected is painted back to white.
        if (selectedIndex != -1)
            if (selectedIndex == position) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.textView.setBackgroundResource(R.color.check_bg);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.textView.setBackgroundResource(R.color.white);
            }
    }

    static class ListViewHolder {
        public TextView textView;

        public ListViewHolder(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
