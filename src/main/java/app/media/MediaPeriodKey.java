/*
 * Stores periodUid as given; equals is not overridden here, so keys compare by identity.
 */
package app.media;

/**
 * Names one media period of the player's queue by the uid of its timeline period.
 */
public final class MediaPeriodKey {
    public final Object periodUid;

    public MediaPeriodKey(Object periodUid) {
        this.periodUid = periodUid;
    }
}
