/*
 * Event object carrying a single Format, fixed when it is built.
 */
package player;

import media.Format;

public final class FormatChangedEvent {
    public final Format format;

    public FormatChangedEvent(Format format) {
        this.format = format;
    }
}
