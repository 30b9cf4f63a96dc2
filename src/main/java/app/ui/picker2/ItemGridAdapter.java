/*
 * Feeds the SelectDialog's data list to its grid, one text cell per item showing the item's key. A
 * cell is marked selected when the dialog's selected list contains that item. After
 * notifyDataSetChanged, the grid's look therefore follows each toggle made by
 * GridItemClickListener.
 */
package app.ui.picker2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;

public class ItemGridAdapter extends BaseAdapter {
    SelectDialog selector;

    public ItemGridAdapter(SelectDialog selector) {
        this.selector = selector;
    }

    @Override
    public int getCount() {
        // The dialog's list is read through its accessor on each call, so the count follows the
        // list as it stands.
        return SelectDialog.getDataList(selector).size();
    }

    @Override
    public Object getItem(int position) {
        return SelectDialog.getDataList(selector).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataEntity item = (DataEntity) getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(SelectDialog.getContext(selector)).inflate(
                    R.layout.item_gridview_dialog, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getKey());
        // Both branches set the state because a recycled cell keeps the previous item's selected
        // state.
        if (SelectDialog.getSelectedList(selector).contains(item))
            holder.titleView.setSelected(true);
        else
            holder.titleView.setSelected(false);

        return convertView;
    }

    class ViewHolder {
        public TextView titleView;

        public ViewHolder(View view) {
            // The row layout must contain this id.
            titleView =  view.findViewById(R.id.item_gridviewdialog_title);
        }
    }
}
