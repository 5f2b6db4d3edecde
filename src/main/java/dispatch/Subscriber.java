package dispatch;

import androidx.lifecycle.E_2;

import livedata.ValueHolder;

/**
 * Kind 1 sets each value it observes on the holder.
 */
public final class Subscriber implements E_2 {
    private final ValueHolder holder;

    public Subscriber(ValueHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        holder.setValue(value);
    }
}
