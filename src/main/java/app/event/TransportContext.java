/*
 * EventStore keys its lists by this object; no equals or hashCode is defined here, so identity
 * decides.
 */
package app.event;

/**
 * Where an event goes: backendName names the backend that sends it.
 */
public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
