/*
 * Holds the completer that closing the surface output completes.
 */
package settable;

import concurrent.Completer;

/**
 * A surface output; closing it completes the completer it keeps.
 */
public class SurfaceOutputHandle {
    public Completer closeCompleter;
}
