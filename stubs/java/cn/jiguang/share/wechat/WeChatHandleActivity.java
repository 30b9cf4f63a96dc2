// Stand-in for JShare's WeChatHandleActivity (not served by the registry), written from the project's callers.
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity WeChat starts with its answer to a share. No WeChat client and no share service exist here, so there is
 * no answer to hand on: the activity closes at once.
 */
public class WeChatHandleActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
