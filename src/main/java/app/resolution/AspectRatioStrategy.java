/*
 * Lists one aspect ratio strategy, DEFAULT, and no other value.
 */
package app.resolution;

public enum AspectRatioStrategy {
    DEFAULT
}
