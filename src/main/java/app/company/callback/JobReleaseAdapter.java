/*
 * Popup selector for the job release screen, built from a context and an item list with no further
 * settings. Each row shows the item's key in its title view and nothing else.
 */
package app.company.callback;

import android.content.Context;
import android.widget.TextView;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import java.util.List;

//自定义适配器
public class JobReleaseAdapter extends BasePopupSelector {
    /**
     * The Activity.
     */
    public final JobReleaseActivity activity;

    public JobReleaseAdapter(JobReleaseActivity activity, Context context, List mCollection) {
        super(context, mCollection);

        this.activity = activity;
    }

    @Override
    public void bindItem(int pos, DataEntity item, SparseViewHolder holder) {
        TextView tv = holder.findView(R.id.item_title_tv, TextView.class);
        tv.setText(item.getKey());
    }
}
