/*
 * Bug kinds reported through AnalyticsTracker, identified by constant name.
 */
package net.lorbebex.app.tracking;

public enum BugType {
	WIFI_LISTING
}
