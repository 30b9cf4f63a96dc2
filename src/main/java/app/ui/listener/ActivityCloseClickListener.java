package app.ui.listener;

import android.view.View;

public class ActivityCloseClickListener implements View.OnClickListener {
    public final ResultDialogListener outer;

    public ActivityCloseClickListener(ResultDialogListener parentRef) {
        this.outer = parentRef;
    }

    @Override
    public void onClick(View view) {
        // Finishes whatever the dialog listener's outer field holds when clicked.
        outer.outer.finish();
    }
}
