/*
 * Simulates a vertical drag on the home fragment's RecyclerView from a background thread by
 * queuing three synthetic touch events onto the UI thread. All three share one down time, so the
 * view treats them as one gesture: down at (50, 0), move to (50, 800), then up at (50, 200).
 */
package app.home.callback;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;

public class HomeScrollThread extends Thread {
    private final HomeFragment homeFragment;

    public HomeScrollThread(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        // Taken once, before any event is built, so every event of the gesture reports the same
        // start time.
        final long downTime = SystemClock.uptimeMillis();
        // When called off the UI thread, runOnUiThread posts these runnables in call order, so
        // down, move and up reach the view in that sequence.
        homeFragment.getActivity().runOnUiThread(() -> {
            // Each event goes back to MotionEvent's pool by recycle() right after dispatch and
            // must not be kept past that point.
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 0, 0);
            HomeFragment.getRecyclerView(homeFragment).dispatchTouchEvent(event);
            event.recycle();});

        homeFragment.getActivity().runOnUiThread(() -> {
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, 800, 0);
            HomeFragment.getRecyclerView(homeFragment).dispatchTouchEvent(event);
            event.recycle();});
        homeFragment.getActivity().runOnUiThread(() -> {
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 200, 0);
            HomeFragment.getRecyclerView(homeFragment).dispatchTouchEvent(event);
            event.recycle();});
    }
}
