/*
 * Encodes a string as a QR code with ZXing, paints the module matrix into an ARGB bitmap,
 * optionally overlays a centered logo, and writes the result as a JPEG to the given path.
 * generateQrCode drives the whole flow and reports success as a boolean. addLogo returns a new
 * composited bitmap instead of drawing on the source.
 */
package app.network.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（中间可放logo）并写入文件
 */
public class QrCodeUtils {

    /**
     * @param content  二维码内容
     * @param width    宽
     * @param height   高
     * @param logo     中间的logo，可为null
     * @param filePath 保存的jpg文件路径
     * @return 写入成功返回true
     */
    public static boolean generateQrCode(String content, int width, int height, Bitmap logo, String filePath) {
        // Blank content (null, empty or whitespace only) is rejected before any encoding.
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 中间放logo时用高纠错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet-zone border of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major fill: pixel (x, y) sits at index y * width + x. Set modules become
                    // opaque black and all others opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // Written at quality 100, and the boolean from compress is the method's result.
                // Try-with-resources closes the stream either way.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            // Encoding or file errors are printed and reported as false rather than thrown.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * logo占二维码宽度的五分之一，居中
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized source or logo returns the source bitmap as is.
        if (srcWidth == 0 || srcHeight == 0 || logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Example: a 500-pixel-wide code and a 200-pixel-wide logo give scale 500 / 5 / 200 = 0.5,
        // so the logo is drawn 100 pixels wide.
        float scale = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the canvas center keeps the logo centered after shrinking, because the
        // next line places it centered in unscaled coordinates.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
