/*
 * Maps a store request to its answer.
 */
package handling;

import store.Request;

/**
 * Answers a request; given by whoever sets up the store.
 */
public interface Handler {
    Object handle(Request request);
}
