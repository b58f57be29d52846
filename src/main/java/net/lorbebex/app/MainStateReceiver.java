/*
 * On each broadcast it receives, this receiver redraws the main fragment's summary from the
 * current data model of its message history.
 */
package net.lorbebex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainStateReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    MainStateReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onReceive(Context context, Intent intent) {
        fragment.updateSummary(fragment.messageHistory.getDataModel());
    }
}
