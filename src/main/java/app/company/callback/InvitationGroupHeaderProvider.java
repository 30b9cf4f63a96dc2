/*
 * Supplies pager titles and header views from the CompanyInvitationActivity's group title list.
 * The list is read again on every call, so changes to it show on the next request. Both methods
 * cast elements to GroupTitleEntity and return null for any position at or past the list size.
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
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;

public class InvitationGroupHeaderProvider implements PageSource {
    public final CompanyInvitationActivity activity;

    public InvitationGroupHeaderProvider(CompanyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPageTitle(int position) {
        String result=null;
        // With 3 titles, positions 0 to 2 return names and position 3 returns null.
        if(activity.getGroupTitles().size()>position){
            result=((GroupTitleEntity) activity.getGroupTitles().get(position)).getName();
        }
        return result;
    }

    @Override
    public View getPageView(int position) {
        View view = null;
        if (activity.getGroupTitles().size() > position) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the view is not attached to any view group here; its tv
            // child gets the group name and its iv child the icon resource.
            view = inflater.inflate(R.layout.item_group_header, null);
            TextView groupTitleView = (TextView) view.findViewById(R.id.tv);
            groupTitleView.setText(((GroupTitleEntity) activity.getGroupTitles().get(position)).getName());
            ImageView groupIconView = (ImageView) view.findViewById(R.id.iv);
            groupIconView.setImageResource(((GroupTitleEntity) activity.getGroupTitles().get(position)).getIcon());
        }
        return view;
    }
}
