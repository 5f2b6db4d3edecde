/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package app.camera.support;

public abstract class PlaceholderBase {
}
