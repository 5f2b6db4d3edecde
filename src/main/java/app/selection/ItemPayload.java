package app.selection;

/**
 * The data an item carries; the adapter caches it at the item's position.
 */
public final class ItemPayload {
}
