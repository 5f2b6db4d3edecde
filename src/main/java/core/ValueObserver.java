package core;

import androidx.lifecycle.E_2;

/**
 * An observer of a camera's state data.
 */
public interface ValueObserver extends E_2 {
}
