/*
 * Streams values to a Writer as JSON through android.util.JsonWriter, choosing how to write each
 * value by its runtime type. add(Object) recurses into maps and iterables and passes other objects
 * to per-class encoders, which call back into add to write their parts. add(String, Object) writes
 * one named field inside an open object. finish flushes the JsonWriter but does not close the
 * writer.
 */
package jsonenc;

import android.util.JsonWriter;

import encoding.EncodingFailure;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes values as JSON to a writer: strings, numbers, booleans, maps and iterables directly,
 * other objects through the encoder registered for their class.
 */
public final class JsonStreamWriter {
    public final Writer writer;
    private final JsonWriter json;
    private final Map<Class<?>, ObjectEncoder> objectEncoders;
    private final Map<Class<?>, ObjectEncoder> valueEncoders;
    private final ObjectEncoder fallbackEncoder;
    private final boolean ignoreNulls;

    public JsonStreamWriter(Writer writer, Map<Class<?>, ObjectEncoder> objectEncoders,
            Map<Class<?>, ObjectEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    public void add(Object value) throws IOException {
        // Built-in types are checked first, so an encoder registered for String or for a Map or
        // Iterable class is never used.
        if (value == null) {
            json.nullValue();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so an integer key 1 becomes the name "1" and a
                // null key becomes "null".
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Iterable) {
            json.beginArray();
            for (Object item : (Iterable<?>) value) {
                // Items are written in iteration order; a null item becomes JSON null, since
                // ignoreNulls applies only to named fields.
                add(item);
            }
            json.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            // The writer opens and closes the object itself, so an object encoder must write only
            // fields through add(name, value).
            json.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            json.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            // No braces are added, so the value encoder must write exactly one value.
            valueEncoders.get(value.getClass()).encode(value, this);
        } else if (fallbackEncoder != null) {
            // The fallback gets the value bare, as a value encoder does.
            fallbackEncoder.encode(value, this);
        } else {
            throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }

    /**
     * Adds a field to the object being written; a null value is left out when nulls are ignored.
     */
    public void add(String name, Object value) throws IOException {
        if (value == null && ignoreNulls) {
            // Both name and value are skipped, so the field is missing from the output rather than
            // set to null.
            return;
        }
        json.name(name);
        add(value);
    }

    public void finish() throws IOException {
        json.flush();
    }
}
