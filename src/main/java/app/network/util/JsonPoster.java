/*
 * Posts a JSON string to a path relative to ServerUrls.baseUrl and returns the response text
 * through ResultCallback. postJson enqueues the call with a ResponseCallback, which reads the body
 * on the shared executorService and posts it to a ResultHandler on the main looper, so onResult
 * runs on the main thread.
 */
package app.network.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JsonPoster {
	/**
	 * Shared with ResponseCallback, which reads response bodies on these three threads.
	 */
	public static final ExecutorService executorService = Executors.newFixedThreadPool(3);

	public static void postJson(String url, String json, ResultCallback listener) {
		// The url parameter must be a relative path, because baseUrl already ends in a slash.
		url = String.format("%s%s", app.constants.ServerUrls.baseUrl, url);

		MediaType type = MediaType.parse("application/json; charset=UTF-8");
		Request.Builder builder = new Request.Builder();

		builder.url(url);
		builder.post(RequestBody.create(type, json));

		Request request = builder.build();
		new OkHttpClient().newCall(request).enqueue(new ResponseCallback(listener));
	}

	public static interface ResultCallback {
		void onResult(String results);
	}

	// Delivers the response text to the callback on the handler's looper.
	static class ResultHandler extends Handler {
		public ResultCallback listener;

		public ResultHandler(Looper looper, ResultCallback listener) {
			super(looper);
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listener.onResult(msg.obj.toString());
		}
	}
}
