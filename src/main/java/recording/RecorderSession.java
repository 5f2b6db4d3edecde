/*
 * Recorder state shared across threads. Every field is volatile, so a write on one thread is seen
 * by the next read on another; updateState changes only state.
 */
package recording;

/**
 * The recorder as its encoders end: its state, the state a successful end moves it to, the
 * recording in progress and the cause of an earlier error, if any.
 */
public class RecorderSession {
    public volatile int state;
    public volatile int endState;
    public volatile Object inProgressRecording;
    public volatile Throwable errorCause;

    public void updateState(int state) {
        this.state = state;
    }
}
