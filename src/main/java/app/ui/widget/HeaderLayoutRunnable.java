package app.ui.widget;

import com.pelnono.xxrcw.jmessage.view.RecycleHeaderLayout;

/**
 * Posted after the header size changed: lets the list lay out the header gap again.
 */
public class HeaderLayoutRunnable implements Runnable {

    public final RecycleHeaderLayout.RecyclerHelper helper;

    public HeaderLayoutRunnable(RecycleHeaderLayout.RecyclerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        RecycleHeaderLayout.RecyclerHelper.callScrollToTop(helper);
    }
}
