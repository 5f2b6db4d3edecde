/*
 * One-method contract that turns a microsecond time into a stream position.
 */
package media;

/**
 * Maps a time in microseconds to a position in a stream.
 */
public interface TimeMapper {
    long scaleTimestamp(long timeUs);
}
