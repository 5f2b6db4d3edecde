/*
 * Keeps a fixed set of EXIF tags through a rewrite of an image file. The constructor copies the
 * tags present in the file into a map, and save() opens the file at the same path again and writes
 * them back. Build the object before the file is rewritten and call save() after, because each
 * step reads the file as it stands at that moment.
 */
package metadata;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The EXIF attributes of an image file, read when built and written back to the same path by
 * save(), so they survive the file being rewritten in between.
 */
public final class ImageMetadata {
    /**
     * The tags carried over: orientation, capture times, camera make and model, exposure settings,
     * and GPS position and time.
     */
    private static final String[] TAGS = {
        ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL,
        ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
        ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_ISO_SPEED_RATINGS,
        ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
        ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE,
        ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
    };

    private final String path;
    private final Map<String, String> attributes = new HashMap<>();

    public ImageMetadata(String path) throws IOException {
        this.path = path;
        ExifInterface exif = new ExifInterface(path);
        for (String tag : TAGS) {
            String value = exif.getAttribute(tag);
            // Absent tags are skipped, so save() never writes them and the rewritten file keeps
            // its own values for them.
            if (value != null) {
                attributes.put(tag, value);
            }
        }
    }

    public void save() throws IOException {
        ExifInterface exif = new ExifInterface(path);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            exif.setAttribute(attribute.getKey(), attribute.getValue());
        }
        // setAttribute only changes the in-memory copy; saveAttributes is what writes the tags
        // into the file.
        exif.saveAttributes();
    }
}
