package app.chat.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import a.a.h.b.c_2;

public class PermissionChecker {

    public static PermissionChecker instance;

    public static PermissionChecker getInstance() {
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
        return c_2.v(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }
}
