/*
 * Receives permission request results for the main activity. A grant for request code 100 produces
 * a short toast, and grants under any other code do nothing.
 */
package app.ui.listener;

import android.widget.Toast;

import com.yanzhenjie.permission.PermissionListener;

import com.pelnono.xxrcw.ui.activity.MainActivity;

import java.util.List;

/**
 * Result listener of the main screen; shows a toast for request code 100.
 */
public class MainPermissionListener implements PermissionListener {

    public final MainActivity activity;


    public MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int i, List<String> list) {
        switch(i) {
            case 100:
                Toast.makeText(activity, "成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Denials are ignored for every request code, so the user gets no feedback when a permission
     * is refused.
     */
    @Override
    public void onFailed(int i, List<String> list) {

    }

}
