/*
 * Supplies the group header on the collection screen with a title and a view for each position,
 * both read from host.groupTitles. Each getPageView call inflates a new item_group_header layout
 * with no parent and fills its text and icon from the entry at that position. A position at or
 * past the list size makes both methods return null instead of reading the list.
 */
package app.company.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.pager.PageSource;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.CompanyCollectionActivity;

public class CollectionGroupHeaderAdapter implements PageSource {
    final CompanyCollectionActivity host;

    public CollectionGroupHeaderAdapter(CompanyCollectionActivity host) {
        this.host = host;
    }


    @Override
    public String getPageTitle(int position) {
        if (host.groupTitles.size() > position) {
            return host.groupTitles.get(position).getName();
        }
        return null;
    }

    @Override
    public View getPageView(int position) {
        if (host.groupTitles.size() > position) {
            // The inflater comes from the host's system services, so the view picks up the host
            // activity's theme.
            View indicator = ((LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.item_group_header, null);
            TextView title = indicator.findViewById(R.id.tv);
            title.setText(host.groupTitles.get(position).getName());
            ImageView logo = indicator.findViewById(R.id.iv);
            logo.setImageResource(host.groupTitles.get(position).getIcon());
            return indicator;
        }
        return null;
    }
}
