/*
 * Starts LorbeBexService for every broadcast it gets, without checking the action.
 */
package net.lorbebex.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lorbebex.app.service.LorbeBexService;

/**
 * Handles broadcasts for BOOT_COMPLETED event.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The service intent carries no action or extras, unlike the alarm and Wifi forwards.
		Intent serviceIntent = new Intent(context, LorbeBexService.class);
		
		context.startService(serviceIntent);
	}
}
