/*
 * Click handler that only dismisses the AlertDialogBuilder's dialog. updateViews attaches it when
 * no button was set.
 */
package app.dialog;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {

    public final AlertDialogBuilder builder;

    public DismissOnClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        AlertDialogBuilder.getDialog(builder).dismiss();
    }

}
