package livedata;

import androidx.lifecycle.B_2;
import androidx.lifecycle.E_2;

import core.ValueObserver;

import maps.LinkedEntry;
import maps.LinkedEntryMap;

/**
 * Live data fed by the sources added to it: each source (key) is observed through its entry
 * (value) once this holder has observers.
 */
public class ValueHolder extends B_2 {
    public final LinkedEntryMap sources = new LinkedEntryMap();

    public void observe(ValueObserver observer) {
        f(observer);
    }

    // Sources added while nothing observed this holder are observed from the first observer on.
    @Override
    protected void onActive() {
        for (LinkedEntry entry = sources.start; entry != null; entry = entry.next) {
            ((B_2) entry.key).f((E_2) entry.value);
        }
    }
}
