/*
 * Stand-in for the crash reporter the service starts: no reports are sent.
 */
package com.a.a;

import android.content.Context;

public final class d {
    /** Starts crash reporting. */
    public static void a(Context context) {
    }
}
