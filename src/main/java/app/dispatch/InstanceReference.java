/*
 * Holds only the shared identifier, fixed when the reference is made.
 */
package app.dispatch;

/**
 * Names an instance by the identifier it is known under on both sides of the channel.
 */
public final class InstanceReference {
    public final long identifier;

    public InstanceReference(long identifier) {
        this.identifier = identifier;
    }
}
