/*
 * Runs on the Timer thread each period and only posts an empty message to the ticker's handler.
 */
package app.progress.simulator;

import java.util.TimerTask;

public class TickTask extends TimerTask {

    public final Ticker ticker;

    public TickTask(Ticker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        Ticker.getHandler(ticker).sendEmptyMessage(0);
    }

}
