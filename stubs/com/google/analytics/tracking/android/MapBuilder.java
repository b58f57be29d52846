/*
 * Stand-in for Google Analytics' hit builder: an event hit is a map of its fields.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> fields = new HashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().event(category, action, label, value);
    }

    MapBuilder event(String category, String action, String label, Long value) {
        fields.put("category", category);
        fields.put("action", action);
        fields.put("label", label);
        fields.put("value", value == null ? null : value.toString());
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
