/*
 * Click handler for the alert's negative button. It runs the caller's listener first and then
 * dismisses the dialog, so the listener must be non-null.
 */
package app.dialog;

import android.view.View;

public class NegativeButtonClickListener implements View.OnClickListener {

    public final AlertDialogBuilder builder;
    public final View.OnClickListener listener;

    public NegativeButtonClickListener(AlertDialogBuilder builder, View.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        AlertDialogBuilder.getDialog(builder).dismiss();
    }

}
