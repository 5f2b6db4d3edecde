/*
 * Holds three values in fixed order behind three getters. handleEntry separately fills an effect
 * target from one mask-keyed map entry.
 */
package app.plugin2;

/**
 * Three values handed on together. As an HTTP request they are its URL, payload and API key.
 */
public final class FetchRequest {
    public final Object first;
    public final Object second;
    public final Object third;

    public FetchRequest(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Object getUrl() {
        return first;
    }

    public Object getPayload() {
        return second;
    }

    public Object getApiKey() {
        return third;
    }

    /**
     * An effect entry maps a target mask to its effect; the effect applies to the target when the
     * mask has the target's bit.
     */
    public void handleEntry(app.surface.EffectTarget target, java.util.Map.Entry entry) {
        // Key must be an Integer. Mask 3 with target bit 2 gives 2, so the effect is set; bit 4
        // gives 0, leaving it untouched.
        if ((((Integer) entry.getKey()) & target.targets) != 0) {
            target.effect = entry.getValue();
        }
    }
}
