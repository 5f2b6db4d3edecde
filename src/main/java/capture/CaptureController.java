/*
 * Holds the in-progress capture states in a mutable, unsynchronized list.
 */
package capture;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the capture requests still in progress.
 */
public final class CaptureController {
    public final List<CaptureState> pendingStates = new ArrayList<>();
}
