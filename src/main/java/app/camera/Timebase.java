/*
 * Names one of two clocks, uptime or realtime, as the timestamp source.
 */
package app.camera;

/**
 * The clock that input timestamps are taken from.
 */
public enum Timebase {
    UPTIME,
    REALTIME
}
