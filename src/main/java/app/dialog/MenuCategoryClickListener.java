/*
 * Handles clicks in the second-level list. It highlights the clicked entry, drops the third page
 * from the page list and loads the entry's children. If there are children, the entry becomes the
 * builder's selectedModel, the third list is filled, the third page is added again and the pager
 * moves to index 1 after a delay. An entry with no children is reported at once together with the
 * current selectedModel, which closes the dialog.
 */
package app.dialog;

import static app.dialog.ActionSheetDialogBuilder.getContext;
import static app.dialog.ActionSheetDialogBuilder.getSecondAdapter;
import static app.dialog.ActionSheetDialogBuilder.getThirdAdapter;
import static app.dialog.ActionSheetDialogBuilder.getThirdList;
import static app.dialog.ActionSheetDialogBuilder.getThirdPage;
import static app.dialog.ActionSheetDialogBuilder.getViewPager;
import static app.dialog.ActionSheetDialogBuilder.getViews;
import static app.dialog.ActionSheetDialogBuilder.selectModels;
import static app.dialog.ActionSheetDialogBuilder.setThirdAdapter;

import android.view.View;
import android.widget.AdapterView;

import com.pelnono.xxrcw.R;
import app.resources.DrawableIds;
import app.widget.MenuAdapter;

import com.pelnono.library.entity.MenuModel;

import java.util.List;

public class MenuCategoryClickListener implements AdapterView.OnItemClickListener{

    public final ActionSheetDialogBuilder builder;

    public MenuCategoryClickListener(ActionSheetDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getSecondAdapter(builder) != null) {
            //保持选中高亮不变
            getSecondAdapter(builder).setSelectedPosition(position);
            getSecondAdapter(builder).setSelectedBackground(DrawableIds.select_gray);
        }

        // The third page is removed first, so the add below never leaves two copies of it in the
        // list.
        if (getViews(builder).contains(getThirdPage(builder))) {
            //移除第三级视图
            getViews(builder).remove(getThirdPage(builder));
        }

        final MenuModel model = (MenuModel) parent.getItemAtPosition(position);
        List<MenuModel> models =
                builder.menuDataManager.getMenusByParentId(getContext(builder), model.id);

        // A null or empty child list marks this entry as a leaf.
        if (models != null && models.size() > 0) {
            builder.selectedModel = model;
            // The third adapter is created on the first click on a branch entry and reused
            // afterwards.
            if (getThirdAdapter(builder) == null) {
                setThirdAdapter(builder, new MenuAdapter(getContext(builder), models));
                getThirdAdapter(builder).setShowDivider(false);
                getThirdAdapter(builder).setNormalBackground(R.color.menudialog_bg_gray);
                getThirdList(builder).setAdapter(getThirdAdapter(builder));
            } else {
                getThirdAdapter(builder).setData(models);
                getThirdAdapter(builder).notifyDataSetChanged();
            }

            //添加第三级视图
            getViews(builder).add(getThirdPage(builder));
            getViewPager(builder).getAdapter().notifyDataSetChanged();

            // The 300 ms jump is posted on the pager's own queue, and it is skipped when the pager
            // already shows index 1.
            if (getViewPager(builder).getCurrentItem() != 1) {
                //延迟 300 毫秒后切换到第二页
                getViewPager(builder).postDelayed(new ScrollToPageRunnable(this), 300);
            }
        } else {
            // A leaf is reported as (entry, selectedModel), where selectedModel is the first-level
            // entry clicked earlier.
            selectModels(builder, model, builder.selectedModel);
        }
    }

}
