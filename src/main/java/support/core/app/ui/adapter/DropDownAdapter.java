/*
 * Binds a list of DataEntity options to rows of layout_filter_list_item, showing each entity's
 * key, and one index, selectedPosition, decides which row gets the selected colours. Tapping a row
 * only reports it to the listener; the marking moves only when the caller calls
 * setSelectedPosition, which redraws the list.
 */
package support.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;

import java.util.List;

/**
 * Options of one drop-down filter. The selected row is marked; a tap reports the option and its
 * row to the listener.
 */
public class DropDownAdapter extends BaseAdapter {

    public interface OnItemSelectedListener {
        void onItemSelected(DataEntity entity, int position);
    }

    public Context context;
    public List<DataEntity> list;
    /**
     * This starts at 0, so the first option is marked until a selection is set.
     */
    public int selectedPosition = 0;
    public OnItemSelectedListener listener;

    public DropDownAdapter(Context context, List<DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_filter_list_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.text);
        DataEntity entity = list.get(position);
        textView.setText(entity.getKey());
        // Both branches set the text colour and the background, because a recycled row may still
        // carry the selected look from another position.
        if (selectedPosition == position) {
            textView.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
            textView.setBackgroundResource(R.color.check_bg);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            textView.setBackgroundResource(R.color.white);
        }
        // The listener is replaced on each bind, so a recycled row reports its current entity and
        // position rather than the ones it was first built for.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(entity, position);
            }
        });
        return convertView;
    }
}
