/*
 * Stand-in for the Google Analytics tracker: no analytics service is reached. Each hit is logged
 * and kept in hits, newest last.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
        Log.d("Analytics", hit.toString());
        hits.add(hit);
    }
}
