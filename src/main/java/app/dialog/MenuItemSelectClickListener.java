/*
 * Handles clicks in the third-level list. The clicked entry is reported together with the
 * builder's selectedModel, the second-level entry whose children filled this list, and the dialog
 * then closes.
 */
package app.dialog;

import static app.dialog.ActionSheetDialogBuilder.selectModels;

import android.view.View;
import android.widget.AdapterView;

import com.pelnono.library.entity.MenuModel;

public class MenuItemSelectClickListener implements AdapterView.OnItemClickListener{

    public final ActionSheetDialogBuilder builder;

    public MenuItemSelectClickListener(ActionSheetDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuModel model = (MenuModel) parent.getItemAtPosition(position);
        selectModels(builder, model, builder.selectedModel);
    }

}
