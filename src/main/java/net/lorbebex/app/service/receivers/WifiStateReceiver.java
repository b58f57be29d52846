package net.lorbebex.app.service.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import net.lorbebex.app.model.QuoteUtils;
import net.lorbebex.app.service.LorbeBexService;

/**
 * <p>
 * Listens to Wifi state change events: connected and disconnected. When event is connected, the
 * SSID is attached to the forwarded event.
 * </p>
 * 
 */
public final class WifiStateReceiver extends BroadcastReceiver {
	@SuppressLint("unused")
	private static final String TAG = WifiStateReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// NetworkInfo will have the state with reason.

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// EXTRA_NETWORK_INFO is read without a null check.
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

			NetworkInfo.State state = info.getState();

			// Only CONNECTED and DISCONNECTED states trigger the event. The SSID is not
			// attached in the DISCONNECTED case.
			if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.DISCONNECTED) {
				Intent serviceIntent = new Intent(context, LorbeBexService.class);

				serviceIntent.setAction("net.lorbebex.app.service.WIFI_STATE_CHANGED");
				serviceIntent.putExtra("wifi_state", state);

				// Also include the SSID as one more state.

				if (state == NetworkInfo.State.CONNECTED) {
					// A CONNECTED event without Wifi info or without an SSID is dropped entirely.
					WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);

					// Do nothing, none of the info is present, don't send the event.
					if (wifiInfo == null) {
						return;
					}

					String ssid = wifiInfo.getSSID();

					if (ssid != null) {
						// WifiDecisionChecks compares this quoted string with String.equals, so
						// SSIDs in the model must be in the same form.
						serviceIntent.putExtra("wifi_ssid",
								QuoteUtils.quote(ssid));
						// If we don't have a valid SSID for connected we shouldn't send the message
						// trigger event.
					} else {
						return;
					}
				}

				// DISCONNECTED events reach the service without "wifi_ssid".
				context.startService(serviceIntent);
			}
		}
	}
}
