/*
 * Supplies group header titles and views for the applied-jobs list from the activity's group title
 * list, indexed by position. Both methods read the list afresh on each call. For a position at or
 * past its end they return null, so callers must handle a missing header.
 */
package app.personal.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.pager.PageSource;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsActivity;

public class ApplyJobsGroupHeaderProvider implements PageSource {
    private final ApplyJobsActivity applyJobsActivity;

    public ApplyJobsGroupHeaderProvider(ApplyJobsActivity applyJobsActivity) {
        this.applyJobsActivity = applyJobsActivity;
    }

    @Override
    public String getPageTitle(int position) {
        if (ApplyJobsActivity.getGroupTitles(applyJobsActivity).size()>position) {
            return ApplyJobsActivity.getGroupTitles(applyJobsActivity).get(position).getName();
        }
        return null;
    }

    @Override
    public View getPageView(int position) {

        if (ApplyJobsActivity.getGroupTitles(applyJobsActivity).size()>position) {
            LayoutInflater inflater = (LayoutInflater) applyJobsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With no parent passed, the root's layout attributes are not applied; whatever
            // attaches the view decides its size.
            View view = inflater.inflate(R.layout.item_group_header, null);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setText(ApplyJobsActivity.getGroupTitles(applyJobsActivity).get(position).getName());
            ImageView imageView = (ImageView) view.findViewById(R.id.iv);
            // The entry's icon value is used as a drawable resource id, and the name as the label.
            imageView.setImageResource(ApplyJobsActivity.getGroupTitles(applyJobsActivity).get(position).getIcon());
            return view;
        }
        return null;
    }
}
