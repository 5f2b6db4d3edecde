package camera;

/**
 * A node of an item tree: a group of items, or a leaf.
 */
public interface Item {
}
