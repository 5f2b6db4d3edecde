/*
 * Four formats; the analyzer puts the chosen constant's name into each event's metadata.
 */
package analysis;

/**
 * The form an analyzer sends its frames in.
 */
public enum OutputFormat {
    JPEG,
    YUV_420_888,
    NV21,
    RGBA_8888
}
