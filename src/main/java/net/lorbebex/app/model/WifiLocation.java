package net.lorbebex.app.model;

/**
 * The places whose Wi-Fi can trigger a message. WIFI_LOCATION_NA stands for triggers that need no
 * network.
 */
public enum WifiLocation {
	WIFI_LOCATION_HOME, WIFI_LOCATION_WORK, WIFI_LOCATION_GF, WIFI_LOCATION_NA;

	/**
	 * The locations the user answers on the Wi-Fi page, each with its own radio buttons.
	 */
	public static WifiLocation[] locations() {
		return new WifiLocation[] { WIFI_LOCATION_HOME, WIFI_LOCATION_WORK, WIFI_LOCATION_GF };
	}
}
