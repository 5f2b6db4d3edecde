/*
 * Constant order is the wire index InstanceCodec writes and reads, so reordering changes the
 * meaning of messages already agreed with the Dart side.
 */
package app.dispatch;

/**
 * The SSL error kinds the Dart side names; UNKNOWN has no native value.
 */
public enum SslErrorKind {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}
