/*
 * Stores a result and releases waiters: setResult writes the volatile result before counting the
 * latch down, so a released waiter reads the new value.
 */
package app.task;

import java.util.concurrent.CountDownLatch;

/**
 * Completes a task with a result; waiters on done are released when it is set.
 */
public final class ResultSource {
    public final CountDownLatch done = new CountDownLatch(1);
    public volatile Object result;

    public void setResult(Object result) {
        this.result = result;
        done.countDown();
    }
}
