/*
 * Popup selector used by the job release screen. Each row shows only the key of its DataEntity in
 * item_title_tv.
 */
package app.company.callback;

import android.content.Context;
import android.widget.TextView;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import java.util.List;

public class JobReleaseAdapter2 extends BasePopupSelector {
    private final JobReleaseActivity activity;

    public JobReleaseAdapter2(JobReleaseActivity jobReleaseActivity, Context context, List dataList) {
        super(context, dataList);
        activity = jobReleaseActivity;
    }

    @Override
    public void bindItem(int position, DataEntity data, SparseViewHolder viewHolder) {
        TextView nameTv = viewHolder.findView(R.id.item_title_tv, TextView.class);
        nameTv.setText(data.getKey());
    }
}
