/*
 * Runnable posted by MenuCategoryClickListener. When it runs after the delay, it switches the menu
 * pager to page index 1.
 */
package app.dialog;

import static app.dialog.ActionSheetDialogBuilder.getViewPager;

public class ScrollToPageRunnable implements Runnable {

    public final MenuCategoryClickListener categoryListener;

    public ScrollToPageRunnable(MenuCategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    @Override
    public void run() {
        getViewPager(categoryListener.builder).setCurrentItem(1);
    }

}
