/*
 * Holds the completer through which the result is set.
 */
package settable;

import concurrent.Completer;

/**
 * A result set from outside through the completer it keeps.
 */
public final class SettableResult {
    public Completer completer;
}
