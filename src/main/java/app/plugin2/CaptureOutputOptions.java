package app.plugin2;

/**
 * Where a taken picture is to go; handed on with its request unread.
 */
public final class CaptureOutputOptions {
}
