/*
 * Maps each state change of the simulator's state machine to an action: STOP ends the run, RUNNING
 * begins a new climb from zero, and any other state reschedules ticking toward the target.
 */
package app.progress.simulator;

public class StateDispatcher implements ProgressSimulator.StateListener {

    public final ProgressSimulator simulator;

    public StateDispatcher(ProgressSimulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == ProgressSimulator.STOP) {
            ProgressSimulator.runStop(simulator);
        } else if (state == ProgressSimulator.RUNNING) {
            ProgressSimulator.runStart(simulator);
        } else {
            // Reached for LOADING, the only other state code.
            ProgressSimulator.runTick(simulator);
        }
    }

}
