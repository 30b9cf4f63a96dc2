/*
 * On a click, opens the system screen for granting permission to draw over other apps, pointed at
 * this app's own entry.
 */
package support.core.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.pelnono.xxrcw.ui.activity.Permission_FloatWindow_Activity;

/**
 * Opens the system page where the floating window permission of this app is granted.
 */
public class SettingClickListener implements View.OnClickListener {

    public final Permission_FloatWindow_Activity activity;

    public SettingClickListener(Permission_FloatWindow_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context context = Permission_FloatWindow_Activity.getContext(activity);
        // The "package:" URI carries the package name from the activity's context, so the settings
        // screen opens on this app's entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
