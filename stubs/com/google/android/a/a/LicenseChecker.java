/*
 * Stand-in for the store's licence server: it can't be reached here, so every check is refused as
 * not licensed.
 */
package com.google.android.a.a;

import android.content.Context;

public final class LicenseChecker {
    public static final int NOT_LICENSED = 561;

    public LicenseChecker(Context context) {
    }

    public void checkAccess(m callback) {
        callback.b(NOT_LICENSED);
    }
}
