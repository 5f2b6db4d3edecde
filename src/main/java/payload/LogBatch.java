/*
 * Wraps a list of log requests so the shared encoder writes them as one array field.
 */
package payload;

import jsonenc.ObjectEncoder;

import java.util.List;

/**
 * A batch of log requests sent in one POST.
 */
public final class LogBatch {
    // Writes the batch as {"logRequest": [...]}.
    public static final ObjectEncoder ENCODER = (value, writer) -> writer.add("logRequest", ((LogBatch) value).requests);

    /**
     * ENCODER casts its value to LogBatch, so it is only meant to be given LogBatch instances.
     */
    public final List<?> requests;

    public LogBatch(List<?> requests) {
        this.requests = requests;
    }
}
