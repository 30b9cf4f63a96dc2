package app.modules.base.util.picker.file;

import android.os.Build;

public class ImagePathUtils {

    /**
     * From Android 10 on, shared pictures are read through content uris instead of file paths.
     */
    public static boolean useUriPath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
