/*
 * OkHttp callback for the certification image upload. Both outcomes switch to the UI thread with
 * runOnUiThread before touching views, because OkHttp delivers these callbacks on its own threads.
 * A failure sets the progress text to failed, shows the error and hides the progress. A response
 * is read, parsed as BaseBean of UploadResultEntity, and its message is shown as a toast, with
 * canUpload cleared once that message reports success.
 */
package app.company.callback;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.CompanyCertificationActivity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public class ImageUploadCallback implements Callback {
    final CompanyCertificationActivity host;

    public ImageUploadCallback(CompanyCertificationActivity host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Log.i("okhttpupload", "error------> " + e.getMessage());
        host.runOnUiThread(() -> {
            host.uploadProgress.setText("上传失败");
            Toast.makeText(host.mContext, "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            host.hideUploadProgress();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the UI thread, because string() may block on the network and
        // the body can be consumed only once.
        String result = response.body().string();
        Log.i("okhttpupload", "response------> " + result);
        host.runOnUiThread(() -> {
            host.hideUploadProgress();
            BaseBean<GeneralEntity.UploadResultEntity> res;
            // Malformed JSON turns into a null result instead of an exception thrown on the UI
            // thread.
            try {
                res = new Gson().fromJson(result, new UploadResultTypeToken(this).getType());
            } catch (JsonParseException ex) {
                res = null;
            }
            GeneralEntity.UploadResultEntity re = res == null ? null : res.getResponseEntity();
            // A missing bean, entity or message all end in the same generic 上传失败 toast.
            if (re == null || re.getMsg() == null) {
                Toast.makeText(host.mContext, "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(host.mContext, re.getMsg(), Toast.LENGTH_SHORT).show();
            // Only a message containing 图片上传成功 turns canUpload off. Other messages leave it as it
            // was.
            if (re.getMsg().contains("图片上传成功")) {
                host.canUpload = false;
            }

        });
    }
}
