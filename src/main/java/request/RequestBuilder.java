/*
 * Holds a call and its labels until build hands the call back.
 */
package request;

import calls.RequestCall;

/**
 * Builds the call a location client runs; the feature flag and method code only label it.
 */
public final class RequestBuilder {
    public boolean featureEnabled;
    public RequestCall runner;
    public int code;

    public RequestCall build() {
        // A missing runner is the only thing build rejects, and it does so with
        // IllegalArgumentException.
        if (runner == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return runner;
    }
}
