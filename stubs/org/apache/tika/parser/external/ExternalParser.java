// Stand-in for Tika's ExternalParser: reads an external tool's output into metadata by its patterns, or drains output it ignores.
package org.apache.tika.parser.external;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.tika.metadata.Metadata;

public class ExternalParser {
    /** Each pattern's first group is a value for its key; with an empty key, the groups are name and value. */
    public final Map<Pattern, String> metadataPatterns = new LinkedHashMap<>();

    public static void d(ExternalParser parser, InputStream stream, Metadata metadata) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (Map.Entry<Pattern, String> entry : parser.metadataPatterns.entrySet()) {
                    Matcher m = entry.getKey().matcher(line);
                    if (!m.find()) continue;
                    // A null key makes this throw NullPointerException, while Tika's
                    // ExternalParser treats a null key like an empty one.
                    if (entry.getValue().isEmpty()) metadata.add(m.group(1), m.group(2));
                    else metadata.add(entry.getValue(), m.group(1));
                }
            }
        } catch (IOException ignored) {
        }
    }

    public static void a(InputStream stream) {
        try (InputStream in = stream) {
            // Drains on the caller's thread and returns only at end of stream, unlike Tika, which
            // drains ignored output on a separate thread.
            in.transferTo(java.io.OutputStream.nullOutputStream());
        } catch (IOException ignored) {
        }
    }
}
