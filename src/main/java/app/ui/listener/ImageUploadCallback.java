/*
 * OkHttp callback for an image upload from ImageViewActivity. Both methods run on OkHttp's
 * callback thread, so each hops to the UI thread before touching views. A transport failure marks
 * the status text as failed, toasts the error and calls the activity's upload-complete hook. A
 * response is read as a string, logged and then parsed with the UploadResultCallback type token.
 */
package app.ui.listener;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ImageViewActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class ImageUploadCallback implements Callback {
    public final ImageViewActivity outer;

    public ImageUploadCallback(ImageViewActivity parentRef) {
        this.outer = parentRef;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Log.i("okhttpupload", "error------> " + e.getMessage());

        // Views and toasts must be touched on the main thread; e is final so the lambda can
        // capture it.
        outer.runOnUiThread(() -> {
            ImageViewActivity.getStatusText(outer).setText("上传失败");
            Toast.makeText(ImageViewActivity.getToastContext(outer), "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ImageViewActivity.onUploadComplete(outer);
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        String json;

        // string() reads the whole body with blocking I/O and consumes it, so it is read once
        // here, off the UI thread.
        json = response.body().string();
        Log.i("okhttpupload", "response------> " + json);
        final String finalJson = json;
        outer.runOnUiThread(() -> {
            Gson mGsonHelper = new Gson();

            // Parsed on the UI thread. The toast shows the message from the server's upload result
            // entity, or a failure notice when there is none or the answer does not parse.
            BaseBean<GeneralEntity.UploadResultEntity> response1;
            try {
                // A new UploadResultCallback instance is created only to obtain the
                // BaseBean-of-UploadResultEntity generic type.
                response1 = mGsonHelper.fromJson(finalJson, new UploadResultCallback(ImageUploadCallback.this).getType());
            } catch (JsonParseException e) {
                response1 = null;
            }
            GeneralEntity.UploadResultEntity result = response1 == null ? null : response1.getResponseEntity();
            if (result == null) {
                Toast.makeText(outer, "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(outer, result.getMsg(), Toast.LENGTH_SHORT).show();
        });
    }
}
