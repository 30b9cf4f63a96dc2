/*
 * Upload progress listener that writes the upload state into ImageViewActivity's status text.
 * onRunning shows a percentage, onFinished reveals the status view with a start toast, and
 * onProgress sets the success text and calls the activity's completion hook. onProgress and
 * onFinished defer to ProgressNotifier first.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.net.progress.base.ProgressNotifier;

import com.pelnono.xxrcw.ui.activity.ImageViewActivity;

public class ImageUploadProgressListener extends ProgressNotifier {
    public final ImageViewActivity outer;

    public ImageUploadProgressListener(ImageViewActivity parentRef) {
        outer = parentRef;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength, boolean done) {
        super.onProgress(bytesWritten, contentLength, done);

        ImageViewActivity.getStatusText(outer).setText("上传成功");
        ImageViewActivity.onUploadComplete(outer);
    }

    @Override
    public void onRunning(long bytesWritten, long contentLength, boolean done) {
        Log.i("okhttpupload", "bytesWrite:" + bytesWritten);
        Log.i("okhttpupload", "contentLength" + contentLength);

        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        long progress = (100 * bytesWritten) / contentLength;
        int value = (int) progress;

        Log.i("okhttpupload", progress + " % done ");

        Log.i("okhttpupload", "done:" + done);
        Log.i("okhttpupload", "================================");

        // %% prints a literal percent sign, so 25 shows as the uploading label followed by 25 %.
        ImageViewActivity.getStatusText(outer).setText(String.format("正在上传: %s %% ", value));
    }

    @Override
    public void onFinished(long bytesWritten, long contentLength, boolean done) {
        super.onFinished(bytesWritten, contentLength, done);
        ImageViewActivity.getStatusText(outer).setVisibility(View.VISIBLE);
        Toast.makeText(outer.getApplicationContext(), "开始上传", Toast.LENGTH_SHORT).show();
    }
}
