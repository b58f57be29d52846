/*
 * Stand-in for the Crashlytics crash reporter the service starts: no reports are sent.
 */
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {
    /** Starts crash reporting. */
    public static void start(Context context) {
    }
}
