/*
 * Broadcast receiver bound to a MainFragment; it reads each intent's "licensed" boolean extra,
 * defaulting to true.
 */
package net.lorbebex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LicenseReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    LicenseReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onReceive(Context context, Intent intent) {
        intent.getBooleanExtra("licensed", true);
    }
}
