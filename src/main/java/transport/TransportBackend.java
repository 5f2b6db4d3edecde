/*
 * Immutable pair of a connection read timeout and a JSON encoder, both held in public final fields
 * that the constructor sets once.
 */
package transport;

import jsonenc.JsonDataEncoder;

/**
 * A backend that log batches are sent to: the read timeout of its connections and the encoder of
 * its requests.
 */
public class TransportBackend {
    public final int readTimeout;
    public final JsonDataEncoder encoder;

    public TransportBackend(int readTimeout, JsonDataEncoder encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
