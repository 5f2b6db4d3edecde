/*
 * Tracks which effects are still running; the set shrinks as each effect calls onComplete.
 */
package app.transition;

import java.util.HashSet;
import java.util.Set;

/**
 * An operation waiting for its transition effects: each effect leaves the pending set when it
 * reports that it has ended.
 */
public class TransitionCallback {
    public final Set<TransitionEffect> pending = new HashSet<>();

    public void onComplete(TransitionEffect effect) {
        // Removing an effect that is absent, or removing it twice, changes nothing.
        pending.remove(effect);
    }
}
