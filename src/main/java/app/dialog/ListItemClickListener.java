/*
 * Handles a row tap in a ListDialog. It passes the entity at the tapped position in the dialog's
 * dataList to the dialog's listener, if one is set. It then dismisses the dialog whether or not a
 * listener exists.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.pelnono.library.entity.DataEntity;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ListDialog listDialog;

    public ListItemClickListener(ListDialog listDialog) {
        this.listDialog = listDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ListDialog.getListener(listDialog) != null) {
            ListDialog.getListener(listDialog).onItemSelected(ListDialog.getDataList(listDialog).get(position));
        }

        ListDialog.getDialog(listDialog).dismiss();
    }
}
