package app.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span sizes of MixedListAdapter's rows in the six-span grid of DiscoverFragment2: headers,
 * resumes and the footer fill a row, other items take half of it, so two sit side by side.
 */
public class MixedListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MixedListAdapter adapter;

    public MixedListSpanSizeLookup(MixedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // View types of MixedListAdapter: 0 header, 1 resume, 2 other, 3 footer.
        return adapter.getItemViewType(position) == 2 ? 3 : 6;
    }
}
