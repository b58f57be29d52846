/*
 * Stand-in for Facebook's app events logger: no event is sent.
 */
package com.facebook;

import android.content.Context;

public final class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
    }
}
