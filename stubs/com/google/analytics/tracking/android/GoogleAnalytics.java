/*
 * Stand-in for Google Analytics' entry point: every tracking id gets the app's one stand-in tracker.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public final class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    public Tracker getTracker(String trackingId) {
        return EasyTracker.getInstance(context);
    }
}
