package media;

/**
 * The capture configuration a player session records with.
 */
public final class CaptureConfig {
}
