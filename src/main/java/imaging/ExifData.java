/*
 * Holds the ExifReader with an encoded image's tags, set once at construction.
 */
package imaging;

import exif.ExifReader;

/**
 * The Exif data that goes with an encoded image.
 */
public final class ExifData {
    public final ExifReader reader;

    public ExifData(ExifReader reader) {
        this.reader = reader;
    }
}
