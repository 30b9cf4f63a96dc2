/*
 * Click listener bound to the personal registration activity, keeping a final reference to it from
 * the constructor for its onClick handler.
 */
package app.ui.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistPlaceholderClickListener implements View.OnClickListener {

    public final PersonalRegistActivity personalRegistActivity;

    public PersonalRegistPlaceholderClickListener(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
