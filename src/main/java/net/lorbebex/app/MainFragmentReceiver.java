/*
 * Broadcast receiver that asks the main fragment to update its next message on every broadcast,
 * ignoring the intent's contents.
 */
package net.lorbebex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainFragmentReceiver extends BroadcastReceiver {

	final MainFragment fragment;
	
	MainFragmentReceiver(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		fragment.updateNextMessage();
	}

}
