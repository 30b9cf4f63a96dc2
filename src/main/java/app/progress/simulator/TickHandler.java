/*
 * Receives the messages posted from the timer thread and calls the ticker's listener on the
 * Handler's looper thread, skipping the call when no listener is set.
 */
package app.progress.simulator;

import android.os.Handler;
import android.os.Message;

public class TickHandler extends Handler {

    public final Ticker ticker;

    public TickHandler(Ticker ticker) {
        this.ticker = ticker;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        if (Ticker.getListener(ticker) != null) {
            Ticker.getListener(ticker).onTick();
        }
    }

}
