/*
 * Wraps another EventSinkProxy as delegate. error returns at once, having built a CallbackTask
 * from this proxy and its three arguments and posted it to the main looper.
 */
package app.events;

import app.plugin2.CallbackTask;

import android.os.Handler;
import android.os.Looper;

/**
 * An event sink that may be called from any thread: it hands each error to the sink it wraps on
 * the main thread. Sinks that deliver the events themselves override error.
 */
public class EventSinkProxy {
    public final EventSinkProxy delegate;

    public EventSinkProxy(EventSinkProxy delegate) {
        this.delegate = delegate;
    }

    public void error(String code, String message, Object details) {
        // A new Handler is made on every call; it is bound to the main looper, so nothing ties it
        // to the calling thread.
        new Handler(Looper.getMainLooper()).post(new CallbackTask(this, code, message, details, 5));
    }
}
