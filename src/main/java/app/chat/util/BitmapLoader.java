/*
 * Loads a photo from a file path as a reduced bitmap, upright according to its EXIF orientation
 * tag. It decodes the file with subsampling and RGB_565 and then builds one matrix that halves the
 * size and applies the flip or rotation for the tag. It returns a new bitmap drawn through that
 * matrix, or null when reading the file throws an IOException.
 */
package app.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class BitmapLoader {

    public static Bitmap loadRotatedBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // 读取照片的角度信息
            ExifInterface oldexif = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = oldexif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.e("ElectronicSheet", "照片旋转信息：照片被旋转 " + orientation + "  °");
            // 只读取图片的尺寸，不加载到内存中
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts = new BitmapFactory.Options();
            // The decoder may round the sample size down to a power of two. RGB_565 stores 2 bytes
            // per pixel, against 4 for ARGB_8888, which halves memory again.
            opts.inSampleSize = 5;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(path, opts);
            Log.e("ShowPictureActivity", "照片的大小：" + (bitmap.getByteCount() / 1024 / 1024) + "M " + bitmap.getWidth() + "x" + bitmap.getHeight());
            Matrix matrix = new Matrix();
            // The scale is set first and each case below posts its rotation or flip after it. For
            // example, a 1000x750 decoded bitmap comes out 500x375, or 375x500 for
            // ORIENTATION_ROTATE_90.
            matrix.setScale(0.5f, 0.5f);// 缩放
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.postScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // For TRANSPOSE and TRANSVERSE the rotation comes first and the horizontal
                    // mirror second, and post-operations apply in that order.
                    matrix.postRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.postRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                // ORIENTATION_NORMAL, the value used when the tag is missing, and any unlisted
                // value keep only the halving scale.
                default:
                    break;
            }
            // With filter true, the scaled and rotated pixels are smoothed. The result is a new
            // bitmap made from the decoded one.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException from ExifInterface or decoding, so callers must handle
        // null.
        return null;
    }
}
