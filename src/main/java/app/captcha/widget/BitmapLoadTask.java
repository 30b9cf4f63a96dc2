/*
 * Downloads an image over HTTP GET on a background thread and hands the decoded Bitmap to the
 * BitmapCallback given at construction. doInBackground fetches and decodes the first URL argument,
 * and onPostExecute then passes the result, which may be null, to that callback on the main
 * thread.
 */
package app.captcha.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    public BitmapCallback callback;

    public BitmapLoadTask(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            URL url = new URL(params[0]);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Only status 200 yields a bitmap; any other status, a malformed URL or an I/O error
            // leaves bitmap null and the error is just printed.
            if (con.getResponseCode() == 200) {
                is = con.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed before the connection is disconnected; both steps share one
                // try block.
                if (is != null) {
                    is.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Runs on the UI thread, so the callback can touch views; a failed download arrives here
        // as null.
        callback.onBitmapLoaded(bitmap);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
