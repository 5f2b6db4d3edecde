/*
 * EncoderImpl.setState publishes these values through ObserverRegistry; CONFIGURED is the initial
 * value.
 */
package app.encoder;

/**
 * The states of an encoder. The PENDING_ states wait for the codec to stop before moving on.
 */
public enum EncoderState {
    CONFIGURED,
    STARTED,
    PAUSED,
    PENDING_START,
    PENDING_START_PAUSED,
    PENDING_RELEASE,
    ERROR,
    RELEASED
}
