/*
 * Returns a new event with device details added to a copy of its metadata, so the input event is
 * left untouched.
 */
package app.backendimpl;

import android.os.Build;

import app.backend.TransportBackend;
import app.event.EventInternal;

import jsonenc.JsonDataEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * A backend that adds the device's details to each event before it is stored.
 */
public class DecoratingBackend extends TransportBackend {
    public DecoratingBackend(int readTimeout, JsonDataEncoder encoder) {
        super(readTimeout, encoder);
    }

    public EventInternal decorate(EventInternal event) {
        Map<String, String> metadata = new HashMap<>(event.metadata);
        // These three keys replace any entries of the same name the event carried; an SDK_INT of
        // 34 is stored as the string "34".
        metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("model", Build.MODEL);
        metadata.put("manufacturer", Build.MANUFACTURER);
        return new EventInternal(event.name, metadata);
    }
}
