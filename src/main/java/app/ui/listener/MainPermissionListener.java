package app.ui.listener;

import android.widget.Toast;

import c.m.a.d_2;

import com.pelnono.xxrcw.ui.activity.MainActivity;

import java.util.List;

/**
 * Result listener of the main screen; shows a toast for request code 100.
 */
public class MainPermissionListener implements d_2 {

    public final MainActivity activity;


    public MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int i, List<String> list) {
        switch(i) {
            case 100:
                Toast.makeText(activity, "成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void c(int i, List<String> list) {

    }

}
