/*
 * Click listener that closes the personal registration screen by finishing its activity, returning
 * the user to the screen below it in the task.
 */
package app.ui.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistBackListener implements View.OnClickListener {

    public final PersonalRegistActivity personalRegistActivity;

    public PersonalRegistBackListener(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }

    @Override
    public void onClick(View v) {
        personalRegistActivity.finish();
    }
}
