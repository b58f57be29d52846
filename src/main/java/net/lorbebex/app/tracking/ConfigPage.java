/*
 * Configuration pages whose names are reported when viewed or locked.
 */
package net.lorbebex.app.tracking;

public enum ConfigPage {
	LANDING,
	NUMBER,
	MESSAGES,
	WIFI,
	DAY,
	STATE,
	EMAIL,
	SUMMARY
}
