/*
 * Supplies a view and a title for each pager position.
 */
package app.ui.pager;

import android.view.View;

public interface PageSource {

    public View getPageView(int position);

    public String getPageTitle(int position);
}
