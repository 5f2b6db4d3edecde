/*
 * Extends Future with listener registration; ImmediateFuture runs a listener on its executor as
 * soon as it is added.
 */
package listenable;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future that runs listeners on their executors once it completes.
 */
public interface PendingFuture extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
