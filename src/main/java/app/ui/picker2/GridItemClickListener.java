/*
 * Toggles the tapped grid item in the dialog's selected list and redraws the grid, so
 * ItemGridAdapter shows the new selected state; it also shows a toast with the position.
 */
package app.ui.picker2;

import android.view.View;
import android.widget.AdapterView;

import app.image2.ToastUtils;

import com.pelnono.library.entity.DataEntity;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    SelectDialog selector;
    public GridItemClickListener(SelectDialog selector) {
        this.selector = selector;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ToastUtils.show(SelectDialog.getContext(selector), "点击了" + position);
        DataEntity selectedItem = (DataEntity) SelectDialog.getDataList(selector).get(position);
        // The contains and remove calls rely on DataEntity equality, so a second tap on the same
        // item removes it again.
        if (SelectDialog.getSelectedList(selector).contains(selectedItem)) {
            SelectDialog.getSelectedList(selector).remove(selectedItem);
        } else {
            SelectDialog.getSelectedList(selector).add(selectedItem);
        }
        SelectDialog.getGridAdapter(selector).notifyDataSetChanged();
	}

}
