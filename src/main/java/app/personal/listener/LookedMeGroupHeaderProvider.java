/*
 * Builds the title and header view for each group of LookedMeCompanyActivity, reading the
 * activity's group titles each time. Both methods look up the entry at the given position and
 * return null when the position is at or past the end of that list.
 */
package app.personal.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.pager.PageSource;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.personal.LookedMeCompanyActivity;

public class LookedMeGroupHeaderProvider implements PageSource {
    private final LookedMeCompanyActivity activity;

    public LookedMeGroupHeaderProvider(LookedMeCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPageTitle(int position) {
        // Example: with three groups, positions 0 to 2 give a name and position 3 gives null.
        if (activity.getGroupTitles().size() > position) {
            return activity.getGroupTitles().get(position).getName();
        }
        return null;
    }

    @Override
    public View getPageView(int position) {
        if (activity.getGroupTitles().size() > position) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so each call creates a new, unattached view.
            View view = inflater.inflate(R.layout.item_group_header, null);
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(activity.getGroupTitles().get(position).getName());
            ImageView imageView = (ImageView) view.findViewById(R.id.iv);
            // The entry's icon value is used directly as a drawable resource id.
            imageView.setImageResource(activity.getGroupTitles().get(position).getIcon());
            return view;
        }
        return null;
    }
}
