/*
 * Carries per-surface state (lock, closed flag, use count, termination future) and process-wide
 * surface counters, plus a debug log line.
 */
package core;

import common.Logger;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface whose termination future completes once it is closed and no longer used. The counts
 * cover every such surface in the process.
 */
public class DeferrableSurface {
    /**
     * Static and atomic, so every instance and thread updates the same counts without holding a
     * surface's lock.
     */
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();

    public final Object lock = new Object();
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();
    public boolean closed;
    public int useCount;

    public void printDebugCounts(int usedCount, String message, int totalCount) {
        // The used count comes first among the parameters but is printed last: "Closed" with
        // totals 3 and 1 logs "Closed[total_surfaces=3, used_surfaces=1](...)".
        Logger.debug("DeferrableSurface", message + "[total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "](" + this + ")");
    }
}
