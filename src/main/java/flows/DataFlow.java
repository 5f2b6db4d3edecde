/*
 * Holds a store's latest value in a volatile field, so readers on any thread see the newest write.
 */
package flows;

/**
 * The data of a store as it changes: value is the latest.
 */
public final class DataFlow {
    public volatile Object value;

    public DataFlow(Object value) {
        this.value = value;
    }
}
