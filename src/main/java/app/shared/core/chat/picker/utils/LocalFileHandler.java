/*
 * Turns an image-picker result into files for a listener. process reads the photo list and
 * original flag through ImageSelector and skips missing files with a toast. For each remaining
 * photo it passes the listener either the source file or a downscaled JPEG from scaled. Callbacks
 * happen in list order on the calling thread, and scaled decodes and writes bitmaps on that same
 * thread.
 */
package app.shared.core.chat.picker.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import app.picker.image.select.ImageSelector;

import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;
import com.pelnono.xxrcw.jmessage.pickerimage.utils.StorageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 处理选图页面返回的图片：选了"原图"时用原文件，否则缩小（长边不超过 MAX_SIDE）存为临时 JPEG；
 * 每张交给 listener
 */
public class LocalFileHandler {
    public static final int MAX_SIDE = 1280;

    public static void process(Activity activity, Intent data, ImageSelector.OnImageSelectedListener listener) {
        List<PhotoInfo> photos = ImageSelector.getPhotos(data);
        boolean original = ImageSelector.isOriginal(data);
        for (int i = 0; i < photos.size(); i++) {
            File source = new File(photos.get(i).getAbsolutePath());
            if (!source.isFile()) {
                Toast.makeText(activity, "图片不存在：" + source.getName(), Toast.LENGTH_SHORT).show();
                // A missing file gets no listener call, so the listener may receive fewer files
                // than were selected.
                continue;
            }
            // The list index goes into the temp file name so images scaled in the same millisecond
            // get different names.
            File file = original ? source : scaled(source, i);
            // The flag is passed through as chosen, even when scaled returned the unscaled source.
            listener.onImageSelected(file, original);
        }
    }

    /**
     * 缩小后的副本；不是可解码的图片或已足够小时用原文件
     */
    public static File scaled(File source, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // Zero or negative bounds mean the file could not be decoded as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0
                || (options.outWidth <= MAX_SIDE && options.outHeight <= MAX_SIDE)) {
            return source;
        }
        int sample = 1;
        // Coarse power-of-two sampling first leaves the decoded long side above 1280 and at most
        // 2560. For example, 5000x3000 gets sample 2 and decodes near 2500x1500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        // The exact resize then brings the long side down to 1280: 2500x1500 times 0.512 gives
        // 1280x768.
        float ratio = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (ratio < 1f) {
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                    Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
            if (resized != bitmap) {
                // The intermediate bitmap is recycled only when createScaledBitmap returned a new
                // object, since it can return the same one.
                bitmap.recycle();
            }
            bitmap = resized;
        }
        // Named from the current milliseconds and the index, in the directory for the thumb image
        // storage type.
        File out = new File(FileUtils.getTempFilePath(System.currentTimeMillis() + "_" + index + ".jpg", StorageType.TYPE_THUMB_IMAGE));
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            // A write failure falls back to the source file.
            return source;
        } finally {
            // Runs after the return value is fixed, so the bitmap is freed on both the success and
            // the failure path.
            bitmap.recycle();
        }
    }
}
