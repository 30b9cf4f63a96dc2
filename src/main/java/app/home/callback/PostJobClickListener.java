/*
 * Click handler that opens JobReleaseActivity from CompanyFragment, passing "发布职位" as the "title"
 * extra. It does so only when AppUtils.isActionAllowed accepts the fragment's app context;
 * otherwise nothing happens.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class PostJobClickListener implements View.OnClickListener {
    public final CompanyFragment fragment;
    
    public PostJobClickListener(CompanyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(CompanyFragment.getAppContext(fragment))) {
            // The check uses the fragment's app context, while the intent is built on its activity
            // context.
            Intent intent = new Intent(CompanyFragment.getActivityContext(fragment), JobReleaseActivity.class);
            intent.putExtra("title", "发布职位");
            fragment.startActivity(intent);
        }
    }
}
