package core;

import androidx.lifecycle.Observer;

/**
 * An observer of a camera's state data.
 */
public interface ValueObserver extends Observer {
}
