/*
 * Mutable holder; file stays null until the caller assigns it.
 */
package app.plugin2;

import java.io.File;

/**
 * Where a taken picture is to go: the file the caller names.
 */
public final class CaptureOutputOptions {
    public File file;
}
