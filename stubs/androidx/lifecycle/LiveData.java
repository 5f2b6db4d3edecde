// Stands in for androidx.lifecycle's LiveData (no plain jar serves it).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveData {
    static final Object NOT_SET = new Object();

    // Each observer, with the version of the last value it was handed.
    private final Map<Observer, Integer> observers = new LinkedHashMap<>();
    Object value = NOT_SET;
    // Counts the values set, so that an observer gets each value once.
    private int version;
    // Observers currently attached; a holder with none is inactive.
    public int activeCount;

    // Adds the observer and hands it the current value when one was set.
    public void observeForever(Observer observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, -1);
        if (++activeCount == 1) {
            onActive();
        }
        if (value != NOT_SET) {
            dispatch(observer);
        }
    }

    /**
     * The last removal calls no onInactive here, unlike androidx, which then calls onInactive.
     */
    public void removeObserver(Observer observer) {
        if (observers.remove(observer) != null) {
            activeCount--;
        }
    }

    /**
     * Any thread may call this here; androidx throws unless it is called on the main thread.
     */
    public void setValue(Object value) {
        this.value = value;
        version++;
        for (Observer observer : new ArrayList<>(observers.keySet())) {
            dispatch(observer);
        }
    }

    // Called when the first observer is attached.
    protected void onActive() {
    }

    // Hands the observer the current value, unless it has it already or was removed.
    private void dispatch(Observer observer) {
        Integer seen = observers.get(observer);
        if (seen != null && seen < version) {
            observers.put(observer, version);
            observer.onChanged(value);
        }
    }
}
