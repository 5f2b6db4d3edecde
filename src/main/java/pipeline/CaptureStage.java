/*
 * Matches each arriving camera image to the one request in progress and saves its JPEG bytes to
 * that request's file. deliverImage first finishes the request's tracker and completes its capture
 * future. It then writes the file, sets the capture result, and runs the capture callback with
 * either the saved Uri or the failure.
 */
package pipeline;

import app.pipeline.InFlightRequest;
import app.plugin2.AcquireException;
import app.plugin2.ImageProxy;
import app.tasks.TaskRunner;

import android.net.Uri;

import base.ValueBox;

import capture.CaptureCallback;
import capture.CaptureTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Serves capture requests one at a time, on the main thread: the image that arrives completes the
 * current request, and is saved to the file that request names.
 */
public final class CaptureStage {
    public volatile CaptureTask currentRequest;

    /**
     * An image with no unfinished request to take it is closed. Otherwise the JPEG is written to
     * the request's file and the image closed; the saved file, or the failure to write it, goes
     * on through the request's capture callback. An image whose plane can't be read is closed and
     * its IllegalStateException thrown before the request finishes, so the caller fails it.
     */
    public void deliverImage(ImageProxy image) {
        // The field is read once, so the checks and the rest of the method see the same request
        // even if it changes in the meantime.
        CaptureTask current = currentRequest;
        if (current == null || current.tracker.isDone) {
            image.close();
            return;
        }
        ByteBuffer jpeg;
        // The plane is read before the request is finished, so an image that fails here leaves the
        // request open for the caller to fail.
        try {
            jpeg = image.getPlanes()[0].buffer();
        } catch (IllegalStateException e) {
            image.close();
            throw e;
        }
        InFlightRequest request = current.tracker;
        request.finish();
        request.captureFuture.complete(null);
        CaptureCallback callback = new CaptureCallback(request);
        File file = request.handler.options.file;
        // The image is a resource of this try, so it is closed whether the write succeeds, fails,
        // or the file cannot even be opened.
        try (ImageProxy picture = image; FileChannel out = new FileOutputStream(file).getChannel()) {
            out.write(jpeg);
        } catch (IOException e) {
            request.captureResult.setException(e);
            new TaskRunner(callback, new AcquireException("Failed to save the picture", e), 13).run();
            return;
        }
        ValueBox saved = new ValueBox(Uri.fromFile(file));
        request.captureResult.set(saved);
        new TaskRunner(callback, saved, 11).run();
    }
}
