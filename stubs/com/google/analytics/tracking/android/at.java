/*
 * Stand-in for Google Analytics' hit builder under the shortened name the app calls.
 */
package com.google.analytics.tracking.android;

import java.util.Map;

public final class at extends MapBuilder {
    /** An event hit. */
    public static at a(String category, String action, String label, Long value) {
        return (at) new at().event(category, action, label, value);
    }

    public Map<String, String> a() {
        return build();
    }
}
