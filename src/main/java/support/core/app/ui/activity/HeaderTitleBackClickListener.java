package support.core.app.ui.activity;

import com.pelnono.xxrcw.ui.activity.PolicyActivity;

/**
 * Closes the policy page as HeaderBackClickListener does: while its agree and refuse buttons are shown, posts the
 * answer (false) on the agreement state channel first.
 */
public class HeaderTitleBackClickListener extends HeaderBackClickListener {

    public HeaderTitleBackClickListener(PolicyActivity activity) {
        super(activity);
    }
}
