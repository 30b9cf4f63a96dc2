/*
 * Forwards a tapped list row to the selector's OnItemSelectedListener, if one is set, passing the
 * DataEntity at the tapped position.
 */
package app.ui.picker2;

import android.view.View;
import android.widget.AdapterView;

import com.pelnono.library.entity.DataEntity;

import java.util.List;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BasePopupSelector selector;
    final List items;
    public ListItemClickListener(BasePopupSelector selector, List items) {
        this.selector = selector;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows, so that list must stay in step
        // with the rows on screen.
        DataEntity selectedItem = (DataEntity) items.get(position);
        if (BasePopupSelector.getItemListener(selector) != null)
            BasePopupSelector.getItemListener(selector).onItemSelected(selectedItem);
    }
}
