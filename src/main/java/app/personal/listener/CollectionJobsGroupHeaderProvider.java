/*
 * Supplies group header titles and views for the saved-jobs list, reading the activity's group
 * titles by position on each call. For a position at or past the list's end, both methods return
 * null, so callers must cope with a missing header.
 */
package app.personal.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.pager.PageSource;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.personal.CollectionJobsActivity;

public class CollectionJobsGroupHeaderProvider implements PageSource {
    private final CollectionJobsActivity collectionJobsActivity;

    public CollectionJobsGroupHeaderProvider(CollectionJobsActivity collectionJobsActivity) {
        this.collectionJobsActivity = collectionJobsActivity;
    }

    @Override
    public String getPageTitle(int position) {
        if (CollectionJobsActivity.getGroupTitles(collectionJobsActivity).size()>position) {
            return CollectionJobsActivity.getGroupTitles(collectionJobsActivity).get(position).getName();
        }
        return null;
    }

    @Override
    public View getPageView(int position) {

        if (CollectionJobsActivity.getGroupTitles(collectionJobsActivity).size()>position) {
            LayoutInflater inflater = (LayoutInflater) collectionJobsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating without a parent skips the root's layout attributes, leaving sizing to
            // whatever attaches the view.
            View view = inflater.inflate(R.layout.item_group_header, null);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setText(CollectionJobsActivity.getGroupTitles(collectionJobsActivity).get(position).getName());
            ImageView imageView = (ImageView) view.findViewById(R.id.iv);
            // The entry's icon is taken as a drawable resource id and its name as the label, so
            // the view's text matches getPageTitle for the same position.
            imageView.setImageResource(CollectionJobsActivity.getGroupTitles(collectionJobsActivity).get(position).getIcon());
            return view;
        }
        return null;
    }
}
