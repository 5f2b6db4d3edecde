/*
 * Re-declares the base CameraResource type in this package with no extra members.
 */
package core;

public interface CameraResource extends base.CameraResource {
}
