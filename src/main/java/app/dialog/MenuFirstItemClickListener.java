/*
 * Handles clicks in the top-level list. It highlights the clicked entry, clears the second list's
 * highlight, removes the third page and records the entry as the builder's selectedModel. An entry
 * with id 0 empties the second list and is reported as both levels, which closes the dialog. Any
 * other entry loads its children into the second list, and the adapter for that list is created on
 * first use.
 */
package app.dialog;

import static app.dialog.ActionSheetDialogBuilder.getContext;
import static app.dialog.ActionSheetDialogBuilder.getFirstAdapter;
import static app.dialog.ActionSheetDialogBuilder.getSecondAdapter;
import static app.dialog.ActionSheetDialogBuilder.getSecondList;
import static app.dialog.ActionSheetDialogBuilder.getThirdPage;
import static app.dialog.ActionSheetDialogBuilder.getViewPager;
import static app.dialog.ActionSheetDialogBuilder.getViews;
import static app.dialog.ActionSheetDialogBuilder.selectModels;
import static app.dialog.ActionSheetDialogBuilder.setSecondAdapter;

import android.view.View;
import android.widget.AdapterView;

import com.pelnono.xxrcw.R;
import app.widget.MenuAdapter;

import com.pelnono.library.entity.MenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuFirstItemClickListener implements AdapterView.OnItemClickListener{

    public final ActionSheetDialogBuilder builder;

    public MenuFirstItemClickListener(ActionSheetDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getFirstAdapter(builder) != null) {
            //保持选中高亮不变
            getFirstAdapter(builder).setSelectedPosition(position);
        }
        if (getSecondAdapter(builder) != null) {
            // A position of -1 clears the second-level highlight left over from an earlier branch.
            getSecondAdapter(builder).setSelectedPosition(-1);
        }
        // The pager is notified right away here, because no page is added back in this handler.
        if (getViews(builder).contains(getThirdPage(builder))) {
            //移除第三级视图
            getViews(builder).remove(getThirdPage(builder));
            getViewPager(builder).getAdapter().notifyDataSetChanged();
        }

        final MenuModel model = (MenuModel) parent.getItemAtPosition(position);
        builder.selectedModel = model;
        if (model.id == 0) { //id 为 0 时清空第二级，并以该项作为两级的选择结果
            if (getSecondAdapter(builder) != null) {
                getSecondAdapter(builder).setData(new ArrayList<MenuModel>());
                getSecondAdapter(builder).notifyDataSetChanged();
            }
            selectModels(builder, model, model);
        } else {
            //查询子项目
            List<MenuModel> models =
                    builder.menuDataManager.getMenusByParentId(getContext(builder), model.id);

            // The second list gets its adapter only on the first click on an entry whose id is not
            // 0. The child list may be null or empty and is passed on as it is.
            if (getSecondAdapter(builder) == null) {
                setSecondAdapter(builder, new MenuAdapter(getContext(builder), models));
                getSecondAdapter(builder).setNormalBackground(R.color.white);
                getSecondList(builder).setAdapter(getSecondAdapter(builder));
            } else {
                getSecondAdapter(builder).setData(models);
                getSecondAdapter(builder).notifyDataSetChanged();
            }
        }
    }

}
