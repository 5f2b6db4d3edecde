/*
 * Two SparseArrays keyed by position: cache receives payloads first, and SelectionView.refresh
 * copies them into shown.
 */
package app.selection;

import android.util.SparseArray;

/**
 * Holds the payload shown at each position. Payloads are first cached, then shown when the view
 * refreshes.
 */
public final class SelectionAdapter {
    public final Cache cache = new Cache();
    public final SparseArray<ItemPayload> shown = new SparseArray<>();

    public static final class Cache {
        public final SparseArray<ItemPayload> entries = new SparseArray<>();
    }
}
