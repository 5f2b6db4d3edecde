/*
 * An interface for anything freed by a single release call.
 */
package camera;

public interface ReleasableResource {
    void release();
}
