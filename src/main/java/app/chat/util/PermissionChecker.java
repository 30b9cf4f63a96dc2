/*
 * A lazily created shared instance that answers two permission questions for a given Context:
 * whether the phone-call permission is granted, and whether drawing overlays is allowed.
 */
package app.chat.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import android.support.v4.content.ContextCompat;

public class PermissionChecker {

    public static PermissionChecker instance;

    public static PermissionChecker getInstance() {
        // The null check is repeated inside the class lock, so two threads that both see null
        // still create only one instance.
        if (instance == null) {
            synchronized (PermissionChecker.class) {
                if (instance == null) {
                    instance = new PermissionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否获得权限
     */
    public boolean hasCallPhonePermission(Context context) {
        // True only when the check returns PERMISSION_GRANTED for CALL_PHONE.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否获得悬浮窗权限
     */
    public boolean hasFloatWindowPermission(Context context) {
        return android.provider.Settings.canDrawOverlays(context);
    }
}
