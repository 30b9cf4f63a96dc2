package app.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnono.xxrcw.jmessage.view.RecycleHeaderLayout;

/**
 * When a row leaves the list (data changed or scrolled away), the header gap and the header's
 * position are brought up to date once the list has settled.
 */
public class HeaderAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final RecycleHeaderLayout layout;
    public final RecyclerView recyclerView;

    public HeaderAttachListener(RecycleHeaderLayout layout, RecyclerView recyclerView) {
        this.layout = layout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        recyclerView.post(() -> {
            RecycleHeaderLayout.RecyclerHelper.callScrollToTop(RecycleHeaderLayout.getRecyclerHelper(layout));
            RecycleHeaderLayout.notifyScrollChanged(layout);
        });
    }
}
