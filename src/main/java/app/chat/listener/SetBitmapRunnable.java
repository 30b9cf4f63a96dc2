/*
 * Runs on the UI thread, posted by LocationLoadRunnable, to show the row's location view and put
 * the loaded bitmap into its picture view.
 */
package app.chat.listener;

import android.graphics.Bitmap;
import android.view.View;

public class SetBitmapRunnable implements Runnable {
    public final LocationLoadRunnable loader;
    public final Bitmap bitmap;
    public SetBitmapRunnable(LocationLoadRunnable mLoader, Bitmap mBitmap) {
        loader=mLoader;
        bitmap=mBitmap;
    }
    @Override
    public void run() {
        loader.viewHolder.locationView.setVisibility(View.VISIBLE);
        loader.viewHolder.picture.setImageBitmap(bitmap);
    }
}
