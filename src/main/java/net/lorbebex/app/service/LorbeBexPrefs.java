/*
 * Reads and writes two user switches in the default SharedPreferences: "pref_lorbebex_enabled",
 * which setLorbeBexEnabled commits synchronously, and "pref_notifications_enabled". Both read as
 * true when never set.
 */
package net.lorbebex.app.service;

import android.content.Context;
import android.preference.PreferenceManager;

public final class LorbeBexPrefs {

	public static boolean isLorbeBexEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_lorbebex_enabled", true);
	}

    public static boolean areNotificationsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_notifications_enabled", true);
    }

    public static void setLorbeBexEnabled(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_lorbebex_enabled", value).commit();
	}
}
