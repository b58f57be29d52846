/*
 * Each method maps an enum value to a resource id from StringIds and resolves it through the given
 * context.
 */
package net.lorbebex.app.model;

import android.content.Context;
import android.net.NetworkInfo;

import net.lorbebex.app.service.StringIds;

/**
 * User-facing labels for locations, triggers and network states.
 */
public final class LabelFormatter {
	public static String getLocationLabel(WifiLocation location, Context context) {
		// Starts at the unknown label so a null location, or any value the switch misses, still
		// resolves.
		int id = StringIds.location_name_unknown;
		// A switch on a null enum would throw NullPointerException, hence this check.
		if (location != null) {
			switch (location) {
				case WIFI_LOCATION_HOME:
					id = StringIds.location_name_home;
					break;
				case WIFI_LOCATION_WORK:
					id = StringIds.location_name_work;
					break;
				case WIFI_LOCATION_GF:
					id = StringIds.location_name_gf;
					break;
				case WIFI_LOCATION_NA:
					id = StringIds.location_name_na;
					break;
			}
		}
		return context.getString(id);
	}

	public static String getTriggerLabel(MessageTrigger trigger, Context context) {
		int id = StringIds.trigger_other;
		// Here there is no null check, so a null trigger throws; SPECIFIC_TIME and UNKNOWN fall to
		// the default and keep trigger_other.
		switch (trigger) {
			case LEAVE_HOME:
				id = StringIds.trigger_leave_home;
				break;
			case ARRIVE_HOME:
				id = StringIds.trigger_arrive_home;
				break;
			case LEAVE_WORK:
				id = StringIds.trigger_leave_work;
				break;
			case ARRIVE_WORK:
				id = StringIds.trigger_arrive_work;
				break;
			default:
				break;
		}
		return context.getString(id);
	}

	/**
	 * Only CONNECTED and DISCONNECTED have labels; any other state gives null.
	 */
	public static String getNetworkStateLabel(NetworkInfo.State state, Context context) {
		if (state == NetworkInfo.State.CONNECTED) {
			return context.getString(StringIds.network_state_connected);
		} else if (state == NetworkInfo.State.DISCONNECTED) {
			return context.getString(StringIds.network_state_disconnected);
		}
		return null;
	}
}
