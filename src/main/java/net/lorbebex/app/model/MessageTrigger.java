package net.lorbebex.app.model;

import android.net.NetworkInfo;

/**
 * When the message goes out: arriving at a place means its Wi-Fi connects, leaving it means the
 * Wi-Fi disconnects. SPECIFIC_TIME uses the clock alone.
 */
public enum MessageTrigger {
	UNKNOWN(WifiLocation.WIFI_LOCATION_NA, NetworkInfo.State.UNKNOWN),
	LEAVE_HOME(WifiLocation.WIFI_LOCATION_HOME, NetworkInfo.State.DISCONNECTED),
	ARRIVE_WORK(WifiLocation.WIFI_LOCATION_WORK, NetworkInfo.State.CONNECTED),
	SPECIFIC_TIME(WifiLocation.WIFI_LOCATION_NA, NetworkInfo.State.UNKNOWN),
	LEAVE_WORK(WifiLocation.WIFI_LOCATION_WORK, NetworkInfo.State.DISCONNECTED),
	ARRIVE_HOME(WifiLocation.WIFI_LOCATION_HOME, NetworkInfo.State.CONNECTED);

	/**
	 * The triggers the user can choose, each with a button on the trigger page.
	 */
	public static final MessageTrigger[] validValues = { LEAVE_HOME, ARRIVE_WORK, SPECIFIC_TIME, LEAVE_WORK,
			ARRIVE_HOME };

	private final WifiLocation location;
	private final NetworkInfo.State networkState;

	MessageTrigger(WifiLocation location, NetworkInfo.State networkState) {
		this.location = location;
		this.networkState = networkState;
	}

	public WifiLocation getLocation() {
		return location;
	}

	public NetworkInfo.State getNetworkState() {
		return networkState;
	}
}
