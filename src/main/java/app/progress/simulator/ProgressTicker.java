/*
 * Advances the simulator's progress by one step per tick and pushes each new value to its
 * ProgressListener. While RUNNING it climbs to the random limit and then stops ticking; in any
 * other state it climbs to the target, pausing when it gets there and switching the machine to
 * STOP once progress reaches 100.
 */
package app.progress.simulator;

public class ProgressTicker implements Ticker.TickListener {

    public final ProgressSimulator simulator;

    public ProgressTicker(ProgressSimulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onTick() {
        if (ProgressSimulator.getStateMachine(simulator).getCurrentState() == ProgressSimulator.RUNNING) {
            // Cancelling the ticker leaves the state at RUNNING, so progress simply holds at the
            // limit.
            if (ProgressSimulator.getProgress(simulator) >= ProgressSimulator.getLimit(simulator)) {
                ProgressSimulator.getTicker(simulator).cancel();
            } else {
                ProgressSimulator.updateProgress(simulator, ProgressSimulator.getProgress(simulator) + ProgressSimulator.getStep(simulator));
                ProgressSimulator.getListener(simulator).setProgress(ProgressSimulator.getProgress(simulator));
            }
        } else {
            // Any state other than RUNNING takes this branch; the switch to STOP cancels the
            // ticker and calls the listener's stop.
            if (ProgressSimulator.getProgress(simulator) >= 100) {
                ProgressSimulator.getStateMachine(simulator).setState(ProgressSimulator.STOP);
            } else if (ProgressSimulator.getProgress(simulator) >= ProgressSimulator.getTarget(simulator)) {
                ProgressSimulator.getTicker(simulator).cancel();
            } else {
                ProgressSimulator.updateProgress(simulator, ProgressSimulator.getProgress(simulator) + ProgressSimulator.getStep(simulator));
                ProgressSimulator.getListener(simulator).setProgress(ProgressSimulator.getProgress(simulator));
            }
        }
    }

}
