/*
 * A thin Executor over an ExecutorService.
 */
package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs work on its delegate; whoever shuts the delegate down does so under lock.
 */
public final class ShutdownExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService delegate;

    public ShutdownExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        // Once the delegate is shut down, this throws RejectedExecutionException; execute does not
        // take lock.
        delegate.execute(command);
    }
}
