/*
 * Pairs a processed image with the JPEG quality to encode it at; the constructor stores both
 * without checking the range.
 */
package capture;

import processing.ProcessedImage;

/**
 * An image to encode as JPEG, at a quality from 1 to 100.
 */
public final class EncodeRequest {
    public final ProcessedImage processed;
    public final int quality;

    public EncodeRequest(ProcessedImage processed, int quality) {
        this.processed = processed;
        this.quality = quality;
    }
}
