/*
 * Click handler that opens FeedbackActivity from PersonalFragment when AppUtils.isActionAllowed
 * accepts the fragment's context; a refused click does nothing.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.FeedbackActivity;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

public class FeedbackClickListener implements View.OnClickListener {
    public final PersonalFragment fragment;
    
    public FeedbackClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(PersonalFragment.getContext(fragment))) {
            // The intent is built on the fragment's current activity.
            fragment.startActivity(new Intent(fragment.getActivity(), FeedbackActivity.class));
        }
    }
}
