/*
 * Connects OkHttp's background callbacks to a JsonPoster.ResultCallback on the main thread. Both
 * outcomes create a main-looper ResultHandler and send it a string from a task on
 * JsonPoster.executorService. A connection failure is not raised as an exception; it is reported
 * as a fixed JSON text with code -1, which the listener parses like any other response.
 */
package app.network.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public final class ResponseCallback implements Callback {
    public final JsonPoster.ResultCallback listener;

    public ResponseCallback(JsonPoster.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("Constraints", "onFailure: " + e.getMessage());
        Handler handler = new JsonPoster.ResultHandler(Looper.getMainLooper(), listener);
        JsonPoster.executorService.submit(() -> {
            handler.sendMessage(handler.obtainMessage(0, "{\"code\":-1,\"msg\":\"服务器连接失败\"}"));
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        Handler handler = new JsonPoster.ResultHandler(Looper.getMainLooper(), listener);
        JsonPoster.executorService.submit(() -> {
            try {
                // string() reads the whole body into memory. The HTTP status is not checked, so an
                // error page's body reaches the listener just like a success body.
                String results = response.body().string();
                handler.sendMessage(handler.obtainMessage(0, results));
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(0, "{\"code\":-1,\"msg\":\"服务器连接失败\"}"));
            }
        });
    }
}
