/*
 * Click handler for the negative button of the apply dialog; its onClick body is empty, so the
 * click runs no code of its own.
 */
package app.ui.listener;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ChatApplyClickListener chatApply;

    public CancelClickListener(ChatApplyClickListener chatApplyClickListener) {
        this.chatApply = chatApplyClickListener;
    }

    @Override
    public void onClick(View v) {

    }
}
