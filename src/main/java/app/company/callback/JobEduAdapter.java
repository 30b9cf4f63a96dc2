/*
 * Popup list for choosing a job's education requirement. The activity and dataset are handed over
 * at construction, and bindItem fills one row with the entry's key.
 */
package app.company.callback;

import android.content.Context;
import android.widget.TextView;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import java.util.List;

/**
 * 职位学历要求选择适配器
 */
public class JobEduAdapter extends BasePopupSelector {
    /**
     * Stored for callers; nothing in this class reads it.
     */
    public final JobReleaseActivity activity;
    
    public JobEduAdapter(JobReleaseActivity activity, Context context, List dataset) {
        super(context, dataset);
        this.activity = activity;
    }
    
    @Override
    public void bindItem(int position, DataEntity selector, SparseViewHolder holder) {
        // 设置学历要求
        holder.findView(R.id.item_title_tv, TextView.class).setText(selector.getKey());
    }
}
