/*
 * Shows progress in the holder's progress text as a whole percentage, dropping any fraction; for
 * example, 0.999 shows 99%, not 100%.
 */
package app.ui.adapter;

public class ImageProgressRunnable implements Runnable {
    public final ImageProgressCallback callback;
    public final double progress;

    public ImageProgressRunnable(ImageProgressCallback callback, double progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        int p = (int) (100 * progress);
        String ps = p + "%";
        callback.holder.progressText.setText(ps);
    }
}
