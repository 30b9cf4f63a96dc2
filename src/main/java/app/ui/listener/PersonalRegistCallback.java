/*
 * Messaging SDK BasicCallback bound to the personal registration activity; gotResult receives an
 * integer status and a description string.
 */
package app.ui.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistCallback extends BasicCallback {

    public final PersonalRegistActivity personalRegistActivity;

    public PersonalRegistCallback(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }

    @Override
    public void gotResult(int status, String desc) {
    }
}
