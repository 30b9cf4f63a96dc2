/*
 * Wraps java.util.Timer so ticks repeat at a fixed rate but reach the listener through TickHandler
 * instead of on the timer thread. schedule cancels any running timer first, so at most one timer
 * feeds the listener; cancel stops and drops the timer and task and can be called repeatedly.
 */
package app.progress.simulator;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class Ticker {
    public Handler handler;
    public int delay;
    public TickListener listener;

    public Timer timer;
    public TimerTask task;

    public Ticker(TickListener listener, int delay) {
        handler = new TickHandler(this);
        this.listener = listener;
        this.delay = delay;
    }

    public void schedule(int period) {
        cancel();
        // A daemon timer thread does not keep the process alive.
        timer = new Timer(true);
        task = new TickTask(this);
        // Waits the constructor's delay in ms before the first tick, then fires every period ms.
        timer.scheduleAtFixedRate(task, delay, period);
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public interface TickListener {
        void onTick();
    }

    public static TickListener getListener(Ticker ticker) {
        return ticker.listener;
    }

    public static Handler getHandler(Ticker ticker) {
        return ticker.handler;
    }
}
