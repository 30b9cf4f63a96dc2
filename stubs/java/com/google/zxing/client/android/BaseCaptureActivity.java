// Stand-in for the zxing Android client's capture screen base (not served by the registry), written from its caller
// WeChatCaptureActivity (getSurfaceView, dealDecode, playBeepSoundAndVibrate, the cameraManager field).
// The camera is a device this machine does not have: no preview frames arrive, so the screen decodes nothing by itself.
// A frame handed to decodeFrame (a picture, where a camera would hand its preview) is decoded with zxing core and, when
// it holds a code, given to the subclass's dealDecode.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class BaseCaptureActivity extends AppCompatActivity {
    public CameraManager cameraManager;
    private ToneGenerator beep;

    // The surface the camera preview would be drawn on.
    public abstract SurfaceView getSurfaceView();

    // Called with each decoded code; scaleFactor is the frame's scale against the picture it came from.
    public abstract void dealDecode(Result result, Bitmap bitmap, float scaleFactor);

    @Override
    public void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
    }

    @Override
    public void onDestroy() {
        if (beep != null) {
            beep.release();
            beep = null;
        }
        super.onDestroy();
    }

    // Decodes one frame; returns the code found, or null when the frame holds none.
    public Result decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            result = new MultiFormatReader().decode(image, hints);
        } catch (NotFoundException e) {
            // a frame filled by the code alone, which the finder search can miss at large module sizes
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                result = new MultiFormatReader().decode(image, hints);
            } catch (NotFoundException pure) {
                return null;
            }
        }
        dealDecode(result, frame, 1f);
        return result;
    }

    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            if (beep == null) {
                beep = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            }
            beep.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }
}
