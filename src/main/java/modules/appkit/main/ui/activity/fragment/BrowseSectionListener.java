package modules.appkit.main.ui.activity.fragment;

import com.pelnono.xxrcw.ui.activity.fragment.RecordsFragment_BrowseCompany;
import com.pelnono.xxrcw.ui.widget.SectionDecoration;

/**
 * Group headers of the browsed companies: the title of each row's period (今天, 本周, 本月, 更早以前).
 */
public class BrowseSectionListener extends SectionDecoration.DecorationCallback {

    public final RecordsFragment_BrowseCompany fragment;

    public BrowseSectionListener(RecordsFragment_BrowseCompany fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getGroupFirstLine(int position) {
        return fragment.groupTitles.get(position).getName();
    }

    @Override
    public int getIconRes(int position) {
        return fragment.groupTitles.get(position).getIcon();
    }
}
