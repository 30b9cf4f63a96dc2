/*
 * Backs a grid of filter choices, one text cell per DataEntity showing its key. The cell at
 * selectedIndex gets the selected colour and a check drawable on its right, and every other cell
 * gets the unselected colour and no drawable. Tapping a cell's text only forwards the entity and
 * position to the OnFilterSelectedListener. The adapter never moves the highlight itself, so the
 * caller must call setSelectedIndex, which redraws every visible cell through
 * notifyDataSetChanged.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;

import java.util.List;

public class GridFilterAdapter extends BaseAdapter {
    public Context context;
    public List<DataEntity> entities;
    /**
     * Starts at 0, so the first cell is highlighted before any choice is made. With -1 the styling
     * block is skipped entirely, so a reused cell keeps whatever colour and drawable it last had.
     */
    public int selectedIndex = 0;

    public OnFilterSelectedListener listener;

    public GridFilterAdapter(Context context, List<DataEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public OnFilterSelectedListener getListener() {
        return listener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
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
        // A new cell stores its holder in the view tag, so a recycled convertView can hand back
        // the same holder without calling findViewById again.
        GridViewHolder gridViewHolder = null;
        if (convertView != null) {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_filter_grid_item, parent, false);
            gridViewHolder = new GridViewHolder(convertView);
            convertView.setTag(gridViewHolder);
        }
        final DataEntity entity = entities.get(position);
        gridViewHolder.textView.setText(entity.getKey());

        // The listener is read when the tap happens, not when the cell is bound, so one set after
        // binding still receives taps. The lambda captures this bind's entity and position, and
        // each rebind replaces it.
        gridViewHolder.textView.setOnClickListener(v -> {
            if (getListener() != null)
                listener.onItemSelected(entity, position);
        });

        // Both branches set the text colour and the right drawable. This matters because a
        // recycled cell may have been the selected one before.
        if (this.selectedIndex != -1)
            if (this.selectedIndex == position) {
                gridViewHolder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.drop_down_checked);
                gridViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                gridViewHolder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                gridViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        return convertView;
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    static class GridViewHolder {
        public TextView textView;

        public GridViewHolder(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public interface OnFilterSelectedListener {
        void onItemSelected(DataEntity entity, int position);
    }
}
