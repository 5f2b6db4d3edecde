/*
 * Supplies an object on demand through get.
 */
package factories;

public interface Releasable {
    Object get();
}
