package app.network.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import d.B;
import d.E;
import d.G;
import d.J;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JsonPoster {
	public static final ExecutorService executorService = Executors.newFixedThreadPool(3);

	public static void postJson(String url, String json, ResultCallback listener) {
		url = String.format("%s%s", app.constants.ServerUrls.baseUrl, url);

		B type = B.parse("application/json; charset=UTF-8");
		G.a_2 builder = new G.a_2();

		builder.url(url);
		builder.b(J.a(type, json));

		G request = builder.build();
		new E().e(request).a(new ResponseCallback(listener));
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
