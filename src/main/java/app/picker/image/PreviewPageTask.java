/*
 * Runnable that, when run, tells the PickerAlbumPreviewActivity it holds to show the page position
 * captured at construction.
 */
package app.picker.image;

import com.pelnono.xxrcw.jmessage.pickerimage.PickerAlbumPreviewActivity;

public class PreviewPageTask implements Runnable {

    public final PickerAlbumPreviewActivity activity;
    public final int position;

    public PreviewPageTask(PickerAlbumPreviewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.updateCurrentPage(position);
    }
}
