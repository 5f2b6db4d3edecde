/*
 * The callback JsonStreamWriter uses for classes it cannot write itself; encode passes on
 * IOException from the writer.
 */
package jsonenc;

import java.io.IOException;

/**
 * Writes one value of a class: as an object encoder, its fields (writer.add(name, value)); as a
 * value encoder, a single value (writer.add(value)).
 */
public interface ObjectEncoder {
    void encode(Object value, JsonStreamWriter writer) throws IOException;
}
