/*
 * Adapts a list of DataEntity items into dialog rows that show each entity's key. The last row
 * gets a bottom-style background. A null list yields zero rows.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.IdIds;
import com.pelnono.xxrcw.R;

import com.pelnono.library.entity.DataEntity;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {

	/**
	 * Set as the row's tag but built fresh on each getView call.
	 */
	private class ViewHolder {
		public TextView valueText;// 选项
	}

	public Context context;
	public LayoutInflater inflater;

	public List<DataEntity> entities;

	public DialogListAdapter(Context context, List<DataEntity> entities) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.entities = entities;
	}

	/**
	 * @param entities the entities to set
	 */
	public void setEntities(List<DataEntity> entities) {
		// Does not call notifyDataSetChanged; the caller must call it for the list to redraw.
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities != null ? entities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return entities != null ? entities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return entities != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder = new ViewHolder();
		// convertView is replaced by a fresh inflation on every call, so no row view is reused.
		convertView = inflater.inflate(R.layout.item_single_dialog, parent, false);

		mHolder.valueText = (TextView) convertView
				.findViewById(IdIds.tv_dialog_list_item_val);

		convertView.setTag(mHolder);

		// 最后一项使用底部样式的背景
		if (position == entities.size() - 1)
			mHolder.valueText
					.setBackgroundResource(DrawableIds.actionsheet_bottom_selector);

		// Assumes entities is non-null here; getCount returns 0 when it is null, so the list view
		// asks for no rows.
		String textString = entities.get(position).getKey();

		mHolder.valueText.setText(textString);

		return convertView;
	}

}
