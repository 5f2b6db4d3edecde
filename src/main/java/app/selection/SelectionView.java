/*
 * Pushes an adapter's cached payloads to display when marked dirty.
 */
package app.selection;

public final class SelectionView {
    public final SelectionAdapter adapter;
    // Set when the adapter's cache holds payloads not yet shown.
    public boolean dirty;

    public SelectionView(SelectionAdapter adapter) {
        this.adapter = adapter;
    }

    // A dirty view shows the cached payloads; a clean one has nothing new to show.
    public void refresh() {
        if (dirty) {
            for (int i = 0; i < adapter.cache.entries.size(); i++) {
                // Cached positions overwrite shown ones and the rest stay: cache {2:a, 5:b} over
                // shown {5:x, 7:y} gives {2:a, 5:b, 7:y}. The cache is not cleared.
                adapter.shown.put(adapter.cache.entries.keyAt(i), adapter.cache.entries.valueAt(i));
            }
            dirty = false;
        }
    }
}
