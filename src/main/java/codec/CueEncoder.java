/*
 * Serializes a duration and a list of cue strings into one byte array with DataOutputStream. For
 * example, cues "a" and "bc" give 8 + 4 + 3 + 4 = 19 bytes.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Encodes cues as bytes: the duration (long), the cue count (int), then each cue as UTF.
 */
public final class CueEncoder {
    private CueEncoder() {
    }

    public static byte[] encode(long durationUs, List<String> cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            out.writeInt(cues.size());
            for (String cue : cues) {
                // writeUTF writes a two-byte length before each cue, and it fails for a cue whose
                // encoding is longer than 65535 bytes.
                out.writeUTF(cue);
            }
        } catch (IOException e) {
            // The in-memory stream only fails here on an over-long cue, and that failure surfaces
            // unchecked.
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
