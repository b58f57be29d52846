/*
 * Relays any received broadcast to LorbeBexService, keeping only its action.
 */
package net.lorbebex.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lorbebex.app.service.LorbeBexService;

/**
 * Forwards the received action to LorbeBexService.
 */
public final class DataModelUpdatedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, LorbeBexService.class);

		// Only the action is copied; the broadcast's extras are dropped, so the service sees the
		// action alone.
		serviceIntent.setAction(intent.getAction());

		context.startService(serviceIntent);
	}
}
