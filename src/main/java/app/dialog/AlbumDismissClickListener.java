/*
 * Click handler that dismisses the dialog returned by AlbumSelectionDialog's static getDialog
 * accessor for the held instance.
 */
package app.dialog;

import android.view.View;

import com.pelnono.library.dialog.AlbumSelectionDialog;

public class AlbumDismissClickListener implements View.OnClickListener {

    public final AlbumSelectionDialog dialog;

    public AlbumDismissClickListener(AlbumSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AlbumSelectionDialog.getDialog(dialog).dismiss();
    }

}
