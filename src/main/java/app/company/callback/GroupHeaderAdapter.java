/*
 * Supplies page titles and header views for the looked-me resumes screen from the activity's group
 * title list. Each position reads the entry at that index; positions past the end of the list give
 * null for both title and view.
 */
package app.company.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.pager.PageSource;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.GroupTitleEntity;
import com.pelnono.xxrcw.ui.activity.company.LookedMeResumesActivity;

public class GroupHeaderAdapter implements PageSource {
    /**
     * The Activity.
     */
    public final LookedMeResumesActivity activity;

    public GroupHeaderAdapter(LookedMeResumesActivity activity) {

        this.activity = activity;
    }

    @Override
    public String getPageTitle(int position) {
        return LookedMeResumesActivity.getGroupTitles(activity).size() > position ? LookedMeResumesActivity.getGroupTitles(activity).get(
                position).getName() : null;
    }

    @Override
    public View getPageView(int position) {
        // The size check keeps get in range for positions at or past the end.
        if (LookedMeResumesActivity.getGroupTitles(activity).size() > position) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh view is inflated on each call with no parent; it holds the entry's name in
            // tv and its icon resource in iv.
            View view = inflater.inflate(R.layout.item_group_header, null);
            ((TextView) view.findViewById(R.id.tv)).setText(LookedMeResumesActivity.getGroupTitles(activity).get(position).getName());
            ((ImageView) view.findViewById(R.id.iv)).setImageResource(LookedMeResumesActivity.getGroupTitles(activity).get(position).getIcon());
            return view;
        }
        return null;
    }
}
