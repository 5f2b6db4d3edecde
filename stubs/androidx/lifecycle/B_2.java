// Stands in for androidx.lifecycle's LiveData (no plain jar serves it): f is observeForever.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class B_2 {
    static final Object NOT_SET = new Object();

    private final List<E_2> observers = new ArrayList<>();
    Object value = NOT_SET;
    // Observers currently attached; a holder with none is inactive.
    public int activeCount;

    // Adds the observer and hands it the current value when one was set.
    public void f(E_2 observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (++activeCount == 1) {
            onActive();
        }
        if (value != NOT_SET) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(E_2 observer) {
        if (observers.remove(observer)) {
            activeCount--;
        }
    }

    public void setValue(Object value) {
        this.value = value;
        for (E_2 observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    // Called when the first observer is attached.
    protected void onActive() {
    }
}
