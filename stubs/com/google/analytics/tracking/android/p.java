/*
 * Stand-in for Google Analytics' activity tracker: one tracker for the app, activity starts and
 * stops are only logged.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class p extends be {
    private static p instance;

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** Marks the activity started or stopped. */
    public void a(Activity activity) {
        Log.d("Analytics", "activity " + activity.getClass().getSimpleName());
    }
}
