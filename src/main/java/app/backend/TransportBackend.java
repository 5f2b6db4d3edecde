/*
 * Passes its read timeout and JSON encoder unchanged to transport.TransportBackend.
 */
package app.backend;

import jsonenc.JsonDataEncoder;

public class TransportBackend extends transport.TransportBackend {
    public TransportBackend(int readTimeout, JsonDataEncoder encoder) {
        super(readTimeout, encoder);
    }
}
