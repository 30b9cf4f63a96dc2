package app.modules.main.support.activity;

import android.app.Activity;

/**
 * Tells whether an activity can no longer show anything (gone, finishing or destroyed), so that
 * image loads into its views are skipped.
 */
public class ActivityChecker {

    public static ActivityChecker instance;

    public static ActivityChecker getInstance() {
        if (instance == null) {
            instance = new ActivityChecker();
        }
        return instance;
    }

    public boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
