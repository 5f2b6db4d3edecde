/*
 * Last step of saving a picture. It is called with a found Location or null; a location is written
 * into the saved file's EXIF GPS latitude and longitude tags, and then the result is completed.
 * The file path comes from the Uri boxed in savedResult, so that box must be filled before invoke
 * runs.
 */
package picture;

import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import app.dispatch.DartCallback;

import base.ValueBox;

import camera.CaptureOutput;

import java.io.IOException;

import jobs.CompletableResult;

/**
 * Given the location found for a saved picture (or null), tags the picture's file with it, then
 * completes the capture result with true.
 */
public final class ResultCallback implements DartCallback {
    private final ValueBox savedResult;
    private final CompletableResult result;

    public ResultCallback(ValueBox savedResult, CaptureOutput output, CompletableResult result) {
        this.savedResult = savedResult;
        this.result = result;
    }

    @Override
    public Object invoke(Object location) {
        // With no location the file is left untouched, but the result still completes with true.
        if (location != null) {
            try {
                ExifInterface exif = new ExifInterface(((Uri) savedResult.value).getPath());
                Location place = (Location) location;
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(place.getLatitude()));
                // The rational holds only the absolute value, so the hemisphere goes in the REF
                // tag; zero counts as north or east.
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, place.getLatitude() >= 0 ? "N" : "S");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(place.getLongitude()));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, place.getLongitude() >= 0 ? "E" : "W");
                exif.saveAttributes();
            } catch (IOException e) {
                // The picture stays saved without its location.
                Log.e("E3.A5", "Error writing location", e);
            }
        }
        // Reached after a successful write, after no location, and after a failed EXIF write
        // alike, so the result completes with true in each of these cases.
        result.complete(Boolean.TRUE);
        return null;
    }

    // Degrees, minutes and seconds (to a thousandth) as EXIF rationals, e.g. "48/1,51/1,29600/1000".
    private static String toRational(double coordinate) {
        // Example: -3.25 gives degrees 3.25, minutes 15.0 and seconds 0, so the result is
        // "3/1,15/1,0/1000"; the sign is dropped here and carried by the REF tag.
        double degrees = Math.abs(coordinate);
        double minutes = (degrees - Math.floor(degrees)) * 60;
        long seconds = Math.round((minutes - Math.floor(minutes)) * 60000);
        return (long) degrees + "/1," + (long) minutes + "/1," + seconds + "/1000";
    }
}
