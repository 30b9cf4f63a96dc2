/*
 * Popup selector used on the job release screen in which every row shows a DataEntity's key in
 * item_title_tv. BasePopupSelector receives the context and data, and bindItem fills each row's
 * holder.
 */
package app.company.callback;

import android.content.Context;
import android.widget.TextView;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import java.util.List;

public class WelfareAdapter extends BasePopupSelector {
    final JobReleaseActivity host;

    public WelfareAdapter(JobReleaseActivity host,Context context, List<DataEntity> dataList) {
        super(context, dataList);
        this.host= host;
    }

    /**
     * The same binding applies to every viewType, and only the key is shown while the value stays
     * in the entity.
     */
    @Override
    public void bindItem(int viewType, DataEntity item, SparseViewHolder holder) {
        TextView cityTv = holder.findView(R.id.item_title_tv, TextView.class);
        cityTv.setText(item.getKey());
    }
}
