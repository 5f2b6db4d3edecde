/*
 * A plain ArrayList with no locking here; callers on several threads need their own guard.
 */
package app.plugin2;

import app.future.PendingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the capture requests still in flight; each leaves the list once its listener is done.
 */
public final class RequestMonitor {
    public final List<PendingResult> pendingRequests = new ArrayList<>();
}
