/*
 * Sends multipart POST requests with OkHttp that carry string form fields plus files given by
 * path. Each file goes under the part name "file", with a content type guessed from its name.
 * upload assembles the request and enqueues it on one lazily created shared client, so the
 * supplied Callback runs when the call completes or fails. buildRequest produces the same request
 * without sending it, and both tag the request with its URL.
 */
package app.net.http;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpHelper {

    /**
     * Shared client, created by the first getClient call and reused by later uploads; because the
     * field is public and static, assigning it replaces the client every later upload uses.
     */
    public static OkHttpClient client;

    /**
     * Synchronized so that two threads arriving together cannot both see null and build two
     * clients; connect, read and write timeouts are each 120 seconds.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(120, TimeUnit.SECONDS);
            builder.readTimeout(120, TimeUnit.SECONDS);
            builder.writeTimeout(120, TimeUnit.SECONDS);
            client = builder.build();
        }
        return client;
    }

    public static Request buildRequest(String url, HashMap<String, String> params, List<String> files) {

        Request.Builder builder = new  Request.Builder();
        builder.url(url);
        builder.post(buildMultipartBody(params, files));
        // The URL becomes the request's tag, so code holding the Request or Call can identify it
        // by URL through tag().
        builder.tag(url);

        return builder.build();
    }

    /**
     * Looks the name's extension up in the platform file name map, so for example a name ending in
     * .png yields image/png; an extension the map does not know falls back to
     * application/octet-stream.
     */
    public static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Form fields come first, in HashMap iteration order, then one part per path, all named
     * "file", so the server sees repeated fields of that name. With no fields and no paths, build
     * throws because a multipart body needs at least one part.
     */
    public static RequestBody buildMultipartBody(HashMap<String, String> params, List<String> paths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        for (int i = 0; i < paths.size(); ++i) {
            File file = new File(paths.get(i));
            String fileName = file.getName();
            String fileType = guessMimeType(fileName);
            // Only the last path segment is sent as the filename; the file is read from disk when
            // the body is written, not here.
            builder.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse(fileType), file));
        }

        return builder.build();
    }

    /**
     * Returns at once; OkHttp runs the call on its own worker thread and invokes the callback
     * there, not on the Android main thread.
     */
    public static void upload(String url, HashMap<String, String> params, List<String> files, Callback callback) {

        Request.Builder builder = new  Request.Builder();
        builder.url(url);
        builder.post(buildMultipartBody(params, files));
        builder.tag(url);

        Request request = builder.build();
        OkHttpClient client = getClient();
        client.newCall(request).enqueue(callback);
    }
}
