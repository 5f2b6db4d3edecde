/*
 * Has one constant, for a metering stream that repeats.
 */
package app.camera;

/**
 * What an attached use case's stream is for.
 */
public enum CaptureType {
    METERING_REPEATING
}
