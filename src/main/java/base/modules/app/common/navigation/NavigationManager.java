package base.modules.app.common.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.image2.SettingUtil;

/**
 * Opens a web page the way the user's link setting says: mode 1 in the system browser, any other
 * mode in the app's page given (which reads the "url" and "title" extras).
 */
public class NavigationManager {

    public static NavigationManager instance;

    public static NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    public void openWebPage(Context context, String url, String title, Class<?> pageClass) {
        Intent intent;
        if (SettingUtil.getLinkOpenMode() == 1) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            intent = new Intent(context, pageClass);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }
}
