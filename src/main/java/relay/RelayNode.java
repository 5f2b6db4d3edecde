/*
 * Chains nodes so that one emit updates every node down the chain.
 */
package relay;

/**
 * A node of a relay chain: it keeps the last value emitted to it and passes it on downstream.
 */
public final class RelayNode {
    public final Object downstream;
    public Object value;

    public RelayNode(Object downstream) {
        this.downstream = downstream;
    }

    public void emit(Object value) {
        this.value = value;
        // Recursion stops at the first downstream that is not a RelayNode; in a chain from A to B
        // to a plain object, both A and B take the value.
        if (downstream instanceof RelayNode) {
            ((RelayNode) downstream).emit(value);
        }
    }
}
