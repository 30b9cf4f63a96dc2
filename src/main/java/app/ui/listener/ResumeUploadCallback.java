/*
 * OkHttp callback for an upload started from ResumeEditorActivity. It follows ImageUploadCallback
 * but has no status text or completion hook. Failures toast the error on the UI thread. A response
 * is read and logged on the callback thread, then parsed on the UI thread with
 * ResumeUploadResultCallback's type, and the toast shows the server message or a failure notice.
 */
package app.ui.listener;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class ResumeUploadCallback implements Callback {
    public final ResumeEditorActivity outer;

    public ResumeUploadCallback(ResumeEditorActivity parentRef) {
        this.outer = parentRef;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Log.i("okhttpupload", "error------> " + e.getMessage());

        outer.runOnUiThread(() ->
                Toast.makeText(ResumeEditorActivity.getContext(outer), "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        String json;

        // The body can be consumed once and its read blocks, so it is read here before hopping to
        // the UI thread.
        json = response.body().string();
        Log.i("okhttpupload", "response------> " + json);
        final String finalJson = json;
        outer.runOnUiThread(() -> {
            Gson mGsonHelper = new Gson();

            BaseBean<GeneralEntity.UploadResultEntity> response1;
            // A malformed body throws JsonParseException, which joins the same failure toast as an
            // absent entity.
            try {
                response1 = mGsonHelper.fromJson(finalJson, new ResumeUploadResultCallback(ResumeUploadCallback.this).getType());
            } catch (JsonParseException e) {
                response1 = null;
            }
            GeneralEntity.UploadResultEntity result = response1 == null ? null : response1.getResponseEntity();
            if (result == null) {
                Toast.makeText(ResumeEditorActivity.getContext(outer), "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(ResumeEditorActivity.getContext(outer), result.getMsg(), Toast.LENGTH_SHORT).show();
        });
    }
}
