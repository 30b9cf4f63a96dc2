/*
 * Groups three separate callback interfaces: one for the status and navigation bars, one for the
 * header's back button, title and right-hand actions, and one for hiding the header's action
 * layout, so an activity can implement each set on its own.
 */
package lib.app.main.callback;

/**
 * Header and status bar set-up that the screens' base activity provides.
 */
public interface HeaderContract {

    interface StatusBarCallback {
        void initNavigationBar();

        void initStatusBar();

        void initStatusBarColor(int color);
    }

    interface HeaderCallback {
        void initHeader(boolean isShowBack, boolean isShowTitle, String title);

        void initHeaderWithActions(boolean isShowBack, boolean isShowTitle, String title, boolean isShowRight,
                                   String commitTitle, String rightIcon1, String rightIcon2);

        void initSearchHeader();
    }

    interface HeaderActionCallback {
        void hideHeaderActionLayout();
    }
}
