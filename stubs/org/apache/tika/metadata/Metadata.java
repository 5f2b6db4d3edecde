// Stands in for Apache Tika's Metadata (the served tika-core lacks the ExternalParser member that fills it): named values.
package org.apache.tika.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Metadata {
    private final Map<String, List<String>> values = new HashMap<>();

    public void add(String name, String value) {
        values.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    // The first value added under the name, or null.
    public String get(String name) {
        List<String> list = values.get(name);
        return list == null ? null : list.get(0);
    }
}
