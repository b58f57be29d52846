/*
 * Keeps the time of the currently scheduled alarm in the default SharedPreferences under
 * "current_alarm_trigger", returning -1 when none is stored. Each change is committed
 * synchronously and then announced with a local ALARM_TRIGGER_TIME_UPDATED broadcast.
 */
package net.lorbebex.app.service;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

public final class AlarmTriggerStore {
	
	public static long getAlarmTrigger(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("current_alarm_trigger", -1);
	}
	
	public static void setAlarmTrigger(Context context, long millis) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("current_alarm_trigger", millis).commit();
		final Intent intent = new Intent("net.lorbebex.app.ALARM_TRIGGER_TIME_UPDATED");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
