/*
 * Keeps a fixed bit for its use case and an effect that stays null until a matching mask sets it.
 */
package app.surface;

/**
 * A use case an effect may apply to: targets is its bit (1 preview, 2 video capture, 4 image
 * capture), effect the effect applied to it, if any.
 */
public final class EffectTarget {
    public final int targets;
    public Object effect;

    public EffectTarget(int targets) {
        this.targets = targets;
    }
}
