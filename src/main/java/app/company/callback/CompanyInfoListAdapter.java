/*
 * Popup selector for the company info edit screen that is built with only a context and an item
 * list. Each row shows the item's key in its title view.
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

public class CompanyInfoListAdapter extends BasePopupSelector {
    /**
     * The Activity.
     */
    public final CompanyInfoEditActivity activity;

    public CompanyInfoListAdapter(CompanyInfoEditActivity activity, Context context, List mCollection) {
        super(context, mCollection);

        this.activity = activity;
    }

    @Override
    public void bindItem(int pos, DataEntity item, SparseViewHolder holder) {
        // Each bound item is logged under the notification tag before its title is set.
        DebugLog.logError("notification", item.toString());
        TextView textTitle = holder.findView(R.id.item_title_tv,TextView.class);
        textTitle.setText(item.getKey());
    }
}
