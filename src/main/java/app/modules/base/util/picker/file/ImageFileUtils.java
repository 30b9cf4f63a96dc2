package app.modules.base.util.picker.file;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageFileUtils {

    /**
     * Reads only the image header of a file path or content uri and tells whether it is a GIF.
     */
    public static boolean isGif(Context context, String path) {
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path.startsWith("content://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                return false;
            }
        } else {
            BitmapFactory.decodeFile(path, options);
        }
        return "image/gif".equals(options.outMimeType);
    }
}
