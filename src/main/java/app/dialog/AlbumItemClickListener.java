/*
 * Click handler for one album option. It reports its fixed index to the select listener and then
 * dismisses the AlbumSelectionDialog's dialog.
 */
package app.dialog;

import android.view.View;

import com.pelnono.library.dialog.AlbumSelectionDialog;

public class AlbumItemClickListener implements View.OnClickListener {

    public final AlbumSelectionDialog dialog;
    public final AlbumSelectionDialog.OnSelectListener listener;
    public final int index;

    public AlbumItemClickListener(AlbumSelectionDialog dialog,
                                  AlbumSelectionDialog.OnSelectListener listener,
                                  int index) {
        this.dialog = dialog;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before the dialog is dismissed, and it must be non-null because it is
        // called unconditionally.
        listener.onSelect(index);
        AlbumSelectionDialog.getDialog(dialog).dismiss();
    }

}
