package net.lorbebex.app.model;

/**
 * The user's answer for one WifiLocation.
 */
public enum WifiLocationSetting {
	WIFI_LOCATION_SETTING_UNKNOWN, WIFI_LOCATION_SETTING_DONT_HAVE, WIFI_LOCATION_SETTING_SSID;

	/**
	 * Only a chosen network can be watched for.
	 */
	public boolean isWifiRequired() {
		return this == WIFI_LOCATION_SETTING_SSID;
	}
}
