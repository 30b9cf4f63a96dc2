package app.image2;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void T(Context context, String msg) {
        show(context, msg);
    }

    /**
     * 聊天接口返回的错误码提示，status为0时不提示
     *
     * @param isCenter 是否居中显示
     */
    public static void showErrorToast(Context context, int status, boolean isCenter) {
        if (context == null || status == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, "操作失败，错误码：" + status, Toast.LENGTH_SHORT);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void handleResponseCode(Context context, int status, boolean isCenter) {
        showErrorToast(context, status, isCenter);
    }
}
