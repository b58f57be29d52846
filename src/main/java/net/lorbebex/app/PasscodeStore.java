/*
 * Keeps the passcode and the time of the last passcode use in the default shared preferences, with
 * each write committed synchronously.
 */
package net.lorbebex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PasscodeStore {

    private final SharedPreferences prefs;

    public PasscodeStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isCooldownExpired() {
        // When no time has been stored, the default of 0 makes the difference the full current
        // time, so this returns true.
        return (System.currentTimeMillis() - getLastPasscodeTime() > 5L);
    }

    public long getLastPasscodeTime() {
        return prefs.getLong("last_passcode_time", 0L);
    }

    public void setLastPasscodeTime(long time) {
        prefs.edit().putLong("last_passcode_time", time).commit();
    }

    public String getPasscode() {
        return prefs.getString("passcode", null);
    }

    public void setPasscode(String passcode) {
        prefs.edit().putString("passcode", passcode).commit();
    }

    public boolean hasPasscode() {
        // A null value means no passcode is set; the reset preference produces this state by
        // storing null.
        return getPasscode() != null;
    }
}
