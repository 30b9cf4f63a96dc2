/*
 * Exposes openImage to JavaScript in a WebView; it starts SpaceImageDetailActivity with the
 * page-supplied URL under the extra key "image".
 */
package app.web.bridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.pelnono.xxrcw.ui.activity.SpaceImageDetailActivity;

public class ImageJsBridge {
    public Context context;

    public ImageJsBridge(Context ctx){
        context = ctx;
    }

    /**
     * 打开图片详情页
     * @param url       图片url
     */
    @JavascriptInterface
    public void openImage(String url) {
        // WebView calls JavascriptInterface methods on its own background thread, not the UI
        // thread.
        Intent intent = new Intent();
        intent.putExtra("image", url);
        intent.setClass(context, SpaceImageDetailActivity.class);
        context.startActivity(intent);
    }
}
