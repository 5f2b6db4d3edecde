/*
 * Keeps only the maximum age of a cached location and the priority out of the full set of request
 * parameters.
 */
package locationrequest;

import android.os.WorkSource;

/**
 * A request for the current location. The client reads the age a cached location may have and
 * the priority; the other parameters are taken as given and not used.
 */
public final class LocationRequestSpec {
    public final long maxAgeMs;
    public final int priority;

    public LocationRequestSpec(long maxAgeMs, int granularity, int priority, long durationMs, boolean bypass, int throttleBehavior, WorkSource workSource, Object impersonation) {
        this.maxAgeMs = maxAgeMs;
        // The priority is stored unchecked; PriorityCheck.validate rejects any value other than
        // 100, 102, 104 and 105.
        this.priority = priority;
    }
}
