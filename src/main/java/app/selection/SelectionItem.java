/*
 * Immutable pair of a position and the payload at that position, read through two getters.
 */
package app.selection;

public final class SelectionItem {
    private final int position;
    private final ItemPayload payload;

    public SelectionItem(int position, ItemPayload payload) {
        this.position = position;
        this.payload = payload;
    }

    public int getPosition() {
        return position;
    }

    public ItemPayload getPayload() {
        return payload;
    }
}
