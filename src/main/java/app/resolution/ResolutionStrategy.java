/*
 * Lists one resolution strategy, DEFAULT, and no other value.
 */
package app.resolution;

public enum ResolutionStrategy {
    DEFAULT
}
