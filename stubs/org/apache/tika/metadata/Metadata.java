// Stands in for Apache Tika's Metadata (the served tika-core lacks the ExternalParser member that fills it): named values.
package org.apache.tika.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Metadata {
    // The values added under each name, in order.
    public final Map<String, List<String>> values = new HashMap<>();

    public void add(String name, String value) {
        values.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }
}
