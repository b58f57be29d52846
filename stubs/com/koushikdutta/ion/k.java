/*
 * Stand-in: Ion's entry point under the shortened name the app calls.
 */
package com.koushikdutta.ion;

import android.content.Context;

import com.koushikdutta.ion.b.h;

public final class k {
    /** Starts a request to url. */
    public static h a(Context context, String url) {
        return new h(url);
    }
}
