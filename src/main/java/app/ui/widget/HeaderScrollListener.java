/*
 * Keeps a RecycleHeaderLayout in step with its list: every scroll callback, whatever its dx and
 * dy, is passed to RecycleHeaderLayout.notifyScrollChanged for that layout.
 */
package app.ui.widget;

import android.support.v7.widget.RecyclerView;

import com.pelnono.xxrcw.jmessage.view.RecycleHeaderLayout;

/**
 * Moves the RecycleHeaderLayout along with the list on every scroll.
 */
public class HeaderScrollListener extends RecyclerView.OnScrollListener {

    public final RecycleHeaderLayout layout;

    public HeaderScrollListener(RecycleHeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecycleHeaderLayout.notifyScrollChanged(layout);
    }
}
