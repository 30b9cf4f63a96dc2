/*
 * Builds a bottom-anchored dialog holding a paged menu of up to three levels and reports the
 * chosen entries to a listener. The constructor keeps the context and the default display.
 * builder() must run next, because it inflates the layout, wires the pages and creates the Dialog
 * that setCancelable, setTitle and show rely on. initViews fills only the first list, with entries
 * whose parent id is 0, and puts only the first two pages in the pager. The click listener classes
 * fill the second and third lists through the static accessors and add or remove the third page.
 * Every selection ends in notifySelected, which calls the listener and then dismisses.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnono.xxrcw.R;
import app.resources.DrawableIds;
import app.resources.IdIds;
import app.widget.CustomViewPagerAdapter;
import app.widget.MenuAdapter;

import com.pelnono.library.entity.MenuModel;
import com.pelnono.library.utils.MenuDataManager;
import com.pelnono.library.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialogBuilder {

    public Context context;
    public Dialog dialog;

    public LinearLayout rootLayout;
    public TextView titleView;
    public ListView firstList;
    public ListView secondList;
    public ListView thirdList;

    public MyViewPager viewPager;
    public View firstPage;
    public View secondPage;
    public View thirdPage;

    public MenuAdapter firstAdapter;
    public MenuAdapter secondAdapter;
    public MenuAdapter thirdAdapter;

    public Display display;

    /**
     * Pages shown by the pager, in order. The pager adapter is built over this list, and the click
     * listeners add or remove the third page here and then notify the pager adapter.
     */
    public List<View> views = new ArrayList<>();
    public OnMenuSelectListener listener;
    public List<MenuModel> list;

    public MenuDataManager menuDataManager = MenuDataManager.getInstance();
    /**
     * Last parent entry chosen. A first-level click sets it, and a second-level entry that has
     * children replaces it. It is passed as the second argument whenever a leaf is reported.
     */
    public MenuModel selectedModel = null;

    public ActionSheetDialogBuilder(Context context, List<MenuModel> list) {
        this.context = context;
        this.list = list;
        //获取窗口对象
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕分辨率对象
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Static accessors and setters that the listener classes use to read and replace this
     * builder's pager, lists, pages and adapters.
     */
    public static MyViewPager getViewPager(ActionSheetDialogBuilder builder) {
        return builder.viewPager;
    }

    public static MenuAdapter getFirstAdapter(ActionSheetDialogBuilder builder) {
        return builder.firstAdapter;
    }

    public static MenuAdapter getSecondAdapter(ActionSheetDialogBuilder builder) {
        return builder.secondAdapter;
    }

    public static View getThirdPage(ActionSheetDialogBuilder builder) {
        return builder.thirdPage;
    }

    public static List getViews(ActionSheetDialogBuilder builder) {
        return builder.views;
    }

    public static Context getContext(ActionSheetDialogBuilder builder) {
        return builder.context;
    }

    public static ListView getSecondList(ActionSheetDialogBuilder builder) {
        return builder.secondList;
    }

    public static MenuAdapter getThirdAdapter(ActionSheetDialogBuilder builder) {
        return builder.thirdAdapter;
    }

    public static ListView getThirdList(ActionSheetDialogBuilder builder) {
        return builder.thirdList;
    }

    @SuppressLint("InflateParams")
    public ActionSheetDialogBuilder builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choise_dialog, null);
        // 初始化视图
        initViews(view);
        // 设置Dialog最小宽度为屏幕宽度
        Point point = new Point();
        // The content's minimum width becomes the full screen width in pixels, for example 1080 on
        // a 1080x1920 screen.
        display.getSize(point);
        view.setMinimumWidth(point.x);

        // setTitle writes to this view, so it can only be called after builder().
        titleView = view.findViewById(IdIds.dialog_title);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置Dialog布局
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The window height is two thirds of the screen height, computed with integer math: 1920
        // pixels gives 1920 * 2 / 3 = 1280.
        lp.height = (context.getResources().getDisplayMetrics().heightPixels) * 2 / 3; // 高度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.alpha = 1.0f; // 透明度
        // Together with the full width, bottom gravity makes the window open as a sheet from the
        // lower edge.
        lp.gravity = Gravity.BOTTOM;
        // 设置显示位置
        dialogWindow.setAttributes(lp);
        return this;
    }


    public ActionSheetDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialogBuilder setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public final void initViews(View view) {
        rootLayout = view.findViewById(IdIds.rootview);
        viewPager = view.findViewById(IdIds.viewpager);
        // This keeps up to two pages on each side of the current one alive, so all three list
        // pages stay built while the user moves between them.
        viewPager.setOffscreenPageLimit(2);

        LayoutInflater inflater = LayoutInflater.from(context);
        // All three pages come from the same layout, so each page holds its own ListView under the
        // same id.
        firstPage = inflater.inflate(R.layout.choise_page_listview, null);
        secondPage = inflater.inflate(R.layout.choise_page_listview, null);
        thirdPage = inflater.inflate(R.layout.choise_page_listview, null);

        firstList = firstPage.findViewById(IdIds.listview);
        secondList = secondPage.findViewById(IdIds.listview);
        thirdList = thirdPage.findViewById(IdIds.listview);

        // Top-level entries are those whose parent id is 0.
        List<MenuModel> models =
                menuDataManager.getMenusByParentId(context, 0);
        firstAdapter = new MenuAdapter(context, models);
        firstAdapter.setSelectedBackground(DrawableIds.select_white);
        firstAdapter.setShowDivider(false);
        firstAdapter.setNormalBackground(R.color.menudialog_bg_gray);
        firstList.setAdapter(firstAdapter);

        // Only the first two pages start in the pager. The third page is added when a second-level
        // entry has children.
        views.add(firstPage);
        views.add(secondPage);
        viewPager.setAdapter(new CustomViewPagerAdapter(views));

        rootLayout.setOnTouchListener(new MenuTouchListener(this));

        firstList.setOnItemClickListener(new MenuFirstItemClickListener(this));
        secondList.setOnItemClickListener(new MenuCategoryClickListener(this));
        thirdList.setOnItemClickListener(new MenuItemSelectClickListener(this));
    }

    public static MenuAdapter setSecondAdapter(ActionSheetDialogBuilder builder,MenuAdapter secondAdapter){
        builder.secondAdapter = secondAdapter;
        return builder.secondAdapter;
    }

    public static MenuAdapter setThirdAdapter(ActionSheetDialogBuilder builder,MenuAdapter thirdAdapter){
        builder.thirdAdapter = thirdAdapter;
        return builder.thirdAdapter;
    }

    public static void selectModels(ActionSheetDialogBuilder builder,MenuModel... models) {
        builder.notifySelected(models);
    }

    /**
     * Calls the listener, if one is set, with the entries in the order passed: the picked entry
     * first, then its parent. It then dismisses the dialog, even when no listener is set.
     */
    public final void notifySelected(MenuModel... selectedModels) {
        if (listener != null) {
            listener.onSelected(selectedModels);
        }
        dialog.dismiss();
    }

    /**
     * Only the first non-null listener is kept. Once one is set, later calls leave it unchanged.
     */
    public void setListener(OnMenuSelectListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public interface OnMenuSelectListener {
        void onSelected(MenuModel... models);
    }

}
