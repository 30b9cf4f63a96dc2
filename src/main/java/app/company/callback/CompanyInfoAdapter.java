/*
 * Popup selector for the company info edit screen. It passes colour, selected item, location and
 * the item list to the base selector, and fills each row's title view with the item's key.
 */
package app.company.callback;

import android.content.Context;
import android.widget.TextView;

import app.network.util.DebugLog;
import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;

import java.util.List;

public class CompanyInfoAdapter extends BasePopupSelector {
    /**
     * The Activity.
     */
    public final CompanyInfoEditActivity activity;

    public CompanyInfoAdapter(CompanyInfoEditActivity activity, Context context, int bg_color, int selectedItem, int loc, List mCollection) {
        super(context, bg_color, selectedItem, loc, mCollection);

        this.activity = activity;
    }

    @Override
    public void bindItem(int pos, DataEntity item, SparseViewHolder holder) {
        // Logs every bound item's text under the notification tag.
        DebugLog.logError("notification", item.toString());
        TextView textTitle = holder.findView(R.id.item_title_tv,TextView.class);
        textTitle.setText(item.getKey());
    }

}
