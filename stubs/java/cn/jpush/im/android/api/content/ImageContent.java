// Stand-in for the JMessage SDK (not served by the registry): a picture message; the content keeps the picture's local path.
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.InProcessService;
import cn.jpush.im.android.api.model.Message;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageContent extends MessageContent {
    public abstract static class CreateImageContentCallback {
        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);
    }

    private final String localPath;
    private final int width;
    private final int height;

    private ImageContent(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        this.localPath = file.getAbsolutePath();
        this.width = Math.max(bounds.outWidth, 0);
        this.height = Math.max(bounds.outHeight, 0);
    }

    /** Makes the content of a picture file; the callback runs on the main thread. */
    public static void createImageContentAsync(final File file, final CreateImageContentCallback callback) {
        if (file == null || !file.isFile()) {
            answer(callback, InProcessService.FILE_NOT_FOUND, "file not found: " + file, null);
        } else {
            answer(callback, 0, "Success", new ImageContent(file));
        }
    }

    /** Stores the bitmap as a JPEG file and makes the content of it. */
    public static void createImageContentAsync(final Bitmap bitmap, final CreateImageContentCallback callback) {
        if (bitmap == null) {
            answer(callback, InProcessService.INVALID_ARGUMENT, "no bitmap", null);
            return;
        }
        try {
            File file = File.createTempFile("image", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            answer(callback, 0, "Success", new ImageContent(file));
        } catch (IOException e) {
            answer(callback, InProcessService.FILE_NOT_FOUND, String.valueOf(e.getMessage()), null);
        }
    }

    private static void answer(final CreateImageContentCallback callback, final int code, final String desc,
                               final ImageContent content) {
        if (callback != null) {
            InProcessService.post(() -> callback.gotResult(code, desc, content));
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    /** The thumbnail is the picture file itself. */
    public String getLocalThumbnailPath() {
        return localPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        // Both downloads here hand back the file already at the content's local path through
        // InProcessService.download, with no network fetch. The SDK downloads the original picture
        // or its thumbnail from the service.
        InProcessService.download(message, localPath, callback);
    }

    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        InProcessService.download(message, localPath, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }

    @Override
    void fill(JSONObject o) throws JSONException {
        o.put("localPath", localPath).put("width", width).put("height", height);
    }
}
