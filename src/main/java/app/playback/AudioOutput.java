/*
 * releaseAsync picks the thread that the listener will be told on, then, under releaseLock, makes
 * the shared executor if there is none, counts the release and queues a CallbackTask that carries
 * the track, listener, handler and config. All state is static, so every caller shares one
 * executor and one count.
 */
package app.playback;

import app.audio.AudioSinkListener;
import app.plugin2.CallbackTask;
import app.sink.TrackConfig;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Releases audio tracks off the calling thread, on one shared executor that lives while a release
 * is pending. The count and the executor are read and written under releaseLock.
 */
public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    /**
     * Private, so the class is never instantiated.
     */
    private AudioOutput() {
    }

    /**
     * The track is flushed and released on the executor, then the listener is told on this
     * thread's looper, or the main one when this thread has none.
     */
    public static void releaseAsync(AudioTrack audioTrack, AudioSinkListener listener, TrackConfig config) {
        Looper looper = Looper.myLooper();
        // The Handler is chosen on the caller's thread, which is how the listener's notification
        // gets back to this looper later.
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        synchronized (releaseLock) {
            // Made on first use and reused while the field is non-null; a single thread releases
            // tracks one after another.
            if (releaseExecutor == null) {
                releaseExecutor = Executors.newSingleThreadExecutor();
            }
            // Counted inside the same lock as the submit, so the count and the executor always
            // change together.
            pendingReleaseCount++;
            releaseExecutor.execute(new CallbackTask(audioTrack, listener, handler, config, 6));
        }
    }
}
