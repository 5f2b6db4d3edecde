package camera;

/**
 * The output a picture was captured to; it travels with the capture request.
 */
public final class CaptureOutput {
}
