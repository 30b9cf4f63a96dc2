/*
 * Click handler that finishes the activity held by the wrapped InviteDiscardClickListener, so a
 * tap closes that screen.
 */
package app.ui.listener;

import android.view.View;

public class ActivityCloseClickListener implements View.OnClickListener {
    public final InviteDiscardClickListener outer;

    public ActivityCloseClickListener(InviteDiscardClickListener parentRef) {
        this.outer = parentRef;
    }

    @Override
    public void onClick(View view) {
        outer.activity.finish();
    }
}
