package app.futures;

import java.util.concurrent.CompletableFuture;

/**
 * The future of a capture the camera was asked for; it completes when the camera delivers the
 * image, and cancelling it withdraws the request.
 */
public final class CaptureFuture extends CompletableFuture<Object> {
}
