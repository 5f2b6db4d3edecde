/*
 * Adds nothing to SurfaceOutputBase and only passes the owner through.
 */
package app.camera;

public class SurfaceOutputImpl extends SurfaceOutputBase {
    public SurfaceOutputImpl(Owner owner) {
        super(owner);
    }
}
