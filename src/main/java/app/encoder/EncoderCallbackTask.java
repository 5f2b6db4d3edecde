/*
 * Runnable meant to be posted to the callback's executor; run always calls onEncodeStart and never
 * reads kind.
 */
package app.encoder;

/**
 * Tells an encoder callback of an event on the executor it is posted to. Kind 0, the only kind
 * built, reports the start of encoding.
 */
public final class EncoderCallbackTask implements Runnable {
    public final EncoderCallback callback;
    public final int kind;

    public EncoderCallbackTask(EncoderCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onEncodeStart();
    }
}
