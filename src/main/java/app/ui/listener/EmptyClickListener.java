/*
 * Click listener whose handler has an empty body, so a tap on its view has no effect.
 */
package app.ui.listener;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public final InviteDiscardClickListener outer;

    public EmptyClickListener(InviteDiscardClickListener me) {
        this.outer = me;
    }

    @Override
    public void onClick(View v) {
        //空白处理逻辑
    }
}
