/*
 * An immutable request for the current location, pairing the spec with its cancellation box.
 */
package calls;

import base.ValueBox;

import locationrequest.LocationRequestSpec;

/**
 * Kind 4: a call for the current location as the spec asks, dropped when the token (a ValueBox
 * holding the token's task) completes first.
 */
public final class RequestCall {
    public final LocationRequestSpec spec;
    /**
     * TaskBridge reads the token's task from this box to cancel the request.
     */
    public final ValueBox cancellation;

    public RequestCall(LocationRequestSpec spec, ValueBox cancellation, int kind) {
        this.spec = spec;
        this.cancellation = cancellation;
    }
}
