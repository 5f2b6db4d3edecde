/*
 * LiveData that keeps a linked map from each source LiveData to the observer that relays it. It
 * starts observing every source once it becomes active.
 */
package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import core.ValueObserver;

import maps.LinkedEntry;
import maps.LinkedEntryMap;

/**
 * Live data fed by the sources added to it: each source (key) is observed through its entry
 * (value) once this holder has observers.
 */
public class ValueHolder extends LiveData {
    public final LinkedEntryMap sources = new LinkedEntryMap();

    public void observe(ValueObserver observer) {
        // The observer is added with no lifecycle, so it stays until removed and makes the holder
        // active at once.
        observeForever(observer);
    }

    // Sources added while nothing observed this holder are observed from the first observer on.
    @Override
    protected void onActive() {
        // Entries are visited in link order, and each source is observed with its entry's
        // observer.
        for (LinkedEntry entry = sources.start; entry != null; entry = entry.next) {
            ((LiveData) entry.key).observeForever((Observer) entry.value);
        }
    }
}
