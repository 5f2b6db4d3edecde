/*
 * Mirrors observed values into a ValueHolder by setting each one as the holder's value.
 */
package dispatch;

import androidx.lifecycle.Observer;

import livedata.ValueHolder;

/**
 * Kind 1 sets each value it observes on the holder.
 */
public final class Subscriber implements Observer {
    private final ValueHolder holder;

    public Subscriber(ValueHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        // LiveData.setValue must run on the main thread, so values must be delivered there.
        holder.setValue(value);
    }
}
