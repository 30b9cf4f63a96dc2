/*
 * Fakes a progress value that climbs by a fixed step on timer ticks and reports each value to a
 * ProgressListener. A StateMachine holding STOP, RUNNING or LOADING drives it, and each state
 * change goes through StateDispatcher: RUNNING starts a fresh climb from zero toward a random
 * limit, LOADING reschedules the climb toward the target given to setTarget, and STOP cancels the
 * ticker and notifies the listener. Ticks come from a Ticker whose ProgressTicker reads and writes
 * this object's fields through the static accessors. The machine starts in STOP, so setTarget does
 * nothing until resume has moved it to RUNNING.
 */
package app.progress.simulator;

public class ProgressSimulator {
    /**
     * State codes compared by value in StateMachine; STOP is the machine's initial state.
     */
    public static int STOP = 2;
    public static int RUNNING = 0;
    public static int LOADING = 1;

    public ProgressSimulator.ProgressListener mListener;

    /**
     * Ceiling of the RUNNING climb, set by startProgress to a value from 20 to 69.
     */
    public int limit = 0;

    public int progress;

    /**
     * Amount added to progress on every tick, in RUNNING and LOADING alike.
     */
    public int step = 1;
    /**
     * A target of 0 is treated as "no target" because setTarget ignores it.
     */
    public int target = 0;

    public StateMachine stateMachine;
    public Ticker ticker;

    public ProgressSimulator(ProgressSimulator.ProgressListener listener) {
        mListener = listener;
        init();

    }

    public static int getStep(ProgressSimulator simulator) {
        return simulator.step;
    }

    public static ProgressListener getListener(ProgressSimulator simulator) {
        return simulator.mListener;
    }

    public static int getTarget(ProgressSimulator simulator) {
        return simulator.target;
    }

    public static void runStop(ProgressSimulator simulator) {
        simulator.onStop();
    }

    public static void runStart(ProgressSimulator simulator) {
        simulator.startProgress();
    }

    public static void runTick(ProgressSimulator simulator) {
        simulator.scheduleTick();
    }

    public static StateMachine getStateMachine(ProgressSimulator simulator) {
        return simulator.stateMachine;
    }

    public static int getProgress(ProgressSimulator simulator) {
        return simulator.progress;
    }

    public static int getLimit(ProgressSimulator simulator) {
        return simulator.limit;
    }

    public static Ticker getTicker(ProgressSimulator simulator) {
        return simulator.ticker;
    }

    /**
     * Called once from the constructor; the ticker waits 5 ms before its first tick after each
     * schedule call.
     */
    public void init() {
        stateMachine = new StateMachine();
        stateMachine.setListener(new StateDispatcher(this));
        ticker = new Ticker(new ProgressTicker(this), 5);
    }


    public void setTarget(int target) {
        // Ignored while stopped and for a target of 0, so the stored target keeps its last
        // accepted value.
        if (stateMachine.getCurrentState() != STOP && target != 0) {
            this.target = target;
            // 运行中时切换到加载状态，由状态回调重新安排爬升
            if (stateMachine.getCurrentState() == RUNNING) {
                stateMachine.setState(LOADING);
            } else { // 否则按新目标重新安排爬升
                scheduleTick();
            }
        }
    }

    /**
     * 根据目标设定爬升的速度
     */
    public final void scheduleTick() {
        // The gap to the target sets the tick period in ms; integer division truncates toward
        // zero, e.g. gap 50 gives 8, gap 10 gives 12, gap 0 gives 13, gap 100 gives 3, and gap 110
        // gives 2, which falls back to 8.
        int period = 8 + (50 - Math.abs(target - progress)) / 10;
        if (period < 3 || period > 13) {
            period = 8;
        }
        ticker.schedule(period);
    }

    /**
     * 执行开始 此时，通过随机数(20~70)设定停点位置
     */
    public final void startProgress() {
        // Math.random() is in [0, 1), so 20 + r * 50 is in [20, 70) and the cast yields 20 to 69.
        limit = (int) (20 + Math.random() * 50);
        progress = 0;

        mListener.start();
        // Fixed 10 ms period for the climb toward the limit, ignoring the target.
        ticker.schedule(10);
    }

    /**
     * 执行停止，取消计时并通知监听
     */
    public final void onStop() {
        ticker.cancel();
        mListener.stop();
    }

    public void resume() {
        // Only a stopped simulator restarts; the change to RUNNING reaches startProgress through
        // StateDispatcher.
        if (stateMachine.getCurrentState() == STOP) {
            stateMachine.setState(RUNNING);
        }
    }

    /**
     * Stores the new progress and returns it unchanged for chaining.
     */
    public static int updateProgress(ProgressSimulator simulator, int progress) {
        simulator.progress = progress;
        return progress;
    }

    class StateMachine {
        public int state = STOP;
        public StateListener listener;

        public StateMachine() {
        }

        public void setListener(StateListener listener) {
            this.listener = listener;
        }

        public int getCurrentState() {
            return state;
        }

        /**
         * 模拟执行状态的切换， 并在状态发生切换时触发状态监听事件
         */
        public void setState(int state) {
            // Setting the current state again fires no callback, so a second switch to LOADING
            // does not reschedule.
            if (this.state == state) return;

            this.state = state;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    interface StateListener {
        /**
         * 当状态改变时触发回调
         */
        void onStateChanged(int state);
    }


    public interface ProgressListener {
        /**
         * 通知progress发生改变
         */
        void setProgress(int progress);

        void start();

        void stop();
    }

}
