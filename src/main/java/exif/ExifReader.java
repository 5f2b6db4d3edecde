/*
 * An ExifInterface created from an input stream; construction reads the stream and may throw
 * IOException.
 */
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Exif tags of an image, read from its bytes.
 */
public class ExifReader extends ExifInterface {
    public ExifReader(InputStream in) throws IOException {
        super(in);
    }
}
