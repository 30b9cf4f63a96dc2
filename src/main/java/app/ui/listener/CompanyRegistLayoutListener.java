/*
 * Measures the spacing between the registration indicator dots once layout is done and stores it
 * on the activity for the page listener's dot offsets.
 */
package app.ui.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CompanyRegistActivity companyRegistActivity;

    public CompanyRegistLayoutListener(CompanyRegistActivity activity) {
        companyRegistActivity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // Spacing is the second dot's left edge minus the first's, so dots at x 0 and 40 give 40;
        // at least two dots must exist.
        CompanyRegistActivity.setPageIndex(companyRegistActivity, CompanyRegistActivity.getDotsLayout(companyRegistActivity).getChildAt(1).getLeft() - CompanyRegistActivity.getDotsLayout(companyRegistActivity).getChildAt(0).getLeft());
        // Removed after the first pass so the spacing is measured only once; this removal call
        // needs API 16.
        CompanyRegistActivity.getLightDots(companyRegistActivity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
