// Stands in for Apache Tika's ExternalParser: its metadata extraction, which the served tika-core lacks.
package org.apache.tika.parser.external;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tika.metadata.Metadata;

public class ExternalParser {
    // Each pattern names the metadata key its matches fill.
    public final Map<Pattern, String> metadataPatterns;

    public ExternalParser(Map<Pattern, String> metadataPatterns) {
        this.metadataPatterns = metadataPatterns;
    }

    /**
     * Reads the external tool's output line by line; each line a pattern finds adds the pattern's
     * first group (or the whole line when it has no group) under the pattern's key. A pattern with
     * an empty key takes the name from its first group and the value from its second. Read errors
     * end the extraction; the stream is closed either way.
     */
    public static void extractMetadata(ExternalParser parser, InputStream stream, Metadata metadata) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (Map.Entry<Pattern, String> entry : parser.metadataPatterns.entrySet()) {
                    Matcher matcher = entry.getKey().matcher(line);
                    if (!matcher.find()) {
                        continue;
                    }
                    if (entry.getValue().isEmpty()) {
                        metadata.add(matcher.group(1), matcher.group(2));
                    } else {
                        metadata.add(entry.getValue(), matcher.groupCount() > 0 ? matcher.group(1) : line);
                    }
                }
            }
        } catch (IOException ignored) {
            // What was read so far stays in the metadata.
        }
    }
}
