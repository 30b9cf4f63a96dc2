package app.modules.base.util.picker.file;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImageUriUtils {

    /**
     * The content uri of a picture in the media store for a file path; a path the media store does
     * not know gives a file uri, and a content uri is returned as it is.
     */
    public static String getUriString(Context context, String path) {
        if (path == null || path.startsWith("content://")) {
            return path;
        }
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(new File(path)).toString();
    }
}
